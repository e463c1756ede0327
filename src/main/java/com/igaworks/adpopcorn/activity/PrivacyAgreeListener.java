package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Keeps the user's agreement and loads the campaign list.
 */
class PrivacyAgreeListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	PrivacyAgreeListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.privacyDialog.dismiss();
		activity.setPrivacyAgreed();
		activity.loadOfferList();
	}
}
