/*
 * Stand-in for the NASWall offerwall SDK (com.nextapps.naswall), an ad service that no registry
 * serves. It shows a plain offerwall window for the given user.
 */
package com.nextapps.naswall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class NASWall {
    private static boolean testMode;

    public static void init(Context context, boolean isTestMode) {
        testMode = isTestMode;
    }

    public static void open(Activity activity, String userData) {
        new AlertDialog.Builder(activity)
                .setTitle("NASWall")
                .setMessage("NAS offerwall (stand-in" + (testMode ? ", test mode" : "") + ")\nuser: " + userData)
                .setPositiveButton("OK", null)
                .show();
    }
}
