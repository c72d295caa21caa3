/*
 * Callback for the outcome of a connect attempt, with one method for success and one for failure.
 */
package com.sdk;

public interface ConnectListener {
	public void onConnectSuccess();
	public void onConnectFailure();
}
