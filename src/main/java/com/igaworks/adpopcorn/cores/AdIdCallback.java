/*
 * Receives the asynchronously looked-up advertising id and, when the info is non-null, asks the
 * core to request reward info with it.
 */
package com.igaworks.adpopcorn.cores;

import com.igaworks.core.AdvertisingIdClient;

class AdIdCallback implements AdvertisingIdClient.ADIDCallbackListener {
    final AdPopcornCore client;

    AdIdCallback(AdPopcornCore client) {
        this.client = client;
    }

    @Override
    public void onResult(AdvertisingIdClient.AdInfo adInfo) {
        if(adInfo != null) {
            client.requestRewardInfo(adInfo.getId());
        }
    }
}
