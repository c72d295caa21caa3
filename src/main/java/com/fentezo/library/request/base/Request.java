/*
 * Holds what a request sends and what came back: method, URL and body for sending, plus the status
 * code and exception set after the call. Subclasses parse JSON or a raw entity, chosen by
 * getResponseType.
 */
package com.fentezo.library.request.base;

import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

public abstract class Request {
	
	/**
	 * Weak, so a pending request does not keep its callback alive; getListener returns null once
	 * the callback is collected or if none was set.
	 */
	private WeakReference<RequestCallback> listenerRef;
	private Exception exception;
	private int statusCode;
	
	public HttpMethod getMethod() {
		return HttpMethod.GET;
	}

	public String getBody() {
		return null;
	}
	
	public abstract void readJson(JSONObject json);

	public abstract void readEntity(HttpEntity entity);
	
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
	public abstract String getUrl();
	public abstract boolean isCacheable();
	public abstract ResponseType getResponseType();

	public void setListener(RequestCallback listener) {
		this.listenerRef = new WeakReference<RequestCallback>(listener);
	}
	
	public RequestCallback getListener() {
		if (listenerRef != null)
			return listenerRef.get();
		return null;
	}
	
	public void setException(Exception exception) {
		this.exception = exception;
	}
	
	public Exception getException() {
		return exception;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
	
}
