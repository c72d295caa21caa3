/*
 * Keeps the player's level pack list and version numbers as an Android application, checks them
 * against a server, and keeps progress in shared preferences. onCreate builds the listener list
 * and loads a local version and pack list. If the network is usable, it then requests the server
 * version and, after that reply, the server pack list, and calls each registered callback when the
 * pack-list request returns. Round counters, completion flags and purchases are preference keys
 * built from the pack id last set with setCurrentLevelPackId. Subclasses supply the version
 * numbers, the Type of the levels JSON and one pack id.
 */
package com.brirelin.template.ftclike;

import android.util.Log;

import com.brirelin.common.GameVersion;
import com.brirelin.template.ASimpleApplication;
import com.brirelin.template.Callback;
import com.brirelin.template.FileStorage;
import com.brirelin.template.download.VersionCheckCallback;
import com.brirelin.template.download.VersionChecker;
import com.brirelin.template.levelpack.storage.ILevel;
import com.brirelin.template.levelpack.storage.LevelPack;
import com.brirelin.template.levelpack.storage.LevelPacks;
import com.brirelin.template.levelpack.storage.Levels;
import com.brirelin.template.levelpack.storage.Round;
import com.brirelin.template.network.AdAvailability;
import com.brirelin.template.network.ConnectionType;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * L is the level type that getLevelsType makes Gson produce when it reads a pack's info.json.
 */
public abstract class FTCGameLikeApplication<L extends ILevel> extends ASimpleApplication {

    /**
     * Built only from the subclass's compiled-in numbers, while myVersion takes its level packs
     * number from preferences.
     */
    GameVersion localVersion;

    /**
     * isGameUpdateAvailable and isLevelPacksUpdateAvailable compare this field by field with
     * serverVersion, and applyLevelPacksUpdate raises its level packs number.
     */
    private GameVersion myVersion;
    /**
     * The list that PackListAdapter shows by position: the saved "lvl_packs" preference if
     * present, otherwise the bundled asset.
     */
    private LevelPacks myLevelPacks;
    /**
     * Always parsed from the asset, even when a saved list exists; the adapter uses it to decide
     * whether a pack's icon ships inside the APK.
     */
    private LevelPacks bundledLevelPacks;
    /**
     * While null, per-pack keys use their unsuffixed form and loadLevelPack reads the pack from
     * assets.
     */
    private String currentLevelPackId = null;

    /**
     * Created in onCreate; checkServerLevelPacks calls every entry each time its request returns.
     */
    List<Callback> listeners;

    /**
     * Stays null until a levelpacks response arrives, and until then getServerLevelPack returns
     * null for every id.
     */
    private LevelPacks serverLevelPacks;

    /**
     * Volatile because the thread started in checkColorMatchInstall writes it while other threads
     * read it.
     */
    volatile boolean needColorMatchInstall = false;

    /**
     * Null until the first hello reply parses; once set, onConnectionTypeChanged stops starting
     * checks and later replies are ignored.
     */
    GameVersion serverVersion;

    /**
     * Two objects are built: localVersion from the build numbers alone, and myVersion, which uses
     * the saved level packs number instead. For example, a build value of 3 with 5 saved gives
     * myVersion a level packs version of 5.
     */
    private void loadMyVersion() {
        Log.d("vrt", "loadMyVersion");
        GameVersion gameVersion = new GameVersion();
        localVersion = gameVersion;
        gameVersion.setServerVersion(getServerVersion());
        gameVersion.setGameVersion(getGameVersion());
        gameVersion.setLevelPacksVersion(getLevelPacksVersion());

        GameVersion savedVersion = new GameVersion();
        savedVersion.setServerVersion(getServerVersion());
        savedVersion.setGameVersion(getGameVersion());
        savedVersion.setLevelPacksVersion(loadSavedLevelPacksVersion());
        setMyVersion(savedVersion);
    }

    private void loadMyLevelPacks() {
        Log.d("vrt", "loadMyLevelPacks");
        LevelPacks myLp;
        // The asset is read once and feeds both the bundled list and, when nothing is saved, the
        // player's list.
        String initialLevelPacksData = FileStorage.readAsset(this, "level_packs.json");
        if (initialLevelPacksData == null) {
            Log.e("vrt", "while loadMyLevelPacks cannot load initialLevelPacksData");
            bundledLevelPacks = new LevelPacks();
        } else {
            Log.d("vrt", "loadMyLevelPacks initialLevelPacks data: " + initialLevelPacksData);
            bundledLevelPacks = gson.fromJson(initialLevelPacksData, LevelPacks.class);
        }
        // A list saved by applyLevelPacksUpdate takes precedence over the bundled asset.
        String data = prefs.getString("lvl_packs", null);
        if (data == null) {
            Log.d("vrt", "loadMyLevelPacks new");
            if (initialLevelPacksData == null) {
                Log.e("vrt", "while loadMyLevelPacks 2 cannot load initialLevelPacksData");
                myLp = new LevelPacks();
            } else {
                Log.d("vrt", "loadMyLevelPacks 2 initialLevelPacks data: " + initialLevelPacksData);
                // Parsing again instead of reusing bundledLevelPacks keeps the player's list a
                // separate object from the bundled one.
                myLp = gson.fromJson(initialLevelPacksData, LevelPacks.class);
            }
        } else {
            Log.d("vrt", "loadMyLevelPacks from data: " + data);

            myLp = gson.fromJson(data, LevelPacks.class);
        }
        setMyLevelPacks(myLp);
    }

    /**
     * With nothing saved, the default is the build's own number, so a fresh install matches
     * localVersion.
     */
    private int loadSavedLevelPacksVersion() {
        return prefs.getInt("lvl_packs_ver", getLevelPacksVersion());
    }

    /**
     * Sends an asynchronous request to buildUrl("hello") and, on a usable reply, chains into
     * checkServerLevelPacks.
     */
    private void checkServerVersion() {
        Log.d("vrt", "FindTheChangesApplication.checkVersion->isOnline->checkVersion");
        VersionChecker.getInstance().checkVersion(buildUrl("hello"), new VersionCheckCallback() {
            @Override
            public void onPreExecute() {
                Log.d("vrt", "checkVersion preExecute");
            }

            @Override
            public void onPostExecute(String s) {
                Log.d("vrt", "checkVersion postExecute response:" + s);
                // A failed request leaves serverVersion null, so the next connection change that
                // reports availability tries again; listeners are not called in this case.
                if (s == null) {
                    Log.e("vrt", "checkVersion postExecute response==null!!");
                } else if (serverVersion != null) {
                    Log.w("vrt", "checkVersion already checked:" + s + " vs " + serverVersion);
                } else {
                    setServerVersion(parseGameVersion(s));
                    Log.d("vrt", "checkVersion postExecute serverVersion:" + serverVersion);
                    // These two checks only log; screens query the same methods themselves.
                    if(isGameUpdateAvailable()) {
                        Log.d("vrt", "needGameUpdate!");
                    }
                    if(isLevelPacksUpdateAvailable()) {
                        Log.d("vrt", "haveLevelPacksUpdate!");
                    }
                    checkServerLevelPacks();
                }
            }
        });
    }

    /**
     * Fetches the server's pack list for the per-pack update states, then tells every listener,
     * whether the list arrived or not.
     */
    private void checkServerLevelPacks() {
        VersionChecker.getInstance().checkVersion(buildUrl("levelpacks"), new VersionCheckCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onPostExecute(String s) {
                // A null reply keeps any earlier server list, yet listeners still run so they can
                // refresh with what is known.
                if (s != null) {
                    setServerLevelPacks(gson.fromJson(s, LevelPacks.class));
                }
                for(Callback callback : listeners) {
                    callback.onFinished();
                }
            }
        });
    }

    /**
     * For example, null gives "current_round" and "p1" gives "current_round_p1".
     */
    private String roundKey(String s) {
        return (s == null) ? "current_round" : "current_round_" + s;
    }

    /**
     * The key also carries the current round, so each round gets its own flag. Pack "p1" at round
     * 4 gives "round_completed_p1_4", and a null pack gives "round_completed4" with no underscore.
     */
    private String roundCompletedKey(String s) {
        return (s == null) ? "round_completed" + getCurrentRound() : "round_completed_"+s+"_" + getCurrentRound();
    }

    /**
     * For example, "p1" gives "p1_purchase".
     */
    private String purchaseKey(String id) {
        return id + "_purchase";
    }

    @Override
    public String getCurrentLevelPackId() {
        // Every per-pack prefs key follows whichever pack setCurrentLevelPackId last chose.
        return currentLevelPackId;
    }

    @Override
    public void setCurrentRound(int currentRound) {
        // Writes under the key of the currently selected pack; commit writes synchronously.
        prefs.edit().putInt(roundKey(getCurrentLevelPackId()), currentRound).commit();
    }

    final GameVersion parseGameVersion(String result) {
        return gson.fromJson(result,GameVersion.class);
    }

    public abstract int getServerVersion();

    public abstract int getGameVersion();

    public abstract int getLevelPacksVersion();

    public void setMyVersion(GameVersion myVersion) {
        this.myVersion = myVersion;
        Log.d("vrt", "setMyVersion myVersion:" + myVersion);
    }

    /**
     * Duplicates, judged by equals, are not added twice, so a callback fires once per pack-list
     * reply.
     */
    public void addListener(Callback callback) {
        if(!listeners.contains(callback))
            listeners.add(callback);
    }

    public void setMyLevelPacks(LevelPacks myLevelPacks) {
        this.myLevelPacks = myLevelPacks;
        Log.d("vrt", "setMyLevelPacks myLevelPacks:" + myLevelPacks);
    }


    @Override
    public void onConnectionTypeChanged(ConnectionType connectionType) {
        super.onConnectionTypeChanged(connectionType);
        Log.d("vrt", "FindTheChangesApplication networkStatusChanged " + connectionType + " " + serverVersion);
        // This is the retry path: it runs only while no server version is known and the new
        // connection is usable.
        if (serverVersion == null && AdAvailability.isAvailable(connectionType)) {
            checkServerVersion();
        }
    }

    public abstract int getRequiredVersion();

    @Override
    public int getLevelPackCount() {
        // Counts the same list that PackListAdapter indexes, so positions line up.
        return getMyLevelPacks().getLevelPacks().size();
    }

    @Override
    public LevelPacks getMyLevelPacks() {
        return myLevelPacks;
    }

    @Override
    public LevelPacks getBundledLevelPacks() {
        return bundledLevelPacks;
    }

    public boolean shouldAnnounceMoreLevels() {
        return prefs.getBoolean("announce_more_levels", true);
    }

    public void dismissAnnounceMoreLevels() {
        prefs.edit().putBoolean("announce_more_levels", false).commit();
    }

    public GameVersion getMyVersion() {
        return myVersion;
    }

    public LevelPacks getServerLevelPacks() {
        return serverLevelPacks;
    }

    public boolean hasLocalFiles() {
        File externalDir = FileStorage.getExternalDir(this);
        File filesDir = FileStorage.getFilesDir(this);
        // True only when both the external and internal storage directories resolve.
        return externalDir != null  && filesDir != null;
    }

    public boolean isGameUpdateAvailable() {
        // True when either the server number or the game number is higher on the server. For
        // example, a local game version of 10 against 11 gives true. This reads myVersion, which
        // onCreate sets.
        return (serverVersion != null) && (myVersion.getServerVersion() < serverVersion.getServerVersion() || myVersion.getGameVersion() < serverVersion.getGameVersion());
    }

    public boolean isLevelPacksUpdateAvailable() {
        boolean b = false;
        if (serverVersion != null) {
            Log.d("vrt","haveLevelPacksUpdate:" + (myVersion.getLevelPacksVersion() < serverVersion.getLevelPacksVersion()) + " mv:" + myVersion.getLevelPacksVersion() + " sv:" + serverVersion.getLevelPacksVersion());
            // Strictly lower only: local 5 against server 5 gives false, while 5 against 6 gives
            // true.
            b =  myVersion.getLevelPacksVersion() < serverVersion.getLevelPacksVersion();
        }
        return b;
    }

    /**
     * Replaces the in-memory list with the server list and raises the version, then saves both so
     * the next launch loads them. It reads serverVersion and serverLevelPacks directly, so it
     * belongs after both replies have arrived.
     */
    public void applyLevelPacksUpdate() {
        myLevelPacks = serverLevelPacks;
        myVersion.setLevelPacksVersion(serverVersion.getLevelPacksVersion());
        prefs.edit().putString("lvl_packs", gson.toJson(myLevelPacks)).commit();
        prefs.edit().putInt("lvl_packs_ver", myVersion.getLevelPacksVersion()).commit();
    }


    public boolean isNeedColorMatchInstall() {
        return needColorMatchInstall;
    }

    public abstract String getColorMatchPackId();

    /**
     * Runs the check on a new thread. The flag is set to true only when the pack is not installed,
     * and a true value stays until setNeedColorMatchInstall changes it. wasDownload is only
     * logged, and any exception is logged with the flag left as it was.
     */
    public void checkColorMatchInstall() {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String packId = getColorMatchPackId();
                            boolean wasDownload = isDfcShown(packId);
                            boolean installed = isInstalled(packId);

                            if(!installed) {
                                needColorMatchInstall = true;
                            }
                            Log.d("vrt", "needColorMatchInstall:"+ needColorMatchInstall + " wasDownload:" + wasDownload + " installed:" + installed);
                        } catch (Exception e){
                            Log.e("vrt", "!!!checkAppInstalled e:" + e, e);
                        }
                    }
                }
        ).start();
    }



    public void setServerVersion(GameVersion serverVersion) {
        this.serverVersion = serverVersion;
    }
    public void removeListener(Callback callback) {
        listeners.remove(callback);
    }

    public void setServerLevelPacks(LevelPacks serverLevelPacks) {
        this.serverLevelPacks = serverLevelPacks;
        Log.d("vrt", "setServerLevelPacks serverLevelPacks:" + serverLevelPacks);
    }


    @Override
    public int getCurrentRound() {
       // Returns 0 when no counter has been stored for the current pack.
       return prefs.getInt(roundKey(getCurrentLevelPackId()), 0);
    }

    public void setNeedColorMatchInstall(boolean needColorMatchInstall) {
        this.needColorMatchInstall = needColorMatchInstall;
    }

    /**
     * Resets the unsuffixed counter and the counter of every pack in the current list. Packs
     * missing from the list keep their counters, and completion flags and purchases are left
     * unchanged.
     */
    @Override
    public void resetRound() {
        prefs.edit().putInt(roundKey(null), 0).commit();
        for(LevelPack lp : myLevelPacks.getLevelPacks()) {
            prefs.edit().putInt(roundKey(lp.getId()), 0).commit();
        }
    }

    @Override
    public boolean isPurchased(String levelPackId) {
        return prefs.getBoolean(purchaseKey(levelPackId), false);
    }


    @Override
    public int getLevelPackRound(String levelPackId) {
        return prefs.getInt(roundKey(levelPackId), 0);
    }

    @Override
    public boolean isLevelPackExists(String levelPackId) {
        // True only when the files directory resolves, the pack directory exists and info.json is
        // a regular file; the file is not parsed here.
        boolean enabled = false;
        File filesDir = FileStorage.getFilesDir(getInstance());
        if (filesDir == null) {
            Log.e("vrt", "cannot getFilesDir to check isLevelPackExists");
        } else {
            File lpDir = new File(filesDir, levelPackId);
            if (lpDir.isDirectory()) {
                File info = new File(lpDir, "info.json");
                if(info.isFile()) {
                    enabled = true;
                }
            }

        }
        return enabled;
    }

    // -1: pack unknown on the server and offline, 1: local pack missing or outdated, 0: otherwise
    @Override
    public int getLevelPackUpdateStatus(String levelPackId) {
        int status = 0;
        LevelPack serverLevelPack = getServerLevelPack(levelPackId);
        // When the server knows nothing of the pack, an online device counts as up to date.
        if(serverLevelPack == null) {
            if(AdAvailability.isAvailable(this)) {
                status = 0;
            } else {
                status = -1;
            }
        } else {
            LevelsContainer localLevels = loadLevelPack(levelPackId);
            // Any version difference, higher or lower, counts as an update, as does a local pack
            // that fails to load or parse. For example, server 3 against local 2 gives 1. Each
            // call reads the file from disk again.
            if(localLevels == null || localLevels.levels == null || serverLevelPack.getVersion() != localLevels.levels.getVersion()){
                status = 1;
            }
        }
        return status;
    }

    public void setCurrentLevelPackId(String id) {
        // null switches the per-pack methods back to the bundled default pack's keys.
        currentLevelPackId = id;
    }

    public boolean hasLevelPackUpdate(String levelPackId) {
       return getLevelPackUpdateStatus(levelPackId) == 1;
    }

    public boolean isLevelPackMissing(String levelPackId) {
        LevelsContainer levelsContainer = loadLevelPack(levelPackId);
        // Also true when info.json exists but its JSON could not be parsed.
        return levelsContainer == null || levelsContainer.levels == null;
    }

    /**
     * A non-null id reads filesDir/<id>/info.json; null reads the asset info.json and leaves the
     * file null. The result is null when the directory or file is absent or reading fails. A
     * container with null levels means the JSON failed to parse, so callers check both.
     */
    public LevelsContainer loadLevelPack(String levelPackId) {
        LevelsContainer container = null;
        if(levelPackId != null) {
            File fileDir = FileStorage.getFilesDir(getInstance());
            if (fileDir == null) {
                Log.e("vrt", "cannot getFilesDir in loadLevelPack");
            } else {
                File levelPackDir = new File(fileDir, levelPackId);
                if (!levelPackDir.isDirectory()) {
                    Log.e("vrt", "levelPackDir !isDirectory in loadLevelPack");
                } else {
                    File infoFile = new File(levelPackDir, "info.json");
                    if (!infoFile.isFile()) {
                        Log.e("vrt", "infoFile !isFile in loadLevelPack");
                    } else {
                        String data = null;
                        Levels levels = null;
                        try {
                            data = FileUtils.readFileToString(infoFile);
                            Log.d("vrt", "read info for levelPackId:" + levelPackId + " infoData:" + data);
                            try {
                                levels = gson.fromJson(data, getLevelsType());
                            } catch (Exception e) {
                                Log.e("vrt", "cannot fromJson infoData: " + data, e);
                                levels = null;
                            }
                            Log.d("vrt", "built levels from info:" + levels);
                            container = new LevelsContainer(this, levels, levelPackDir);
                        } catch (IOException e) {
                            Log.e("vrt", "cannot load infoData in loadLevelPack from file: " + infoFile.getPath(), e);
                        }
                    }
                }

            }
        } else {
            // If readAsset returns null, Gson gives null levels rather than throwing, so the
            // container is still built.
            try {
                String data = null;
                Levels levels = null;
                data = FileStorage.readAsset(this, "info.json");
                Log.d("vrt", "read info for levelPackId:" + levelPackId + " infoData:" + data);
                try {
                    levels = gson.fromJson(data, getLevelsType());
                } catch (Exception e) {
                    Log.e("vrt", "cannot fromJson infoData: " + data + " levelPackId: " + levelPackId, e);
                    levels = null;
                }
                Log.d("vrt", "built levels from info:" + levels);
                container = new LevelsContainer(this, levels, null);
            } catch (Exception e) {
                Log.e("vrt", "while loadLevelPack e:" + e, e);
            }
        }
        return container;
    }

    /**
     * Must describe Levels of the subclass's level type so the parsed container holds L elements.
     */
    public abstract Type getLevelsType();

    /**
     * Returns null when the pack cannot load or parse. Otherwise it returns one Round per level in
     * file order, each given the pack directory, which is null for the asset pack.
     */
    public List<Round<L>> loadLevelPackRounds(String levelPackId) {
        List<Round<L>> rounds = null;
        LevelsContainer<L> levelsContainer = loadLevelPack(levelPackId);
        if (levelsContainer == null) {
            Log.e("vrt", "levelsContainer == null in loadLevelPackRounds for levelPackId:" + levelPackId);
        } else if (levelsContainer.levels == null) {
            Log.e("vrt", "levelsContainer.levels == null in loadLevelPackRounds for levelPackId:" + levelPackId);
        } else {
            rounds = new ArrayList<Round<L>>();
            for (L l : levelsContainer.levels.getLevels()) {
                rounds.add(new Round<L>(l, levelsContainer.file));
            }
        }
        return rounds;
    }

    public void setPurchased(String id) {
        // Nothing in this class clears a purchase once set.
        prefs.edit().putBoolean(purchaseKey(id), true).commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The order matters: the listener list must exist before any reply can arrive, and
        // versions and packs must be loaded before the update checks compare against them.
        listeners = new ArrayList<Callback>();
        loadMyVersion();
        loadMyLevelPacks();
        if (AdAvailability.isAvailable(this)) {
            checkServerVersion();
        } else {
            Log.d("vrt", "FindTheChangesApplication.checkVersion->!isOnline");
        }
        checkColorMatchInstall();
    }

    public LevelPack getMyLevelPack(String levelPackId) {
        return myLevelPacks.getPack(levelPackId);
    }

    @Override
    public boolean isRoundCompleted() {
        // Keyed by pack and current round, so moving to a new round reads a fresh flag that starts
        // false.
        return prefs.getBoolean(roundCompletedKey(getCurrentLevelPackId()), false);
    }

    public LevelPack getServerLevelPack(String levelPackId) {
        // Null-safe before the server list has arrived.
        return (serverLevelPacks == null) ? null : serverLevelPacks.getPack(levelPackId);
    }

    @Override
    public void markRoundCompleted() {
        prefs.edit().putBoolean(roundCompletedKey(getCurrentLevelPackId()), true).commit();
    }

    @Override
    public String getPrefsName() {
        return "brirelin";
    }

    public boolean isDfcShown(String name) {
        // A flag under "dfc_" plus the name, false until setDfcShown stores true.
        return prefs.getBoolean("dfc_"+name, false);
    }

    public void setDfcShown(String name) {
        prefs.edit().putBoolean("dfc_"+name, true).commit();
    }
}
