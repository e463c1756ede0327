/*
 * Stand-in for the AdMixer ad SDK (com.admixer), an ad service that no registry serves.
 */
package com.admixer;

public interface AdViewListener {
    void onReceivedAd(String adapterName, AdView adView);

    void onFailedToReceiveAd(int errorCode, String adapterName, AdView adView);

    void onClickedAd(String adapterName, AdView adView);
}
