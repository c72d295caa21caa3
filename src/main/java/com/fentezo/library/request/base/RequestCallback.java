/*
 * Notified when a request finishes, with the request and any exception it ended with.
 */
package com.fentezo.library.request.base;

public interface RequestCallback {
	
	public void onRequestFinished(Request request, Exception exception);
	
}
