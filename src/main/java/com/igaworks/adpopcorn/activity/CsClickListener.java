/*
 * Click listener that asks its offerwall activity to show the dialog listing campaigns for
 * customer service.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Opens the customer-service list of campaigns.
 */
class CsClickListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	CsClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCsDialog();
	}
}
