package com.brirelin.template;

/**
 * Marker interface
 */
public interface Marker {
}
