package com.igaworks.adpopcorn.activity.popup;

/**
 * Asks for the agreement once the dialog is on screen.
 */
class AgreementRunnable implements Runnable {
	final PopupDialog dialog;

	AgreementRunnable(PopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.showAgreementDialog();
	}
}
