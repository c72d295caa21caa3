/*
 * Holds what the application stores per pack download: the pack id, the DownloadManager id from
 * enqueue and the destination zip URI. The completion receiver reads it back to find and unzip the
 * file.
 */
package com.brirelin.template.levelpack;

import android.net.Uri;

public class DownloadInfo {
    public long downloadId;
    public Uri distFileUri;
    public String levelPackId;

    public DownloadInfo(String levelPackId, long downloadId, Uri distFileUri) {
        this.levelPackId = levelPackId;
        this.downloadId = downloadId;
        this.distFileUri = distFileUri;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DownloadInfo{");
        sb.append("levelPackId='").append(levelPackId).append('\'');
        sb.append(", distFileUri=").append(distFileUri);
        sb.append(", downloadId=").append(downloadId);
        sb.append('}');
        return sb.toString();
    }
}
