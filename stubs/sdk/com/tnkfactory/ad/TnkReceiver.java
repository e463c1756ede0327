/*
 * Stand-in for the TNK offerwall SDK (com.tnkfactory.ad), an ad service that no registry serves.
 * It notes each installed package in the "tnk" preferences, where the SDK checks app installs.
 */
package com.tnkfactory.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TnkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            context.getSharedPreferences("tnk", Context.MODE_PRIVATE).edit()
                    .putLong(intent.getData().getSchemeSpecificPart(), System.currentTimeMillis())
                    .apply();
        }
    }
}
