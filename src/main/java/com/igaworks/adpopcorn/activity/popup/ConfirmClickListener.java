/*
 * Click handler that hands each tap to the PopupDialog it was built with.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

/**
 * Opens the promoted app's install page.
 */
class ConfirmClickListener implements View.OnClickListener {
	final PopupDialog dialog;

	ConfirmClickListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// All install-page work happens in openInstallPage.
		dialog.openInstallPage();
	}
}
