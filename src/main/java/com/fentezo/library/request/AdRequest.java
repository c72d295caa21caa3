/*
 * Fetches one ad for a named unit by posting the device JSON inherited from DeviceRequest to a
 * unit-specific URL, then keeps the fields parsed from the JSON reply. isReady joins the stored
 * request exception with whether that reply carried a non-empty body.
 */
package com.fentezo.library.request;

import org.json.JSONObject;

public class AdRequest extends DeviceRequest {
	
	private String unit;
	
	private String body;
	private String onShowUrl;
	private String onClickUrl;
	private int refreshTime;
	private int platformWidth;
	private int platformHeight;
	
	private boolean hasBody;
	
	public AdRequest(String unit) {
		this.unit = unit;
	}
	
	@Override
	public void readJson(JSONObject json) {
		body = json.optString("body", "");
		onShowUrl = json.optString("on_show_url", "");
		onClickUrl = json.optString("on_click_url", "");
		// A missing refresh_time falls back to 120, and missing platform size fields fall back to
		// 0.
		refreshTime = json.optInt("refresh_time", 120);
		platformWidth = json.optInt("platform_w", 0);
		platformHeight = json.optInt("platform_h", 0);
		// Set only here, so isReady stays false until a reply with a non-empty body has been read.
		hasBody = body.length() > 0;
	}
	
	@Override
	public String getUrl() {
		return "http://ads.example/users/ad?unit=" + unit;
	}
	
	@Override
	public boolean isCacheable() {
		return false;
	}
	
	public String getBodyHtml() {
		return body;
	}
	
	public boolean isReady() {
		return getException() == null && hasBody;
	}
	
	public String getOnShowUrl() {
		return onShowUrl;
	}
	
	public String getOnClickUrl() {
		return onClickUrl;
	}
	
	public int getRefreshTime() {
		return refreshTime;
	}
	
	public int getPlatformWidth() {
		return platformWidth;
	}
	
	public int getPlatformHeight() {
		return platformHeight;
	}
	
}
