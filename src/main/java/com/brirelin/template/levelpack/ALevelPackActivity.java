/*
 * Lists level packs, downloads a chosen pack as a zip through the system DownloadManager and
 * unpacks it into app storage. startDownload enqueues the request and gives the application the
 * download id and destination. downloadCompleteReceiver later looks that record up by id and
 * checks the status. Success goes to onFileDownloaded, which checks the zip entries, unzips,
 * deletes the zip and calls the subclass's onDownloadFinished on the UI thread. Subclasses supply
 * the adapter and the click and finish handlers, and the coin count is kept current while this
 * screen is the application's CoinsListener.
 */
package com.brirelin.template.levelpack;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravaren.template.BaseActivity;
import com.bravaren.template.CoinsListener;
import com.brirelin.template.ASimpleApplication;
import com.brirelin.template.FileStorage;
import com.brirelin.template.Ids;
import com.brirelin.template.Layouts;
import com.brirelin.template.Strings;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * T is the adapter type the subclass builds in createAdapter; this class only relies on it being a
 * BaseAdapter so it can call notifyDataSetChanged.
 */
public abstract class ALevelPackActivity<T extends BaseAdapter> extends BaseActivity implements CoinsListener {
    protected ListView levelPackList;
    protected TextView coinsText;
    /**
     * Fetched in onCreate; startDownload, stopDownload and the completion receiver all use it, so
     * none of them may run before onCreate.
     */
    protected DownloadManager downloadManager = null;


    /**
     * Saves the download into the cache directory as levelPackId plus .zip, so id forest gives
     * cache/forest.zip, over Wi-Fi or mobile data but not while roaming. The enqueue id is stored
     * with the pack id and URI so the completion receiver can map it back to the pack. Throws
     * IOException before enqueueing anything when there is no cache directory.
     */
    public void startDownload(Uri uri, String levelPackId, String levelPackName) throws IOException {
        Log.d("vrt", "startDownload uri:" + uri + " levelPackId:" + levelPackId);


        File cacheDir = FileStorage.getCacheDirectory(getSimpleApplication());
        if (cacheDir == null) {
            Log.e("vrt", "while startDownload cannot getCacheDir!");
            throw new IOException("cannot getCacheDir");
        }
        File distFile = new File(cacheDir, levelPackId + ".zip");
        Uri distFileUri = Uri.fromFile(distFile);

        Log.d("vrt", "cacheDir path:" + cacheDir.getPath() + " " + distFile.getPath());
        DownloadManager.Request downloadRequest = new DownloadManager.Request(uri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setDescription(String.format(getString(Strings.level_pack_downloading), levelPackName))
                .setDestinationUri(distFileUri);
        long lastDownload = downloadManager.enqueue(downloadRequest);
        Log.d("vrt", "startDownload levelPackId:" + levelPackId + " lastDownload:" + lastDownload+" distFileUri:"+distFileUri);
        getSimpleApplication().saveDownloadInfo(levelPackId, lastDownload, distFileUri);
    }

    /**
     * Called from the list's item-click listener with the clicked row view and its position.
     */
    public abstract void onLevelPackClick(View view, int num);

    /**
     * Called on the UI thread once a pack has been unzipped and its zip deletion attempted.
     */
    public abstract void onDownloadFinished(DownloadInfo downloadInfo);

    /**
     * Takes the application's record for the pack and, if one existed, cancels that download id;
     * without a record it only logs.
     */
    public void stopDownload(String levelPackId) {
        Log.d("vrt", "stopDownload levelPackId:" + levelPackId);
        DownloadInfo downloadInfo = getSimpleApplication().clearDownloadInfoForLevelPack(levelPackId);
        Log.d("vrt", "stopDownload downloadInfo:" + downloadInfo);
        if (downloadInfo == null) {
            Log.e("vrt", "stopDownload downloadInfo == null levelPackId:" + levelPackId);
        } else {
            downloadManager.remove(downloadInfo.downloadId);
        }
    }

    @Override
    public void onCoinsChanged(int count) {
        coinsText.setText(String.valueOf(count));
    }


    public abstract T createAdapter();

    /**
     * Every application-level store used here goes through this cast, so the application object
     * must be an ASimpleApplication or a ClassCastException follows.
     */
    protected ASimpleApplication getSimpleApplication() {
        return (ASimpleApplication) getApplication();
    }

    @Override
    public void onCreate(Bundle b) {
        // Obtained first so startDownload and the receivers can rely on it; both receivers
        // registered here are released in onDestroy.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        registerReceiver(notificationClickReceiver, new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED));

        super.onCreate(b);
        // Must precede the findViewById calls below, which expect the list and coins views in this
        // layout.
        setContentView(Layouts.ac_levelpacks);


        levelPackList = (ListView) findViewById(Ids.levelpack_list);
        // Created once per activity instance; onStart and the failure branch later refresh it
        // through getAdapter.
        levelPackList.setAdapter(createAdapter());
        coinsText = (TextView) findViewById(Ids.coins);
        coinsText.setText(String.valueOf(getSimpleApplication().getCoins()));

        levelPackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                onLevelPackClick(view, position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadCompleteReceiver);
        unregisterReceiver(notificationClickReceiver);
        // Clears the listener only if this activity still holds it, so a screen that claimed it
        // later in its own onStart keeps getting updates.
        if (getSimpleApplication().getCoinsListener() == this) {
            getSimpleApplication().setCoinsListener(null);
        }
    }

    @Override
    protected void onStart() {
        // Claimed on every start, so whichever screen started last receives coin updates; the
        // coins and the rows may have changed while another screen was on top.
        getSimpleApplication().setCoinsListener(this);
        onCoinsChanged(getSimpleApplication().getCoins());
        ((BaseAdapter) levelPackList.getAdapter()).notifyDataSetChanged();
        super.onStart();
    }


    /**
     * Runs on the main thread for each completion broadcast. It first takes the application's
     * record for the id (-1 when the intent has none); with no record the broadcast is only
     * logged. Otherwise it queries the status and reason for that id, and only success or an
     * already-existing target leads to onFileDownloaded.
     */
    BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long receivedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.i("vrt", "BroadcastReceiver onComplete.onReceive receivedID:" + receivedId);
            DownloadInfo downloadInfo = getSimpleApplication().clearDownloadInfo(receivedId);
            Log.d("vrt", "downloadInfo:" + downloadInfo);

            if (downloadInfo == null) {
                Log.e("vrt", " downloadInfo == null receivedID:" + receivedId + " not my download?");
            } else {

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(receivedId);
                Cursor cursor = downloadManager.query(query);
                // An empty cursor means DownloadManager has no row for the id; that is only
                // logged.
                if (cursor.moveToFirst()) {
                    Log.d("vrt", "onReceive cursor.moveToFirst()");
                    int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cursor.getInt(columnIndex);
                    int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
                    int reason = cursor.getInt(columnReason);

                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        onFileDownloaded(downloadInfo);
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        // the target file already exists: treat it as downloaded
                        if (reason == DownloadManager.ERROR_FILE_ALREADY_EXISTS) {
                            onFileDownloaded(downloadInfo);
                        } else {
                            // Any other failure shows the reason code in a toast and refreshes the
                            // list rows.
                            Log.e("vrt", "FAILED!\nreason of " + reason + " receivedID: " + receivedId + " downloadInfo:" + downloadInfo);
                            Toast.makeText(getActivity(), getString(Strings.server_not_responds_try_later) + "\ncode:" + reason, Toast.LENGTH_LONG).show();
                            ((BaseAdapter) levelPackList.getAdapter()).notifyDataSetChanged();
                        }
                    } else if (status == DownloadManager.STATUS_PAUSED) {
                        // Paused, pending and running statuses are only logged; no other step runs
                        // for them.
                        Log.e("vrt", "PAUSED!\nreason of " + reason + " receivedID: " + receivedId + " downloadInfo:" + downloadInfo);
                    } else if (status == DownloadManager.STATUS_PENDING) {
                        Log.e("vrt", "PENDING! receivedID: " + receivedId + " downloadInfo:" + downloadInfo);
                    } else if (status == DownloadManager.STATUS_RUNNING) {
                        Log.e("vrt", "RUNNING! receivedID: " + receivedId + " downloadInfo:" + downloadInfo);
                    }
                } else {
                    Log.d("vrt", "!cursor.moveToFirst()");
                }
                cursor.close();
            }
        }
    };

    /**
     * Each failed step ends the chain. A missing destination URI, no files directory or a
     * destination that is not a regular file shows a toast. An IOException from the entry check or
     * unzip is only logged and leaves the zip in the cache. The outer catch logs any other
     * exception so the broadcast handler does not crash.
     */
    protected void onFileDownloaded(final DownloadInfo downloadInfo) {
        try {
            final Uri distFileUri = downloadInfo.distFileUri;
            if (distFileUri == null) {
                Log.e("vrt", "cannot find URI for received file:" + downloadInfo);
                Toast.makeText(getActivity(), getString(Strings.error_while_saving), Toast.LENGTH_LONG).show();
            } else {
                Log.i("vrt", "File Downloaded: " + distFileUri.getPath());
                final File filesDir = FileStorage.getFilesDir(getSimpleApplication());
                if (filesDir == null) {
                    Log.e("vrt", "cannot getFilesDir to unzip there recived file:" + distFileUri.getPath());
                    Toast.makeText(getActivity(), getString(Strings.no_ability_to_save_downloaded_levels), Toast.LENGTH_LONG).show();
                } else {
                    final File zippedFile = new File(distFileUri.getPath());
                    if (zippedFile.isFile()) {
                        try {
                            // Checked before unzipping, so nothing is written when any entry would
                            // land outside filesDir.
                            if (!entriesStayInside(zippedFile, filesDir)) {
                                throw new IOException("zip entry outside target folder");
                            }
                            // The observer deletes the zip, logging a failed delete, then posts
                            // onDownloadFinished to the UI thread, since this callback may arrive
                            // on another thread.
                            FileStorage.unzip(zippedFile.getPath(), filesDir.getPath(), new Observer() {
                                @Override
                                public void update(Observable observable, Object data) {
                                    Log.i("vrt", "recived file unzipped -> delete it: " + zippedFile.getPath());
                                    if (!FileStorage.deleteFile(zippedFile)) {
                                        Log.e("vrt", "cannot delete recived file:" + zippedFile.getPath());
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            onDownloadFinished(downloadInfo);
                                        }
                                    });
                                }
                            });
                        } catch (final IOException e) {
                            Log.e("vrt", "cannot unzip recived file:" + zippedFile.getPath() + " into " + filesDir.getPath(), e);
                        }
                    } else {
                        Log.e("vrt", "!zippedFile.isFile() downloadInfo:" + downloadInfo);
                        Toast.makeText(getActivity(), getString(Strings.error_while_saving), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (final Exception ex) {
            Log.e("vrt", "file downloaded but exception:" + ex, ex);
        }
    }

    /**
     * Resolves each entry name against targetDir and compares canonical paths, so ../ segments and
     * symlinks are resolved first. The separator added to both sides lets the target itself pass
     * and makes a sibling like /data/files2 fail against base /data/files/. Example: entry
     * a/b.json gives /data/files/a/b.json/, which matches; entry ../x gives /data/x/, so false is
     * returned at that entry.
     */
    private static boolean entriesStayInside(File zipFile, File targetDir) throws IOException {
        String base = targetDir.getCanonicalPath() + File.separator;
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String path = new File(targetDir, entries.nextElement().getName()).getCanonicalPath();
                if (!(path + File.separator).startsWith(base)) {
                    return false;
                }
            }
        } finally {
            // In finally so the early return also closes the zip.
            zip.close();
        }
        return true;
    }

    /**
     * Registered in onCreate for notification clicks, but only logs them.
     */
    BroadcastReceiver notificationClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("vrt", "BroadcastReceiver onNotificationClick.onReceive");
        }
    };
}
