/*
 * Callback that keeps a product name and callback key until the advertising id arrives, then
 * passes all three to sendCompleteRewardRequestForUnity.
 */
package com.igaworks.adpopcorn.cores;

import com.igaworks.core.AdvertisingIdClient;

/**
 * Sends the Unity reward complete request once the advertising id is known.
 */
class UnityRewardCompleteAdIdCallback implements AdvertisingIdClient.ADIDCallbackListener {
	final AdPopcornCore core;
	final String productName;
	final String callbackKey;

	UnityRewardCompleteAdIdCallback(AdPopcornCore core, String productName, String callbackKey) {
		this.core = core;
		this.productName = productName;
		this.callbackKey = callbackKey;
	}

	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		// A null result still sends the request, with an empty id.
		core.sendCompleteRewardRequestForUnity(productName, callbackKey, adInfo == null ? "" : adInfo.getId());
	}
}
