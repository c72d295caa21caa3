/*
 * Network extras kept as a string-keyed map of arbitrary values. Callers fill the map returned by
 * getParams; reset swaps in a new empty map and returns this for chaining.
 */
package com.google.ads.mediation.extras;

import com.google.ads.mediation.NetworkExtras;

import java.util.HashMap;
import java.util.Map;

public class MapAdditionalParameters implements NetworkExtras 
{
	private Map<String, Object> params;
	
	private boolean initialized = false;
	
	public MapAdditionalParameters()
	{
		reset();	
	}
	
	public MapAdditionalParameters reset()
	{
		params = new HashMap<String, Object>();
		return this;
	}
	
	public Map<String, Object> getParams()
	{
		return params;
	}
}
