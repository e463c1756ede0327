package com.igaworks.adpopcorn.activity;

import android.os.Handler;
import android.os.Message;

import com.igaworks.adpopcorn.cores.offerlist.model.RewardItem;

/**
 * Taps on the landscape offer grid, posted by its adapter with the item's index in arg1.
 */
class LandCampaignHandler extends Handler {
	final ApOfferWallActivity_NT activity;

	LandCampaignHandler(ApOfferWallActivity_NT activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 >= 0 && msg.arg1 < activity.offerCampaigns.size()) {
			OfferItemClickListener.open(activity, (RewardItem) activity.offerCampaigns.get(msg.arg1));
		}
	}
}
