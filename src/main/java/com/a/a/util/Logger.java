/*
 * Writes messages to the Android log under ImageLoader's tag at debug, info, warn or error level,
 * all through one private method that skips output while the disabled flag is set.
 */
package com.a.a.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class Logger {
	private static volatile boolean disabled = false;

	private static void println(int priority, Throwable error, String msg, Object... args) {
		if (!disabled) {
			// Arguments are applied only when some are passed, so a message holding a literal
			// percent sign and no arguments is logged as is.
			String logMessage = args.length > 0 ? String.format(msg, args) : msg;
			if (error != null) {
				// With an error, a null message is replaced by the error's own message and the
				// stack trace is appended on a new line.
				String logErrorMessage = logMessage == null ? error.getMessage() : logMessage;
				logMessage = String.format("%1$s\n%2$s", logErrorMessage, Log.getStackTraceString(error));
			}
			Log.println(priority, ImageLoader.TAG, logMessage);
		}
	}

	public static void debug(String msg, Object... args) {
		println(Log.DEBUG, null, msg, args);
	}

	public static void info(String msg, Object... args) {
		println(Log.INFO, null, msg, args);
	}

	public static void warn(String msg, Object... args) {
		println(Log.WARN, null, msg, args);
	}

	public static void error(String msg, Object... args) {
		println(Log.ERROR, null, msg, args);
	}

	public static void error(Throwable t) {
		println(Log.ERROR, t, null);
	}

	public static void error(Throwable t, String msg, Object... args) {
		println(Log.ERROR, t, msg, args);
	}
}
