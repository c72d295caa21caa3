/*
 * Runs one Request over HTTP on a background thread with Apache HttpClient and reports the outcome
 * on the main thread. performRequest builds a GET or a POST with a JSON body, stores the status
 * code, lets the request parse a 200 body as JSON or as a raw entity, and records failures on the
 * request itself. deliverResult then tells the queue listener and the request's own listener, in
 * that order.
 */
package com.fentezo.library;

import android.os.AsyncTask;

import com.fentezo.library.request.base.HttpMethod;
import com.fentezo.library.request.base.Request;
import com.fentezo.library.request.base.ResponseException;
import com.fentezo.library.request.base.ResponseType;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestTask extends AsyncTask<Request, Object, Void> {

	private RequestFinishedListener listener;

	/**
	 * The one request this task ran, kept so the main-thread callback can pass it to both
	 * listeners.
	 */
	private Request request;

	public HttpRequestTask(RequestFinishedListener listener) {
		super();
		this.listener = listener;

	}

	@Override
	protected Void doInBackground(Request... params) {
		return performRequest(params);
	}

	protected Void performRequest(Request[] params) {
		// Only the first request is used; a null request does nothing and no listener is called.
		request = params[0];
		if (request != null) {
			AdLog.logInfo(String.format("Start loading [%s] %s", request.toString(), request.getUrl()));
			HttpClient client = new DefaultHttpClient();

			HttpUriRequest httpRequest = null;

			if (request.getMethod() == HttpMethod.GET) {
				httpRequest = new HttpGet(request.getUrl());
			} else if (request.getMethod() == HttpMethod.POST) {
				httpRequest = new HttpPost(request.getUrl());
				// The body is sent as UTF-8 JSON; an unsupported charset is recorded on the
				// request and the post goes out without a body.
				httpRequest.addHeader("Content-Type", "application/json");

				try {
					((HttpPost) httpRequest).setEntity(new StringEntity(request.getBody(), "UTF8"));

				} catch (UnsupportedCharsetException e) {
					request.setException(e);
					e.printStackTrace();
				}
			}

			try {
				HttpResponse response = client.execute(httpRequest);
				request.setStatusCode(response.getStatusLine().getStatusCode());
				// A 200 hands the body to the request by its response type, a 409 counts as
				// success with nothing read, and any other status records a ResponseException.
				switch (request.getStatusCode()) {
				case HttpStatus.SC_OK:
					if (request.getResponseType() == ResponseType.JSON) {
						try {
							// The whole body is read into a string before parsing; malformed JSON
							// is stored as the request's exception.
							request.readJson(new JSONObject(EntityUtils.toString(response.getEntity())));
						} catch (JSONException e) {
							request.setException(e);
							e.printStackTrace();
						}
					} else if (request.getResponseType() == ResponseType.STREAM) {
						request.readEntity(response.getEntity());
					} else if (request.getResponseType() == ResponseType.NONE) {
						// Nothing to do
					}

					break;
				case HttpStatus.SC_CONFLICT:
					break;
				default:
					request.setException(new ResponseException(request));
				}

			} catch (IOException e) {
				request.setException(e);
				e.printStackTrace();
			}
			// Each task creates its own client, so shutting its connection manager here releases
			// that client's connections.
			client.getConnectionManager().shutdown();
			if (request.getException() != null) {
				AdLog.logError(String.format("End loading [%s] with error: %s", request.toString(), request.getException().getMessage()));
			} else {
				AdLog.logInfo(String.format("End loading [%s]", request.toString()));
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}

	protected void deliverResult(Void result) {
		// Runs on the main thread. The queue listener goes first, so the next waiting request is
		// started before the caller's own listener runs.
		super.onPostExecute(result);
		if (listener != null && request != null)
			listener.onRequestFinished(request);
		if (request != null && request.getListener() != null) {
			request.getListener().onRequestFinished(request, request.getException());
		}

	}
}
