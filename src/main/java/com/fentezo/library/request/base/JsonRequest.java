/*
 * Base for requests whose reply is JSON; raw entity reads are ignored, and subclasses parse in
 * readJson.
 */
package com.fentezo.library.request.base;

import org.apache.http.HttpEntity;

public abstract class JsonRequest extends Request {
	
	@Override
	public void readEntity(HttpEntity entity) {
	}
	
	@Override
	public ResponseType getResponseType() {
		return ResponseType.JSON;
	}
	
}
