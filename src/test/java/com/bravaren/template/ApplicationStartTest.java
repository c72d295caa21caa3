/*
 * Checks what GameApplication does on its own as it starts, and how it reacts afterwards. Each
 * test takes the running application from Robolectric. Startup work such as the session report,
 * the promo list and the version check runs in the background, so tests wait on its effects with
 * Looping.until or on recorded request lines via count. Network changes are simulated by connect:
 * it replaces the active NetworkInfo, broadcasts CONNECTIVITY_ACTION and drains the main looper,
 * so that receivers have run before the next assertion.
 */
package com.bravaren.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.bravaren.template.app.GameApplication;
import com.bravaren.template.getcoins.PromoAppsLoader;
import com.brirelin.common.GameVersion;
import com.brirelin.template.network.ConnectionType;
import com.brirelin.template.network.NetworkListener;
import com.fentezo.library.AppInfo;
import com.fentezo.library.HttpRequestTask;
import com.fentezo.library.request.SessionRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import servers.StandInServers;

/**
 * What the application does as it starts: the ad library's session report, the promo apps and
 * their install rewards, network changes and the game server's version check.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest extends WithServers {

    private GameApplication app;

    @Before
    public void setUp() {
        app = (GameApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void adLibraryReportsTheSessionWithDeviceInfo() throws Exception {
        Looping.until(() -> StandInServers.requests().contains("POST /users/session"));
        // The body is rebuilt and parsed as JSON, and its device fields must match what AppInfo
        // reports.
        JSONObject body = new JSONObject(new SessionRequest().getBody());
        assertEquals("library-key", body.getString("app_id"));
        assertEquals(AppInfo.getInstance().getDeviceModel(), body.getString("d_model"));
        assertEquals(AppInfo.getInstance().getOsVersionCode(), body.getInt("os_v_code"));
        // With no active network, refresh() reports the network type as "none".
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppInfo.getInstance().refresh();
        assertEquals("none", AppInfo.getInstance().getNetworkType());
    }

    @Test
    public void failedPromoRequestLeavesTheListEmptyAndPaysNothing() throws Exception {
        // Waits for the startup promo list so that there is an earlier list for the failed reload
        // to drop.
        Looping.until(() -> !app.getAvailablePromos().isEmpty());
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.colormatch";
        // An installed package in state 1 is the case that the get-coins test shows being paid 100
        // coins on an install check.
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.setPromoState("com.example.colormatch", 1);
        // A reload is under way, with the earlier list still held.
        ((TemplateApplication) app).loadingPromos = true;
        // This loader's URL is one the game server answers with 404.
        PromoAppsLoader failing = new PromoAppsLoader() {
            @Override
            public String getUrl() {
                return "http://localhost:8089/game/no-such-list";
            }
        };
        HttpRequestTask task = new HttpRequestTask(app);
        task.execute(failing);
        // Waits for the task and for any install check it sets off, so the assertions below do not
        // race them.
        Looping.until(() -> task.getStatus() == AsyncTask.Status.FINISHED && !((TemplateApplication) app).installCheckRunning);
        assertEquals("Response status code 404", failing.getException().getMessage());
        // The failed reload empties the list, leaves colormatch in state 1 and leaves the coins at
        // the starting 100, so nothing is paid.
        assertTrue(app.getAvailablePromos().isEmpty());
        assertEquals(1, app.getPromoState("com.example.colormatch"));
        assertEquals(100, app.getCoins());
    }

    /**
     * Sets the active network to one of the given type, CONNECTED or DISCONNECTED, then broadcasts
     * the change and idles the main looper so the application's receiver has run by the time this
     * returns.
     */
    private void connect(int type, boolean connected) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listenersHearRealNetworkChangesOnly() {
        final List<ConnectionType> heard = new ArrayList<ConnectionType>();
        app.addNetworkListener(new NetworkListener() {
            @Override
            public void onConnectionTypeChanged(ConnectionType connectionType) {
                heard.add(connectionType);
            }
        });
        connect(ConnectivityManager.TYPE_WIFI, true);
        // Repeating the same Wi-Fi state is not passed on. A disconnected network is reported as
        // TYPE_NOT_CONNECTED whatever its type.
        connect(ConnectivityManager.TYPE_WIFI, true);
        connect(ConnectivityManager.TYPE_MOBILE, false);
        assertEquals(List.of(ConnectionType.TYPE_WIFI, ConnectionType.TYPE_NOT_CONNECTED), heard);
    }

    @Test
    public void versionCheckTellsListenersOnceAndRetriesOnNetworkChangeUntilItHasOne() throws Exception {
        final int[] told = new int[1];
        // The listener counts its calls, and the startup version check must make exactly one.
        app.addListener(() -> told[0]++);
        Looping.until(() -> told[0] == 1);
        // -1 would mean the server pack list has not arrived. The server lists cities at version
        // 2.
        assertEquals(2, app.getServerLevelPacks() == null ? -1 : app.getServerLevelPacks().getPack("cities").getVersion());
        assertTrue(app.isLevelPacksUpdateAvailable());
        assertFalse(app.isGameUpdateAvailable());

        // Clearing the server version makes the next network change ask /game/hello again. Once a
        // version is held, a further change sends no request.
        app.setServerVersion(null);
        int hellos = count("GET /game/hello");
        connect(ConnectivityManager.TYPE_WIFI, true);
        Looping.until(() -> told[0] == 2);
        assertEquals(hellos + 1, count("GET /game/hello"));
        connect(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(hellos + 1, count("GET /game/hello"));
    }

    @Test
    public void updatesAreFoundByComparingVersions() {
        GameVersion server = new GameVersion();
        // A game version of 2 reads as newer than the app's, and a level-pack version of 1 as not
        // newer.
        server.setServerVersion(1);
        server.setGameVersion(2);
        server.setLevelPacksVersion(1);
        app.setServerVersion(server);
        assertTrue(app.isGameUpdateAvailable());
        assertFalse(app.isLevelPacksUpdateAvailable());
        // The same GameVersion object is changed after setServerVersion and the result follows, so
        // the application reads the object it was given. Game version 1 with server version 0
        // reports no game update.
        server.setGameVersion(1);
        server.setServerVersion(0);
        assertFalse(app.isGameUpdateAvailable());
    }

    /**
     * Counts the recorded request lines equal to the given string. Repeats count separately, and
     * no match gives 0.
     */
    private static int count(String request) {
        int n = 0;
        for (String r : StandInServers.requests()) {
            if (r.equals(request)) {
                n++;
            }
        }
        return n;
    }
}
