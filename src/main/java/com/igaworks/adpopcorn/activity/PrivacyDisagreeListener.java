/*
 * Disagree button listener: it dismisses the privacy dialog before finishing the offerwall, so the
 * dialog is not left on a closing activity.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Without the user's agreement the offerwall closes.
 */
class PrivacyDisagreeListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	PrivacyDisagreeListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.privacyDialog.dismiss();
		activity.finish();
	}
}
