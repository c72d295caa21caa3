/*
 * Callback through which a finished HttpRequestTask tells RequestQueue to start the next waiting
 * request.
 */
package com.fentezo.library;

import com.fentezo.library.request.base.Request;

public interface RequestFinishedListener {
	public void onRequestFinished(Request request);
}
