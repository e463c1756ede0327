package com.igaworks.adpopcorn.activity.popup;

/**
 * Asks for the agreement once the dialog is on screen.
 */
class ScrollPostRunnable implements Runnable {
	final SocialDetailLandDialog dialog;

	ScrollPostRunnable(SocialDetailLandDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.showAgreementDialog();
	}
}
