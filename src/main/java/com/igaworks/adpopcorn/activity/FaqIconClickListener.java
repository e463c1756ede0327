/*
 * Click listener that passes one fixed FAQ address to its offerwall activity's openExternalUrl;
 * the address is built into the code and cannot be configured.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Opens the offerwall's FAQ page.
 */
class FaqIconClickListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	FaqIconClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openExternalUrl("http://live.adserver.example/adpopcorn/2/web/contents/faq");
	}
}
