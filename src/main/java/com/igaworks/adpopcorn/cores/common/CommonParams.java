package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

/**
 * The device facts every campaign query carries.
 */
public class CommonParams {
	/** The publisher's id of this device: its Android id. */
	public static String getPublisherUid(Context context) {
		return getAndroidId(context);
	}

	/** "wifi", "mobile" or "none", by the active network. */
	public static String getNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) return "none";
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The market the app was installed from, "unknown" when none. */
	public static String getVendorName(Context context) {
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return installer != null ? installer : "unknown";
	}

	public static Display getDisplay(Context context) {
		return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}
}
