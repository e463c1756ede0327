package com.igaworks.adpopcorn.cores.common;

import android.util.Log;

import com.igaworks.adpopcorn.cores.AdPopcornController;

/**
 * SDK log. Level 0 is an error and is always written; 1 a warning, 2 info and 3 debug are written
 * only in debug mode.
 */
public class AdLogger {
	public void log(String tag, String message, int level) {
		if (level == 0) {
			Log.e(tag, message);
		} else if (AdPopcornController.debugMode) {
			Log.println(level == 1 ? Log.WARN : level == 2 ? Log.INFO : Log.DEBUG, tag, message);
		}
	}

	/** Logs the message with the method that the trace's second element names. */
	public void logTrace(String tag, StackTraceElement[] trace, String message, int level) {
		String where = trace != null && trace.length > 1
				? trace[1].getClassName() + "." + trace[1].getMethodName() + ":" + trace[1].getLineNumber() + " "
				: "";
		log(tag, where + message, level);
	}
}
