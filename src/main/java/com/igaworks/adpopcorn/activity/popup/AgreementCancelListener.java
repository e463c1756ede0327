/*
 * Cancel listener for either kind of promotion dialog; the constructor used decides which one, so
 * exactly one of popup and social is set.
 */
package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

/**
 * The agreement's cancel button: without the agreement the promotion closes.
 */
class AgreementCancelListener implements View.OnClickListener {
	final PopupDialog popup;
	final SocialDetailLandDialog social;

	AgreementCancelListener(PopupDialog popup) {
		this.popup = popup;
		this.social = null;
	}

	AgreementCancelListener(SocialDetailLandDialog social) {
		this.popup = null;
		this.social = social;
	}

	@Override
	public void onClick(View v) {
		// The agreement dialog is closed before its parent promotion dialog, so both leave the
		// screen together.
		if (popup != null) {
			popup._AgreementDialog.dismiss();
			popup.dismiss();
		} else {
			social.agreementDialog.dismiss();
			social.dismiss();
		}
	}
}
