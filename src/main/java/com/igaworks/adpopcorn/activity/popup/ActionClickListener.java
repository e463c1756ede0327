package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

/**
 * Opens the promotion's landing page to take part.
 */
class ActionClickListener implements View.OnClickListener {
	final SocialDetailLandDialog dialog;

	ActionClickListener(SocialDetailLandDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.openLandingUrl();
	}
}
