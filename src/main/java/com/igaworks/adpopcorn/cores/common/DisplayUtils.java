package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes in the SDK's layouts are units of a 720-pixel-wide design; this is the factor that turns
 * them into pixels on this screen.
 */
public class DisplayUtils {
	public static double getScale(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels) / 720.0;
	}

	public static double getDensity(Context context) {
		return getScale(context);
	}

	public static double getScaleFactor(Context context) {
		return getScale(context);
	}

	public static double getDisplayScale(Context context) {
		return getScale(context);
	}
}
