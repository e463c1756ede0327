package com.igaworks.adpopcorn.cores.security;

import android.content.Context;

import java.io.File;

/**
 * Tells a rooted device by the su binary in the usual places.
 */
public class RootChecker {
	private static final String[] SU_PATHS = {
		"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su"
	};

	public static boolean isRooted(Context context) {
		for (String path : SU_PATHS) {
			if (new File(path).exists()) return true;
		}
		return false;
	}
}
