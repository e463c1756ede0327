/*
 * Broadcast receiver bound to one offerwall activity; it matches the intent's action against that
 * activity's four action strings.
 */
package com.igaworks.adpopcorn.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The campaign list task's outcome: the list is shown, or the reason it could not be loaded.
 */
class CampaignReceiver extends BroadcastReceiver {
	final ApOfferWallActivity_NT activity;

	CampaignReceiver(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// This flag is cleared before the action is checked, so any broadcast, even one with an
		// unknown action, lets the pager ask for the next page.
		activity.pageLoading = false;
		if (activity.successAction.equals(action)) {
			activity.refreshOfferList();
		} else if (activity.failAction.equals(action)) {
			// Only the failure action closes the progress dialog here; the two error actions show
			// a message dialog with an OK button instead.
			activity.dismissProgressDialog();
		} else if (activity.alertAction.equals(action)) {
			activity.showErrorDialog(activity.stringTable.networkErrorMessage, activity.stringTable.okButton, true);
		} else if (activity.serverErrorAction.equals(action)) {
			activity.showErrorDialog(activity.stringTable.serverErrorMessage, activity.stringTable.okButton, true);
		}
	}
}
