/*
 * Click handler that closes the result dialog held by its PopupDialog.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

/**
 * Closes the ranking result.
 */
class ResultConfirmListener implements View.OnClickListener {
	final PopupDialog dialog;

	ResultConfirmListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// _resultDialog is read at click time, so it must exist by then.
		dialog._resultDialog.dismiss();
	}
}
