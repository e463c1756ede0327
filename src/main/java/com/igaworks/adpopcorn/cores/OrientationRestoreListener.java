package com.igaworks.adpopcorn.cores;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Gives the screen back its own orientation when one of the controller's dialogs closes.
 */
class OrientationRestoreListener implements DialogInterface.OnDismissListener {
	final AdPopcornController owner;

	OrientationRestoreListener(AdPopcornController owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.setDismissed(true);
		((Activity) owner.context).setRequestedOrientation(owner.originalOrientation);
	}
}
