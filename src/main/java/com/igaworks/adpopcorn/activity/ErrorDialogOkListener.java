package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * Closes the offerwall's alert dialog, and the offerwall too when the error asks for it.
 */
class ErrorDialogOkListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;
	final boolean finishOnOk;

	ErrorDialogOkListener(ApOfferWallActivity_NT activity, boolean finishOnOk) {
		this.activity = activity;
		this.finishOnOk = finishOnOk;
	}

	@Override
	public void onClick(View v) {
		activity.dismissAlertDialog();
		if (finishOnOk) {
			activity.finish();
		}
	}
}
