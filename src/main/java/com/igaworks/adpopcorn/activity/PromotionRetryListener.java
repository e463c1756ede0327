/*
 * Retry button listener: it closes the alert dialog, then has its offerwall activity request the
 * promotion list again.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Asks for the promotion tab's list again.
 */
class PromotionRetryListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	PromotionRetryListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissAlertDialog();
		activity.requestPromotionList();
	}
}
