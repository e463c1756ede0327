/*
 * Retry listener for a failed campaign list: it closes the alert dialog, then has the offerwall
 * load its campaign list again.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Loads the campaign list again.
 */
class LoadErrorActionListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	LoadErrorActionListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissAlertDialog();
		activity.loadOfferList();
	}
}
