/*
 * Stand-in for the IGAWorks common library (com.igaworks.dao), an SDK that no registry serves.
 * It remembers the app's signing certificate hash at the first check and reports later checks
 * against it; a reset forgets it.
 */
package com.igaworks.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class IgawSignatureManager {
    private static final String PREFS = "igaw_signature";

    public static boolean checkSignature(Context context) {
        String hash = signatureHash(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString("sgn", null);
        if (stored == null) {
            prefs.edit().putString("sgn", hash).commit();
            return true;
        }
        return stored.equals(hash);
    }

    public static void resetSgn(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("sgn").commit();
    }

    private static String signatureHash(Context context) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                for (Signature signature : signatures) {
                    digest.update(signature.toByteArray());
                }
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
