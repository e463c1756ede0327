/*
 * Click handler that closes the result dialog held by its SocialDetailLandDialog.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

/**
 * Closes the ranking result.
 */
class ResultCloseListener implements View.OnClickListener {
	final SocialDetailLandDialog dialog;

	ResultCloseListener(SocialDetailLandDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// resultDialog is read at click time, so the owner must have created it first.
		dialog.resultDialog.dismiss();
	}
}
