/*
 * Base for requests that ignore the reply: the type is NONE and both read hooks are empty, so
 * subclasses give only URL and caching.
 */
package com.fentezo.library.request.base;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public abstract class NoBodyRequest extends Request {
	
	@Override
	public void readJson(JSONObject json) {
	}
	
	@Override
	public void readEntity(HttpEntity entity) {
	}
	
	@Override
	public ResponseType getResponseType() {
		return ResponseType.NONE;
	}
	
}
