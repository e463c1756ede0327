package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

/**
 * The close icon of the landscape reward dialog.
 */
class RewardDetailCloseListener implements View.OnClickListener {
	final RewardDetailDialog dialog;

	RewardDetailCloseListener(RewardDetailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
