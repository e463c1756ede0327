package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

/**
 * Forgets the promotion's detail dialog once it is closed.
 */
class SocialDismissListener implements DialogInterface.OnDismissListener {
	final ApOfferWallActivity_NT activity;

	SocialDismissListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.popupDialog = null;
	}
}
