/*
 * Empty marker interface with no methods, so types that implement it gain nothing to call.
 */
package com.sdk;

public interface Marker {
	
}
