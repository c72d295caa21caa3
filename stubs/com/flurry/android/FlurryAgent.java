package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics client: sessions and events are written to the log under the
 * tag "FlurryAgent" instead of being sent to the analytics service.
 */
public final class FlurryAgent {

    private static int openSessions;

    public static synchronized void onStartSession(Context context, String apiKey) {
        openSessions++;
        Log.i("FlurryAgent", "start session " + apiKey + " open=" + openSessions);
    }

    public static synchronized void onEndSession(Context context) {
        openSessions--;
        Log.i("FlurryAgent", "end session open=" + openSessions);
    }

    public static void logEvent(String event) {
        Log.i("FlurryAgent", "event " + event);
    }

    public static void logEvent(String event, Map<String, String> params) {
        Log.i("FlurryAgent", "event " + event + " " + params);
    }
}
