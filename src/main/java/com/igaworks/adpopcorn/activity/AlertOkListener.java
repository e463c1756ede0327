/*
 * Click listener holding its offerwall activity; a tap closes only that activity's alert dialog
 * and leaves the offerwall open.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Closes the offerwall's alert dialog.
 */
class AlertOkListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	AlertOkListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissAlertDialog();
	}
}
