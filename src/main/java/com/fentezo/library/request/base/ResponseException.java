package com.fentezo.library.request.base;

public class ResponseException extends Exception {
	
	/**
	 * The message number is the request's retry count, taken from getRetryCount.
	 */
	public ResponseException(Request request) {
		super(request != null ? "Response status code " + request.getRetryCount() : "Response error");
	}
	
}
