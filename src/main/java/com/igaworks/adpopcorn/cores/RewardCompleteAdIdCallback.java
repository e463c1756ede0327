package com.igaworks.adpopcorn.cores;

import com.igaworks.core.AdvertisingIdClient;

/**
 * Sends the reward complete request once the advertising id is known.
 */
class RewardCompleteAdIdCallback implements AdvertisingIdClient.ADIDCallbackListener {
	final AdPopcornCore core;
	final String productName;

	RewardCompleteAdIdCallback(AdPopcornCore core, String productName) {
		this.core = core;
		this.productName = productName;
	}

	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		core.sendCompleteRewardRequest(productName, adInfo == null ? "" : adInfo.getId());
	}
}
