/*
 * Confirm button listener: it closes the alert dialog and reruns the shared participate step for
 * the current campaign, so the install notice is not shown again.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Takes part in the current campaign again.
 */
class StatusConfirmListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	StatusConfirmListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissAlertDialog();
		CampaignButtonClickListener.participate(activity);
	}
}
