/*
 * Stand-in for the Adlib ad SDK (com.mocoplex.adlib), an ad service that no registry serves. It
 * binds the banner view and tells the ads handler that an ad arrived (what 1).
 */
package com.mocoplex.adlib;

import android.content.Context;
import android.os.Handler;

public class AdlibManager {
    private final String apiKey;
    private AdlibAdViewContainer container;
    private Handler handler;

    public AdlibManager(String apiKey) {
        this.apiKey = apiKey;
    }

    public void onCreate(Context context) {
    }

    public void bindAdsContainer(AdlibAdViewContainer container) {
        this.container = container;
        notifyReceived();
    }

    public void setAdsHandler(Handler handler) {
        this.handler = handler;
        notifyReceived();
    }

    private void notifyReceived() {
        if (container != null && handler != null && apiKey != null) {
            handler.sendEmptyMessage(1);
        }
    }

    public void onDestroy(Context context) {
        container = null;
        handler = null;
    }
}
