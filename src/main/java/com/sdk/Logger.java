/*
 * Wraps Android logging behind a static switch that starts off. setEnabled logs each change
 * whether or not logging is on, and info messages longer than 4096 chars are split into pieces of
 * that size.
 */
package com.sdk;

import android.util.Log;

public class Logger {
	private static boolean enabled = false;

	public static void logInfo(String tag, String message) {
		if (!enabled)
			return;

		// split logs bigger than 4096 chars
		if (message.length() > 4096) {
			int i = 0;
			int len = message.length();
			// For a length of 9000, i runs from 0 to 2 and logs the ranges 0-4096, 4096-8192 and
			// 8192-9000.
			while (i <= len / 4096) {
				int lower = 4096 * i;
				int higher = 4096 * (i + 1);
				if (higher > len)
					higher = len;
				Log.i(tag, message.substring(lower, higher));
				i++;
			}
		} else {
			Log.i(tag, message);
		}
	}

	public static void setEnabled(boolean enable) {
		Log.i("TapjoyLog", "enableLogging: " + enable);
		enabled = enable;
	}

	public static void logError(String tag, String message) {
		if (!enabled)
			return;

		Log.e(tag, message);
	}

	public static void logWarning(String tag, String message) {
		if (!enabled)
			return;

		Log.w(tag, message);
	}

}
