/*
 * Stand-in for the AdMixer ad SDK (com.admixer), an ad service that no registry serves: the ad
 * slot's key and settings.
 */
package com.admixer;

public class AdInfo {
    final String key;
    int defaultAdTime;

    public AdInfo(String key) {
        this.key = key;
    }

    public void setDefaultAdTime(int seconds) {
        defaultAdTime = seconds;
    }
}
