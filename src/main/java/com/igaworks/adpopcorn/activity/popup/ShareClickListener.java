package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

/**
 * Brings the share tab, where the share buttons are.
 */
class ShareClickListener implements View.OnClickListener {
	final PopupDialog dialog;

	ShareClickListener(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		PopupDialog.showTab(dialog, 0);
	}
}
