package com.igaworks.adpopcorn.activity;

import android.widget.AbsListView;

import com.igaworks.adpopcorn.cores.net.CampaignListTask;

/**
 * Loads the offer list's next page when its last row comes into view.
 */
class OfferScrollListener implements AbsListView.OnScrollListener {
	final ApOfferWallActivity_NT activity;

	OfferScrollListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadNextPage(activity);
		}
	}

	/** One page at a time, up to the last page the server named. */
	static void loadNextPage(ApOfferWallActivity_NT activity) {
		if (!activity.pageLoading && activity.currentPage < activity.offerWallManager.getMaxPage()) {
			activity.pageLoading = true;
			activity.currentPage++;
			new CampaignListTask(false, activity, activity.currentPage, activity.getLatestCKey()).execute();
		}
	}
}
