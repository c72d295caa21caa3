/*
 * Base for requests that POST a JSON description of the app and device. getBody builds a fresh
 * JSON object on each call from the AppInfo singleton plus fixed platform and library version
 * values, and returns its text. Subclasses supply the URL and the reply handling.
 */
package com.fentezo.library.request;

import com.fentezo.library.AppInfo;
import com.fentezo.library.request.base.HttpMethod;
import com.fentezo.library.request.base.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DeviceRequest extends JsonRequest {
	
	@Override
	public HttpMethod getMethod() {
		return HttpMethod.POST;
	}
	
	@Override
	public String getBody() {
		JSONObject json = new JSONObject();
		try {
			json.put("app_id", AppInfo.getInstance().getAppId());
			json.put("platform", "android");
			json.put("platform_id", AppInfo.getInstance().getDeviceId());
			// The same device id is sent twice, under platform_id and d_id.
			json.put("d_id", AppInfo.getInstance().getDeviceId());
			json.put("app_v_name", AppInfo.getInstance().getAppVersionName());
			json.put("app_v_code", AppInfo.getInstance().getAppVersionCode());
			json.put("lib_v_name", "1.0");
			json.put("lib_v_code", 1);
			json.put("d_brand", AppInfo.getInstance().getDeviceBrand());
			json.put("d_hw_model", AppInfo.getInstance().getHardwareModel());
			json.put("d_model", AppInfo.getInstance().getDeviceModel());
			json.put("lang", AppInfo.getInstance().getLanguage());
			json.put("locale", AppInfo.getInstance().getLocale());
			json.put("mcc", AppInfo.getInstance().getMcc());
			json.put("mnc", AppInfo.getInstance().getMnc());
			json.put("os_v_name", AppInfo.getInstance().getOsVersionName());
			json.put("os_v_code", AppInfo.getInstance().getOsVersionCode());
			json.put("lat", AppInfo.getInstance().getLatitude());
			json.put("lon", AppInfo.getInstance().getLongitude());
		} catch (JSONException e) {
			// A failed put is only printed, so the fields added before it are still returned as
			// the body.
			e.printStackTrace();
		}
		return json.toString();
	}
	
}
