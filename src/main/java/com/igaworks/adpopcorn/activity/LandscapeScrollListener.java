package com.igaworks.adpopcorn.activity;

import com.igaworks.adpopcorn.jess.ui.TwoWayAbsListView;

/**
 * Loads the landscape offer grid's next page when its last column comes into view.
 */
class LandscapeScrollListener implements TwoWayAbsListView.OnScrollListener {
	final ApOfferWallActivity_NT activity;

	LandscapeScrollListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			OfferScrollListener.loadNextPage(activity);
		}
	}
}
