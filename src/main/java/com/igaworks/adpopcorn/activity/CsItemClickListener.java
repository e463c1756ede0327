package com.igaworks.adpopcorn.activity;

import android.content.DialogInterface;

/**
 * Opens the customer-service page of the campaign picked from the list.
 */
class CsItemClickListener implements DialogInterface.OnClickListener {
	final ApOfferWallActivity_NT activity;

	CsItemClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openCampaignItem(which);
	}
}
