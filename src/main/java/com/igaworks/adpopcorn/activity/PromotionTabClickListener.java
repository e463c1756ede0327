package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Shows the promotion tab, loading its list the first time.
 */
class PromotionTabClickListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	PromotionTabClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(1);
		if (!activity.historyLoaded) {
			activity.requestPromotionList();
		}
	}
}
