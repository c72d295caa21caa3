/*
 * Maps the active network reported by ConnectivityManager to a ConnectionType, and treats any type
 * but TYPE_NOT_CONNECTED as available. The Context overload combines both steps.
 */
package com.brirelin.template.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether a network is there to fetch ads and server data.
 */
public final class AdAvailability {

    public static boolean isAvailable(Context context) {
        return isAvailable(getConnectionType(context));
    }

    public static boolean isAvailable(ConnectionType connectionType) {
        // A null type also counts as unavailable, so a caller with no known type is treated as
        // offline.
        return connectionType != null && connectionType != ConnectionType.TYPE_NOT_CONNECTED;
    }

    /**
     * The kind of the active network, or TYPE_NOT_CONNECTED when none is connected.
     */
    public static ConnectionType getConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service and no active network both count as not connected, as does a
        // network that exists but is not yet connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectionType.TYPE_NOT_CONNECTED;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return ConnectionType.TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return ConnectionType.TYPE_MOBILE;
            // Ethernet, VPN and any other network types are not told apart; they all map to
            // TYPE_OTHER.
            default:
                return ConnectionType.TYPE_OTHER;
        }
    }
}
