/*
 * Stand-in for the IGAWorks common library (com.igaworks.core), an SDK that no registry serves.
 * The advertising id comes from the device's settings ("advertising_id", and "limit_ad_tracking"
 * for the opt-out); it is read off the calling thread once, then answered from memory.
 */
package com.igaworks.core;

import android.content.Context;
import android.provider.Settings;

public class DeviceIDManger {
    private static DeviceIDManger instance;
    private volatile AdvertisingIdClient.AdInfo adInfo;

    public static synchronized DeviceIDManger getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIDManger();
        }
        return instance;
    }

    /**
     * Returns the advertising id when it is known already, else null; either way the listener
     * hears it (null when the device has none).
     */
    public AdvertisingIdClient.AdInfo getAndroidADID(final Context context, final AdvertisingIdClient.ADIDCallbackListener listener) {
        final AdvertisingIdClient.AdInfo known = adInfo;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.AdInfo info = known != null ? known : read(context);
                if (listener != null) {
                    listener.onResult(info);
                }
            }
        }).start();
        return known;
    }

    private AdvertisingIdClient.AdInfo read(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        if (id != null) {
            boolean limit = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
            adInfo = new AdvertisingIdClient.AdInfo(id, limit);
        }
        return adInfo;
    }
}
