/*
 * Calls GameApplication's rule methods directly, with no activity, and checks the ad type choice,
 * the coin offer pick, network availability and download bookkeeping. Randomness is pinned by
 * swapping the application's Random for one whose nextInt returns a fixed value. Installs are
 * faked through Robolectric's package manager, and going offline removes the active network.
 * Promos come from the servers started by WithServers, so the offer test first waits for them.
 */
package com.brirelin.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.bravaren.template.Looping;
import com.bravaren.template.WithServers;
import com.bravaren.template.app.GameApplication;
import com.brirelin.template.levelpack.DownloadInfo;
import com.brirelin.template.network.AdAvailability;
import com.brirelin.template.network.ConnectionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/**
 * The application's ad choice, coin offer pick, network state and download bookkeeping.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationRulesTest extends WithServers {

    private GameApplication app;

    @Before
    public void setUp() {
        app = (GameApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Replaces the shared Random so every nextInt call returns the value; other Random methods
     * keep their usual behaviour.
     */
    private void randomGives(final int value) {
        app.random = new Random() {
            @Override
            public int nextInt() {
                return value;
            }
        };
    }

    /**
     * Registers a package with Robolectric's package manager so the app sees that game as
     * installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * With no active network info, the app sees no connection.
     */
    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void adChoiceTriesTheNetworkThenAnUninstalledGameThenTheNetworkElseNone() {
        // 3 gives the network ad; 1 gives a self ad for a game not yet installed, here puzzles,
        // since colormatch is installed.
        randomGives(3);
        assertEquals(AdType.ADMOB, app.chooseAdType(LevelListType.LEVEL_PACKS_LIST));

        randomGives(1);
        install("com.example.colormatch");
        assertEquals(AdType.SELF_GAME, app.chooseAdType(LevelListType.LEVEL_PACKS_LIST));
        assertEquals("com.example.puzzles", app.getSelfGameId());

        // With both games installed no self ad is left, so 1 falls back to the network ad and the
        // self game id is cleared.
        install("com.example.puzzles");
        assertEquals(AdType.ADMOB, app.chooseAdType(LevelListType.LEVEL_PACKS_LIST));
        assertNull(app.getSelfGameId());

        // Without a connection no ad is shown at all.
        offline();
        assertFalse(AdAvailability.isAvailable(app));
        assertEquals(AdType.NONE, app.chooseAdType(LevelListType.LEVEL_PACKS_LIST));
    }

    @Test
    public void coinOfferPicksTheFirstSeventyPercentOfTheTime() throws Exception {
        Looping.until(() -> app.getAvailablePromos().size() == 2);
        // 69 and 170 sit on either side of a 70-in-100 split; Integer.MIN_VALUE, whose negation
        // overflows back to itself, must still give the first offer.
        randomGives(69);
        assertEquals("com.example.colormatch", app.pickCoinOffer().getPackageName());
        randomGives(170);
        assertEquals("com.example.puzzles", app.pickCoinOffer().getPackageName());
        randomGives(Integer.MIN_VALUE);
        assertEquals("com.example.colormatch", app.pickCoinOffer().getPackageName());
        install("com.example.colormatch");
        // Re-checks installed games so the installed promo drops out, leaving puzzles as the only
        // offer.
        app.checkInstalledPromos(false);
        Looping.until(() -> app.getAvailablePromos().size() == 1);
        assertEquals("com.example.puzzles", app.pickCoinOffer().getPackageName());
        install("com.example.puzzles");
        // The check runs inside each poll, so the list is read again after every run until it
        // empties.
        Looping.until(() -> {
            app.checkInstalledPromos(false);
            return app.getAvailablePromos().isEmpty();
        });
        // With no promo left, no offer is picked.
        assertNull(app.pickCoinOffer());
    }

    @Test
    public void availabilityFollowsTheConnectionType() {
        // Robolectric's default network is a connected mobile one, which allows ads; not connected
        // forbids them and Wi-Fi allows them.
        assertTrue(AdAvailability.isAvailable(app));
        assertEquals(ConnectionType.TYPE_MOBILE, AdAvailability.getConnectionType(app));
        assertFalse(AdAvailability.isAvailable(ConnectionType.TYPE_NOT_CONNECTED));
        assertTrue(AdAvailability.isAvailable(ConnectionType.TYPE_WIFI));
    }

    @Test
    public void downloadKeysAreSavedAndClearedTogether() {
        // Saves the pair under both download id 7 and pack id ocean, so either key finds the
        // other.
        app.saveDownloadInfo("ocean", 7, Uri.parse("file:///cache/ocean.zip"));
        assertEquals("ocean", app.getDownloadLevelPackId(7));
        assertEquals("/cache/ocean.zip", app.getDownloadedFileUri(7).getPath());
        assertTrue(app.isDownloaded("ocean"));

        // Clearing by pack returns both keys and removes both lookups; clearing again by either
        // key then returns null.
        DownloadInfo info = app.clearDownloadInfoForLevelPack("ocean");
        assertEquals(7, info.downloadId);
        assertEquals("ocean", info.levelPackId);
        assertNull(app.getDownloadLevelPackId(7));
        assertNull(app.getDownloadedFileUri(7));
        assertFalse(app.isDownloaded("ocean"));
        assertNull(app.clearDownloadInfo(7));
        assertNull(app.clearDownloadInfoForLevelPack("ocean"));
    }
}
