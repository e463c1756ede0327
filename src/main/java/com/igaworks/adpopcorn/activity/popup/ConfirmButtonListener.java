/*
 * Click handler holding the ConfirmAlertBuilder whose dialog it dismisses.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

/**
 * Closes the confirm alert.
 */
class ConfirmButtonListener implements View.OnClickListener {
	final ConfirmAlertBuilder builder;

	ConfirmButtonListener(ConfirmAlertBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		// Reads builder.dialog on each click, so it must be set first.
		builder.dialog.dismiss();
	}
}
