package com.sdk;

import android.content.Context;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;

/**
 * Stand-in for the offer-wall connect service client. There is no service here: it checks the
 * connect arguments against what ConfigKeys defines and answers the listener.
 */
public final class ConnectionWorker {

	public static void initialize(Context context, String appID, String secretKey, Hashtable<String, String> flags, ConnectListener listener) {
		boolean valid = context != null && appID != null && appID.length() > 0 && secretKey != null && secretKey.length() > 0;
		if (flags != null) {
			for (Map.Entry<String, String> flag : flags.entrySet()) {
				if (!Arrays.asList(ConfigKeys.optionKeys).contains(flag.getKey())) {
					Logger.logWarning("ConnectionWorker", "unknown flag " + flag.getKey());
					valid = false;
				}
			}
			if ("true".equals(flags.get("enable_logging"))) {
				Logger.setEnabled(true);
			}
			String store = flags.get("store_name");
			if (store != null && !Arrays.asList(ConfigKeys.storeNames).contains(store)) {
				Logger.logWarning("ConnectionWorker", "unknown store " + store);
				valid = false;
			}
		}
		if (listener != null) {
			if (valid) {
				listener.onConnectSuccess();
			} else {
				listener.onConnectFailure();
			}
		}
	}

	public static void recordCall(String name) {
		Logger.logInfo("ConnectionWorker", "call " + name);
	}
}
