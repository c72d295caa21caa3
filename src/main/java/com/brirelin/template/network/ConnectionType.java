package com.brirelin.template.network;

/**
 * The kind of network the device is connected through, if any.
 */
public enum ConnectionType {
    /**
     * The only value isAvailable treats as having no network.
     */
    TYPE_NOT_CONNECTED,
    TYPE_WIFI,
    TYPE_MOBILE,
    TYPE_OTHER
}
