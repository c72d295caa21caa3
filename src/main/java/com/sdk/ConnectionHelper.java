/*
 * Static entry point for connecting. The shorter overloads fill the missing flags and listener
 * with null, and the full one records the call, then builds an instance whose constructor hands
 * everything to ConnectionWorker.initialize. Each connect replaces the stored instance.
 */
package com.sdk;

import android.content.Context;

import java.util.Hashtable;

final public class ConnectionHelper {
	/**
	 * Holds only the latest instance, which keeps no state of its own.
	 */
	private static ConnectionHelper instance = null;
	
	private ConnectionHelper(Context context, String appID, String secretKey, Hashtable<String, String> flags, ConnectListener listener) {
		ConnectionWorker.initialize(context, appID, secretKey, flags, listener);
	}
	
	public static void connect(Context context, String appID, String secretKey) {
		connect(context, appID, secretKey, null);
	}
	
	public static void connect(Context context, String appID, String secretKey, Hashtable<String, String> flags) {
		connect(context, appID, secretKey, flags, null);
	}
	
	public static void connect(Context context, String appID, String secretKey, Hashtable<String, String> flags, ConnectListener listener) {
		ConnectionWorker.recordCall("connect");
		instance = new ConnectionHelper(context, appID, secretKey, flags, listener);
	}
}
