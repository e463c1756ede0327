package com.igaworks.adpopcorn.activity.popup;

import com.igaworks.core.AdvertisingIdClient;

/**
 * Finishes the coupon window's set-up once the advertising id is known.
 */
class AdidResultCallback implements AdvertisingIdClient.ADIDCallbackListener {
	final AdidLoader loader;

	AdidResultCallback(AdidLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		loader.dialog.postInit();
	}
}
