/*
 * One shared checker runs each request as its own AsyncTask. onPreExecute and onPostExecute call
 * the callback on the UI thread around the network read in doInBackground. Callers pass the full
 * URL and get the body text or null through the callback; nothing is cached or retried.
 */
package com.brirelin.template.download;

import android.os.AsyncTask;
import android.util.Log;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a server text with a GET on a background task; a status other than 200, or an error,
 * gives null.
 */
public class VersionChecker {

    private static final VersionChecker instance = new VersionChecker();

    public static VersionChecker getInstance() {
        return instance;
    }

    /**
     * Must be called on the UI thread, as AsyncTask.execute requires; each call starts a separate
     * task.
     */
    public void checkVersion(final String url, final VersionCheckCallback callback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                callback.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Any status but 200, a 404 for example, gives null without reading the
                        // body.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            return null;
                        }
                        InputStream is = connection.getInputStream();
                        return IOUtils.toString(is, "UTF-8");
                    } finally {
                        // The connection is released on every path, including the early null
                        // return and a failed read.
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    Log.e("vrt", "while checkVersion " + url, e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String s) {
                callback.onPostExecute(s);
            }
        }.execute();
    }
}
