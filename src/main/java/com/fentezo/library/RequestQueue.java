/*
 * Static queue that runs requests through a lazily created single instance. Cacheable requests,
 * and any request while nothing is waiting, start at once; others wait in a FIFO list, and each
 * finished task polls the next one.
 */
package com.fentezo.library;

import com.fentezo.library.request.base.Request;
import com.fentezo.library.request.base.UrlRequest;

import java.util.LinkedList;

public class RequestQueue implements RequestFinishedListener {
	static private RequestQueue instance;

	private LinkedList<Request> pending = new LinkedList<Request>();

	static public void enqueue(Request request) {
		if (instance == null)
			instance = new RequestQueue();

		if (request != null) {
			// The check counts waiting requests, not running ones, so a request sent while another
			// runs but the list is empty also starts at once.
			if (request.isCacheable() || instance.pending.size() == 0)
				executeNow(request);
			else
				instance.pending.add(request);
		}
	}

	/**
	 * Convenient function to execute URL.<br />
	 * If url is <code>null</code> or empty it will not perform any action
	 */
	public static void enqueueUrl(String url) {
		if (url != null && url.length() > 0) {
			enqueue(new UrlRequest(url));
		}
	}

	static private void executeNow(Request request) {
		if (instance != null && request != null)
			new HttpRequestTask(instance).execute(request);
	}

	@Override
	public void onRequestFinished(Request request) {
		// poll returns null on an empty list and executeNow ignores null, so the chain stops
		// quietly.
		executeNow(pending.poll());
	}
}
