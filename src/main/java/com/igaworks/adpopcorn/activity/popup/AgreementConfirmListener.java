package com.igaworks.adpopcorn.activity.popup;

import android.view.View;

/**
 * The agreement's confirm button: keeps the agreement for the promotion, so it is not asked
 * again, and closes the question.
 */
class AgreementConfirmListener implements View.OnClickListener {
	final PopupDialog popup;
	final SocialDetailLandDialog social;

	AgreementConfirmListener(PopupDialog popup) {
		this.popup = popup;
		this.social = null;
	}

	AgreementConfirmListener(SocialDetailLandDialog social) {
		this.popup = null;
		this.social = social;
	}

	@Override
	public void onClick(View v) {
		if (popup != null) {
			popup.saveAgreement(popup.trackingId);
			popup._AgreementDialog.dismiss();
		} else {
			social.saveAgreement(social.campaignId);
			social.agreementDialog.dismiss();
		}
	}
}
