/*
 * Extends the template application with network-state fan-out, ad-source choice, promo-offer
 * picking and bookkeeping for level-pack downloads. onCreate sets up the listener list, connection
 * state, Gson and random source, registers the network receiver, and calls the subclass's
 * loadConfig last, so that config code can use those fields, for example gameIdsByCategory through
 * setCategoryGames. Each download is stored in shared preferences under three keys: the download
 * id maps to its pack id and to its file path, and the pack id maps back to the download id.
 * saveDownloadInfo writes all three keys and clearDownloadInfo removes them in a single commit.
 */
package com.brirelin.template;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.bravaren.template.TemplateApplication;
import com.bravaren.template.getcoins.PromoApp;
import com.brirelin.template.levelpack.DownloadInfo;
import com.brirelin.template.levelpack.storage.LevelPacks;
import com.brirelin.template.network.AdAvailability;
import com.brirelin.template.network.ConnectionType;
import com.brirelin.template.network.NetworkChangeReceiver;
import com.brirelin.template.network.NetworkListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class ASimpleApplication extends TemplateApplication implements NetworkListener {

    protected List<NetworkListener> networkListeners;
    protected ConnectionType connectionType;
    protected Random random;
    protected Gson gson;

    /**
     * Builds the key for the download id to pack id record. The next two methods build the file
     * path key and the reverse pack id to download id key.
     */
    private String downloadLevelPackKey(long downloadId) {
        return "dwn_lp_id_" + downloadId;
    }

    private String downloadFileUriKey(long downloadId) {
        return "dwn_file_uri_" + downloadId;
    }

    private String downloadIdKey(String levelPackId) {
        return "dwn_id_" + levelPackId;
    }

    public abstract boolean hasAdsEnabled();

    protected String selfGameId;
    protected Map<LevelListType, List<String>> gameIdsByCategory;

    public abstract String awardInstalledPromos();

    /**
     * No offers gives null and one offer gives that offer. With two or more offers, the first is
     * picked about 70% of the time and the second otherwise, and later entries are never picked.
     * If nextInt returns Integer.MIN_VALUE, Math.abs keeps it negative, so the first offer is
     * picked.
     */
    public PromoApp pickCoinOffer() {
        final List<PromoApp> inactiveCoinOffers = getAvailablePromos();
        return inactiveCoinOffers.isEmpty() ? null :
                inactiveCoinOffers.size() == 1 ? inactiveCoinOffers.get(0) :
                        (Math.abs(random.nextInt()) % 100) < 70 ? inactiveCoinOffers.get(0) : inactiveCoinOffers.get(1); // 70% first offer, 30% second
    }

    public abstract String getServerHost();

    public abstract String getServerPort();

    public abstract String getServerPath();

    public Gson getGson() {
        return gson;
    }

    public String getSelfGameId() {
        return selfGameId;
    }

    public abstract String getCurrentLevelPackId();

    /**
     * The order is: a roughly one-in-three chance of the banner network if it is available, then
     * an uninstalled promoted game for the category, then the banner network again if ads are
     * enabled. NONE is returned when nothing fits or when an exception is thrown. The chosen game
     * id is kept in selfGameId for getSelfGameId.
     */
    public AdType chooseAdType(LevelListType levelListType) {
        AdType at = AdType.NONE;
        boolean useAdmobFirst = false;
        try {
            // nextInt can be negative, so the remainder ranges from -2 to 2. Only 0 passes, which
            // gives about a one-in-three chance.
            boolean useAdmob = (random.nextInt() % 3 == 0) && hasAdsEnabled(); // возможно, рекламу показывать будем, но не всегда

            if (useAdmob) {
                useAdmobFirst = true;
                useAdmob = AdAvailability.isAvailable(this); // проверим, доступна ли реклама
                if (useAdmob) {
                    return AdType.ADMOB;
                }
            }

            // смотрим есть ли в наличии нужная игра

            selfGameId = pickRandomGameId(levelListType);
            if (selfGameId != null) {
                return AdType.SELF_GAME;
            }

            if (hasAdsEnabled()) {
                // разрешено показывать рекламу
                // если доступность рекламы ещё не проверяли, проверяем сейчас
                if (useAdmobFirst ? useAdmob : AdAvailability.isAvailable(this)) {
                    at = AdType.ADMOB;
                }
            }
        } catch (Exception e) {
            Log.e("vrt", "while getAdType e:" + e, e);
        }


        return at;
    }

    /**
     * Returns null and leaves the preferences untouched when either the pack id record or the file
     * path record is missing. Otherwise it removes all three keys and returns what they held.
     */
    public DownloadInfo clearDownloadInfo(long downloadId) {

        Log.d("vrt", "try to clearDownloadInfo downloadId:" + downloadId);
        DownloadInfo downloadInfo = null;

        final String levelPackId = getDownloadLevelPackId(downloadId);
        final Uri fileUri = getDownloadedFileUri(downloadId);

        if (levelPackId != null && fileUri != null) {
            downloadInfo = new DownloadInfo(levelPackId, downloadId, fileUri);
            prefs.edit().remove(downloadLevelPackKey(downloadInfo.downloadId))
                    .remove(downloadFileUriKey(downloadInfo.downloadId))
                    .remove(downloadIdKey(downloadInfo.levelPackId)).commit();
        } else {
            Log.e("vrt", "while clearDownloadInfo levelPackId" + levelPackId + " fileUri:" + fileUri);
        }
        return downloadInfo;
    }

    public abstract void loadGameIcon(ImageView icon, LevelListType category);

    public void setCategoryGames(LevelListType category, String... gameIds) {
        // Copies the ids into a new list, because pickRandomGameId shuffles the stored list in
        // place. A copy keeps the caller's varargs array in its original order.
        gameIdsByCategory.put(category, new ArrayList<String>(Arrays.asList(gameIds)));
    }

    public void addNetworkListener(NetworkListener listener) {
        if (!networkListeners.contains(listener)) {
            networkListeners.add(listener);
        }
    }

    @Override
    public void onConnectionTypeChanged(ConnectionType connectionType) {
        // Listeners hear only real changes. Because the field starts as TYPE_NOT_CONNECTED, a
        // first report of that same state is not forwarded.
        if (connectionType != this.connectionType) {
            this.connectionType = connectionType;
            for (NetworkListener listener : networkListeners) {
                listener.onConnectionTypeChanged(this.connectionType);
            }
        }
    }

    public void saveDownloadInfo(String levelPackId, long downloadId, Uri fileUri) {
        prefs.edit().putString(downloadLevelPackKey(downloadId), levelPackId)
                .putString(downloadFileUriKey(downloadId), fileUri.getPath())
                .putLong(downloadIdKey(levelPackId), downloadId).commit();
    }

    public abstract int getLevelPackCount();

    public abstract LevelPacks getMyLevelPacks();

    public abstract LevelPacks getBundledLevelPacks();

    public Uri getDownloadedFileUri(long downloadId) {
        Uri uri = null;
        String key = downloadFileUriKey(downloadId);

        try {
            // A missing key gives a null string, which makes Uri.parse throw. The exception is
            // logged and null is returned.
            uri = Uri.parse(prefs.getString(key, null));
        } catch (Exception e) {
            Log.e("vrt", "while getDownloadedFileUri downloadId:" + downloadId, e);
        }

        return uri;
    }

    public DownloadInfo clearDownloadInfoForLevelPack(String levelPackId) {
        Log.d("vrt", "try to clearDownloadInfo levelPackId:" + levelPackId);
        // An unknown pack gives -1, so clearDownloadInfo looks up records for download id -1 and
        // normally returns null.
        long downloadId = getDownloadId(levelPackId);
        return clearDownloadInfo(downloadId);
    }

    private long getDownloadId(String levelPackId) {
        String key = downloadIdKey(levelPackId);
        return prefs.getLong(key, -1); // если не найдена загрузка, то тут вернется -1
    }

    public String pickRandomGameId(LevelListType category) {
        List<String> ids = gameIdsByCategory.get(category);
        if (ids == null || ids.isEmpty()) {
            return null;
        }

        // Shuffles the stored list itself, so its order changes from call to call. The first id
        // that is not installed is returned, and null is returned when the list is missing or
        // empty or when every game is installed.
        Collections.shuffle(ids);

        for (String id : ids) {
            if (!isInstalled(id)) {
                // можем рекомендовать, нет такой игры в наличии
                return id;
            }
        }
        return null;
    }

    public void removeNetworkListener(NetworkListener listener) {
        networkListeners.remove(listener);
    }

    public String getDownloadLevelPackId(long downloadId) {
        String key = downloadLevelPackKey(downloadId);
        return prefs.getString(key, null);
    }

    public abstract void loadConfig();

    public boolean isDownloaded(String levelPackId) {
        return getDownloadId(levelPackId) != -1;
    }

    public boolean isInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        // Loads the full list of installed applications on each call and compares package names
        // one by one.
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            if (packageName.equals(packageInfo.packageName)) {
                return true;
            }
        }

        return false;
    }

    public String buildUrl(String url) {
        // Plain concatenation: only the scheme and the colon before the port are added. The server
        // path and url must carry their own slashes.
        return "http://" + getServerHost() + ":" + getServerPort() + getServerPath() + url;
    }

    public abstract boolean isPurchased(String levelPackId);

    public abstract int getLevelPackRound(String levelPackId);

    public abstract boolean isLevelPackExists(String levelPackId);

    public abstract int getLevelPackUpdateStatus(String levelPackId);

    @Override
    public void onCreate() {
        Log.d("vrt", "ASimpleApplication onCreate");
        super.onCreate();

        networkListeners = new ArrayList<NetworkListener>();

        connectionType = ConnectionType.TYPE_NOT_CONNECTED;

        gson = new Gson();

        random = new Random(System.currentTimeMillis());

        NetworkChangeReceiver.register(this);

        selfGameId = null;
        gameIdsByCategory = new HashMap<LevelListType, List<String>>();

        loadConfig();
    }

}
