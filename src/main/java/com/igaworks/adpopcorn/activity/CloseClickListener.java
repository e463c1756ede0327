/*
 * Click listener that finishes its offerwall activity at once, with no confirmation step.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Closes the offerwall.
 */
class CloseClickListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	CloseClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
