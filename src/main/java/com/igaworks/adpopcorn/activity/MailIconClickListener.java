package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Writes a mail to the offerwall's customer service.
 */
class MailIconClickListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	MailIconClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openMailTo("offerwall@contact.example");
	}
}
