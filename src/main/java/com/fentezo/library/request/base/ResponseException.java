package com.fentezo.library.request.base;

public class ResponseException extends Exception {
	
	/**
	 * The message number is the request's HTTP status code.
	 */
	public ResponseException(Request request) {
		super(request != null ? "Response status code " + request.getStatusCode() : "Response error");
	}
	
}
