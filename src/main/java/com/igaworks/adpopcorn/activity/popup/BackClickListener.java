package com.igaworks.adpopcorn.activity.popup;

import android.app.Dialog;
import android.view.View;

/**
 * The back button of a promotion dialog: closes it.
 */
class BackClickListener implements View.OnClickListener {
	final Dialog dialog;

	BackClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
