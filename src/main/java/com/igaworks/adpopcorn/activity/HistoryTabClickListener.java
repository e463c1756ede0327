package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Shows the history tab with the user's latest list.
 */
class HistoryTabClickListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	HistoryTabClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectTab(2);
		activity.requestHistory();
	}
}
