/*
 * Sends info and error messages to the Android log under one tag while the debug flag is set; a
 * null message is logged as empty.
 */
package com.fentezo.library;

import android.util.Log;

public class AdLog {
	
	private static boolean debugEnabled = false;
	
	public static void logInfo(String message) {
		if (debugEnabled)
			Log.i("AdLibrary", message == null ? "" : message);
	}
	
	public static void logError(String message) {
		if (debugEnabled)
			Log.e("AdLibrary", message == null ? "" : message);
	}
	
}
