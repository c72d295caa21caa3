/*
 * Reports a session by posting the device JSON to a fixed URL; it expects no reply content, so
 * readJson does nothing.
 */
package com.fentezo.library.request;

import com.fentezo.library.request.base.ResponseType;

import org.json.JSONObject;

public class SessionRequest extends DeviceRequest {
	
	@Override
	public ResponseType getResponseType() {
		return ResponseType.NONE;
	}
	
	@Override
	public void readJson(JSONObject json) {
	}
	
	@Override
	public String getUrl() {
		return "http://ads.example/users/session";
	}
	
	@Override
	public boolean isCacheable() {
		return false;
	}
	
}
