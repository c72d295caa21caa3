/*
 * Each call of register adds one receiver to the application for the connectivity broadcast. Each
 * broadcast reads the current connection type afresh and passes it to the application.
 */
package com.brirelin.template.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.brirelin.template.ASimpleApplication;

/**
 * Turns connectivity broadcasts into connection type changes for the application.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final ASimpleApplication application;

    /**
     * Private, so register is the only way to make one and every instance is registered at once.
     */
    private NetworkChangeReceiver(ASimpleApplication application) {
        this.application = application;
    }

    public static void register(ASimpleApplication application) {
        application.registerReceiver(new NetworkChangeReceiver(application),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not used; the type is read again from the system, so a broadcast
        // that repeats the state passes the same type on.
        application.onConnectionTypeChanged(AdAvailability.getConnectionType(context));
    }
}
