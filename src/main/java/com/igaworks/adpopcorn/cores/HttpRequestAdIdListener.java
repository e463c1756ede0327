package com.igaworks.adpopcorn.cores;

import com.igaworks.core.AdvertisingIdClient;

/**
 * Sends the waiting request once the advertising id is known, unless the timeout sent it already.
 */
class HttpRequestAdIdListener implements AdvertisingIdClient.ADIDCallbackListener {
	final HttpRequestThread thread;

	HttpRequestAdIdListener(HttpRequestThread thread) {
		this.thread = thread;
	}

	@Override
	public void onResult(AdvertisingIdClient.AdInfo adInfo) {
		if (thread.attempts == 0) {
			thread.active = false;
			thread.core.settings.buildSignature(thread.core.context);
			thread.sendRequest();
		}
	}
}
