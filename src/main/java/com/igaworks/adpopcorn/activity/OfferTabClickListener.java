/*
 * Click listener that selects tab index 0 on its offerwall activity; unlike the history tab, it
 * requests no new data.
 */
package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Shows the offer tab.
 */
class OfferTabClickListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	OfferTabClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(0);
	}
}
