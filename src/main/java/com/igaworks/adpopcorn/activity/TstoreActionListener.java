/*
 * Click listener that closes the alert dialog and then opens a market link to the store app's
 * detail page through openExternalUrl.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Opens T store's page, which the campaign needs.
 */
class TstoreActionListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	TstoreActionListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissAlertDialog();
		activity.openExternalUrl("market://details?id=com.skt.skaf.A000Z00040");
	}
}
