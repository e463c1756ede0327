package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

/**
 * Asks the server for the user's ranking.
 */
class ActionButtonClickListener implements View.OnClickListener {
	final PopupDialog dialog;

	ActionButtonClickListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.openRanking();
	}
}
