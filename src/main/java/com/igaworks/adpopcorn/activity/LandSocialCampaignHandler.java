package com.igaworks.adpopcorn.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Taps on the landscape promotion grid, posted by its adapter with the item's index in arg1.
 */
class LandSocialCampaignHandler extends Handler {
	final ApOfferWallActivity_NT activity;

	LandSocialCampaignHandler(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		PromotionItemClickListener.open(activity, msg.arg1);
	}
}
