/*
 * Dismiss listener for the offerwall's campaign dialog. Clearing campaignDialog lets the
 * participate button's null check skip a dialog that is already gone.
 */
package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

/**
 * Forgets the campaign dialog once it is closed.
 */
class CampaignDismissListener implements DialogInterface.OnDismissListener {
	final ApOfferWallActivity_NT activity;

	CampaignDismissListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.campaignDialog = null;
	}
}
