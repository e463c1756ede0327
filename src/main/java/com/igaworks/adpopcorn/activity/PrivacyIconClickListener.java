/*
 * Click listener that passes one fixed privacy-policy address to its offerwall activity's
 * openExternalUrl; no part of the address comes from settings.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Opens the offerwall's privacy policy page.
 */
class PrivacyIconClickListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	PrivacyIconClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openExternalUrl("http://live.adserver.example/adpopcorn/2/web/contents/privacy");
	}
}
