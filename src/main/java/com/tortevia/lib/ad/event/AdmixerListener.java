package com.tortevia.lib.ad.event;

import com.admixer.AdView;
import com.admixer.AdViewListener;

/**
 * AdMixer view listener carrying the index of the view it watches; subclasses add to each call.
 */
public class AdmixerListener implements AdViewListener {
    private final int index;

    public AdmixerListener(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onReceivedAd(String adapterName, AdView adView) {
    }

    @Override
    public void onFailedToReceiveAd(int errorCode, String adapterName, AdView adView) {
    }

    @Override
    public void onClickedAd(String adapterName, AdView adView) {
    }
}
