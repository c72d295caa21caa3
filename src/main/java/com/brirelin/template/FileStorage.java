package com.brirelin.template;

import android.content.Context;
import android.util.Log;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Observer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app's folders and file helpers: assets as text, pack archives unzipped and deleted.
 */
public final class FileStorage {

    /**
     * The asset's text in UTF-8, or null when it cannot be read.
     */
    public static String readAsset(Context context, String name) {
        try {
            InputStream is = context.getAssets().open(name);
            try {
                return IOUtils.toString(is, "UTF-8");
            } finally {
                is.close();
            }
        } catch (IOException e) {
            Log.e("vrt", "cannot read asset " + name, e);
            return null;
        }
    }

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * Both external folders can be null when shared storage is not mounted.
     */
    public static File getExternalDir(Context context) {
        return context.getExternalFilesDir(null);
    }

    public static File getCacheDirectory(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * Unzips the archive into the folder on a background thread and then tells the observer,
     * with the folder as its argument; an archive that cannot be read is logged and the observer
     * is not told.
     */
    public static void unzip(final String zipPath, final String dirPath, final Observer observer) {
        new Thread() {
            @Override
            public void run() {
                try {
                    ZipFile zip = new ZipFile(zipPath);
                    try {
                        Enumeration<? extends ZipEntry> entries = zip.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry entry = entries.nextElement();
                            // Entry names are paths under dirPath. Nested files get their parent
                            // folders made by copyInputStreamToFile.
                            File target = new File(dirPath, entry.getName());
                            if (entry.isDirectory()) {
                                FileUtils.forceMkdir(target);
                            } else {
                                // copyInputStreamToFile closes the entry's stream when it is done.
                                FileUtils.copyInputStreamToFile(zip.getInputStream(entry), target);
                            }
                        }
                    } finally {
                        zip.close();
                    }
                    // The observer is told on this background thread, only after the zip is
                    // closed, and its Observable argument is null.
                    observer.update(null, dirPath);
                } catch (IOException e) {
                    // Entries already written stay in the folder when a later one fails.
                    Log.e("vrt", "cannot unzip " + zipPath, e);
                }
            }
        }.start();
    }

    public static boolean deleteFile(File file) {
        // Gives false when nothing was deleted; a folder with files in it is not removed.
        return file.delete();
    }
}
