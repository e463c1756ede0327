/*
 * Item click listener for the portrait promotion list. The static open, which the landscape grid
 * handler also uses, checks the index, keeps the chosen campaign and requests its detail with the
 * campaign's auth key.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;
import android.widget.AdapterView;

import com.igaworks.adpopcorn.cores.offerlist.model.Campaign;

/**
 * A tap on the portrait promotion list: asks for the promotion's detail.
 */
class PromotionItemClickListener implements AdapterView.OnItemClickListener {
	final ApOfferWallActivity_NT activity;

	PromotionItemClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		open(activity, position);
	}

	static void open(ApOfferWallActivity_NT activity, int index) {
		// A missing list or an out-of-range index returns before any state changes, so couponItem
		// and the progress dialog stay as they were.
		if (activity.socialCampaigns == null || index < 0 || index >= activity.socialCampaigns.size()) {
			return;
		}
		activity.couponItem = (Campaign) activity.socialCampaigns.get(index);
		activity.showProgressDialog(activity.stringTable.loadingMessage, false);
		activity.requestManager.request(13, activity.promotingDetailUrl, activity.couponItem.getAuthKey(), activity);
	}
}
