package com.brirelin.template.download;

/**
 * Hears a server request start and end; the body is null when the request failed.
 */
public interface VersionCheckCallback {

    /**
     * Both calls arrive on the main thread through AsyncTask.
     */
    void onPreExecute();

    void onPostExecute(String s);
}
