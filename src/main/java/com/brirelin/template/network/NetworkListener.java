package com.brirelin.template.network;

/**
 * Told when the kind of network connection changes.
 */
public interface NetworkListener {

    /**
     * Gets the new kind of connection, TYPE_NOT_CONNECTED when offline.
     */
    void onConnectionTypeChanged(ConnectionType connectionType);
}
