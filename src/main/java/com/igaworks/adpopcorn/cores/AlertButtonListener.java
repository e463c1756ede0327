/*
 * Click handler that passes each tap to dismissAlert on its AdPopcornController.
 */
package com.igaworks.adpopcorn.cores;

import android.view.View;

/**
 * Closes the controller's message dialog.
 */
class AlertButtonListener implements View.OnClickListener {
	final AdPopcornController owner;

	AlertButtonListener(AdPopcornController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The controller decides which alert is open and closes it.
		owner.dismissAlert();
	}
}
