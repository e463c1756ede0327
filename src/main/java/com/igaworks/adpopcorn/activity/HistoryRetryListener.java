/*
 * Retry button listener: it closes the alert dialog first, then asks its offerwall activity for
 * the history list again.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Asks for the history tab's list again.
 */
class HistoryRetryListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	HistoryRetryListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissAlertDialog();
		activity.requestHistory();
	}
}
