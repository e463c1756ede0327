package com.igaworks.adpopcorn.activity;

import android.view.View;

/**
 * The campaign dialog's participate button. For an app to install, the notice of what completes
 * the campaign comes first.
 */
class CampaignButtonClickListener implements View.OnClickListener {
	final ApOfferWallActivity_NT activity;

	CampaignButtonClickListener(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.campaignDialog != null) {
			activity.campaignDialog.dismiss();
		}
		if (activity.campaignType == 6 || activity.campaignType == 7) {
			activity.showNoticeDialog();
		} else {
			participate(activity);
		}
	}

	/** Takes part in the current campaign with the token that its participation info gave. */
	static void participate(ApOfferWallActivity_NT activity) {
		activity.offerWallManager.sendCompleteClientRewardRequest("click_participate_campaign", activity.campaignKey);
		activity.showProgressDialog(activity.stringTable.loadingMessage, false);
		activity.requestManager.request(1, activity.participateUrl, activity.authToken, activity);
		activity.showToast();
	}
}
