/*
 * Stand-in for the TNK offerwall SDK (com.tnkfactory.ad), an ad service that no registry serves.
 * It keeps the user name and shows a plain offerwall window for that user.
 */
package com.tnkfactory.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class TnkSession {
    private static String userName;

    public static void setUserName(Context context, String name) {
        userName = name;
    }

    public static void showAdList(Activity activity, String title) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("TNK offerwall (stand-in)\nuser: " + userName)
                .setPositiveButton("OK", null)
                .show();
    }
}
