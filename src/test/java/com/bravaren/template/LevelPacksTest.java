/*
 * Reaches the pack list the way a user does. The menu waits until the server's pack list has
 * arrived, then Play and the help dialog's OK lead to a started intent, and that intent builds
 * LevelPacksActivity. Rows are read through cell, which rebinds the adapter before each read so
 * the value reflects the current state. Downloads go to DownloadManager, and finishDownload
 * completes them. The app then unzips on its own, and tests wait for the result file or the toast.
 */
package com.bravaren.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravaren.template.app.GameApplication;
import com.bravaren.template.app.LevelPacksActivity;
import com.bravaren.template.app.SimpleGameActivity;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;

import servers.StandInServers;

/**
 * The pack list against the game server stand-in: rows, buying, downloading (Robolectric's
 * download manager as the host's, the archive fetched from the stand-in), unzipping and updates.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelPacksTest extends WithServers {

    private GameApplication app;
    private ActivityController<LevelPacksActivity> controller;
    private LevelPacksActivity packs;
    private ListView list;
    /**
     * Robolectric's DownloadManager, from which requests are looked up by id.
     */
    private DownloadManager downloads;

    @Before
    public void open() throws Exception {
        app = (GameApplication) RuntimeEnvironment.getApplication();
        downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        Looping.until(() -> app.getServerLevelPacks() != null);
        menu.findViewById(Ids.start).performClick();
        // Play is followed by the help dialog's OK, and only after both clicks is the next started
        // activity the pack list.
        menu.findViewById(Ids.help_ok).performClick();
        controller = Robolectric.buildActivity(LevelPacksActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        packs = controller.get();
        list = (ListView) packs.findViewById(Ids.levelpack_list);
    }

    /**
     * notifyDataSetChanged and then populateItems rebind every row, so changes made since the last
     * read show up.
     */
    private TextView cell(int row, int id) {
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        shadowOf(list).populateItems();
        return (TextView) list.getChildAt(row).findViewById(id);
    }

    private void tap(int row) {
        shadowOf(list).performItemClick(row);
    }

    /**
     * Plays the host's download service for the pack's download: fetches its URL into its
     * destination, or fails it, and broadcasts the completion.
     */
    private void finishDownload(String pack, boolean ok) throws Exception {
        // The app stores each pack's download id in the "brirelin" preferences under "dwn_id_"
        // plus the pack id.
        long id = app.getSharedPreferences("brirelin", 0).getLong("dwn_id_" + pack, -1);
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        if (ok) {
            // The archive is fetched from the request's own URI. A failed download writes no file.
            byte[] archive = IOUtils.toByteArray(new URL(shadowOf(request).getUri().toString()));
            FileUtils.writeByteArrayToFile(new File(shadowOf(request).getDestination().getPath()), archive);
        }
        shadowOf(request).setStatus(ok ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
        // The broadcast carries the download id, which the app matches back to its pack.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowPriceLevelsAndStateAndTheServerListReplacesTheBundledOne() throws Exception {
        // Five rows, including ocean, show that the server's list replaced the bundled one.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Animals", cell(0, Ids.text).getText().toString());
        assertEquals("Easy", cell(0, Ids.text_restriction).getText().toString());
        assertEquals("Free", cell(0, Ids.status).getText().toString());
        assertEquals(Color.GREEN, cell(0, Ids.status).getCurrentTextColor());
        assertEquals("0 / 2", cell(0, Ids.levels).getText().toString());
        assertEquals("1 KB not downloaded", cell(0, Ids.updates).getText().toString());
        assertEquals("150", cell(1, Ids.status).getText().toString());
        assertEquals("1 KB not purchased", cell(1, Ids.updates).getText().toString());
        assertEquals("under construction", cell(2, Ids.updates).getText().toString());
        assertEquals("Ocean", cell(3, Ids.text).getText().toString());
        // The level-pack version moves to the server's 2, and the list is saved under "lvl_packs".
        assertEquals(2, app.getMyVersion().getLevelPacksVersion());
        assertTrue(app.getSharedPreferences("brirelin", 0).getString("lvl_packs", "").contains("ocean"));
        // Ocean's icon is fetched from the server, while the icon for animals is never requested.
        Looping.until(() -> StandInServers.requests().contains("GET /game/levelpackicon/ocean"));
        assertFalse(StandInServers.requests().contains("GET /game/levelpackicon/animals"));
    }

    @Test
    public void paidPackIsBoughtOnlyWhenAffordable() {
        // With 100 coins, the 150-coin cities pack cannot be bought.
        tap(1);
        assertEquals("You do not have enough coins for this level pack.", ShadowToast.getTextOfLatestToast());
        assertFalse(app.isPurchased("cities"));

        // With 500 coins, 500 - 150 = 350 remain. The purchase starts the download at once, so
        // isDownloaded is already true while the pack is still downloading.
        app.setCoins(500);
        tap(1);
        assertTrue(app.isPurchased("cities"));
        assertEquals("350", ((TextView) packs.findViewById(Ids.coins)).getText().toString());
        assertTrue(app.isDownloaded("cities"));
        assertEquals("1 KB downloading", cell(1, Ids.updates).getText().toString());
    }

    @Test
    public void downloadedPackIsUnzippedShownAndOpensItsLevels() throws Exception {
        tap(0);
        // The first request has id 0 and points at the pack's archive URL.
        assertEquals("http://localhost:8089/game/levelpack/animals",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        finishDownload("animals", true);
        File info = new File(app.getFilesDir(), "animals/info.json");
        // Unzipping follows the broadcast, and info.json appearing shows it has run.
        Looping.until(info::isFile);
        Looping.until(() -> "The level pack was downloaded.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.isDownloaded("animals"));
        // After the unzip, the download flag is cleared and the archive in the external cache is
        // deleted.
        assertFalse(new File(app.getExternalCacheDir(), "animals.zip").exists());
        assertEquals("no updates", cell(0, Ids.updates).getText().toString());

        tap(0);
        assertEquals(SimpleGameActivity.class.getName(), shadowOf(packs).getNextStartedActivity().getComponent().getClassName());
        assertEquals("animals", app.getCurrentLevelPackId());
    }

    @Test
    public void olderPackShowsUpdatesIsDownloadedAgainOnTapAndOfflineUnknownPackShowsNoNetwork() throws Exception {
        app.setPurchased("cities");
        // A local info.json at version 1, against the server's 2, shows the pack as having
        // updates, in red.
        FileUtils.writeStringToFile(new File(app.getFilesDir(), "cities/info.json"), "{\"version\": 1, \"levels\": []}", "UTF-8");
        assertEquals("1 KB has updates", cell(1, Ids.updates).getText().toString());
        assertEquals(Color.RED, cell(1, Ids.updates).getCurrentTextColor());

        // Tapping a pack with updates downloads it again rather than opening the game.
        tap(1);
        assertNull(shadowOf(packs).getNextStartedActivity());
        finishDownload("cities", true);
        Looping.until(() -> "The level pack was downloaded.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no updates", cell(1, Ids.updates).getText().toString());
        tap(1);
        assertEquals(SimpleGameActivity.class.getName(), shadowOf(packs).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ROME", app.loadLevelPackRounds("cities").get(0).getLevel().getAnswer());

        // With neither server packs nor a network, the row reads "no network".
        app.setServerLevelPacks(null);
        shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("no network", cell(1, Ids.updates).getText().toString());
    }

    @Test
    public void failedStoppedAndCorruptDownloadsLeaveNoPack() throws Exception {
        tap(3);
        // A failed download shows the toast that the server does not respond and clears the flag.
        finishDownload("ocean", false);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The server does not respond, try later."));
        assertFalse(app.isDownloaded("ocean"));

        // The first tap starts request 1 and the second tap stops it: the flag clears and that
        // request is removed.
        tap(3);
        assertTrue(app.isDownloaded("ocean"));
        tap(3);
        assertFalse(app.isDownloaded("ocean"));
        assertNull(shadowOf(downloads).getRequest(1));

        // The broken archive downloads but cannot be unpacked, so no directory remains and the
        // pack counts as missing.
        tap(4);
        finishDownload("broken", true);
        assertFalse(new File(app.getFilesDir(), "broken").exists());
        assertTrue(app.isLevelPackMissing("broken"));
        assertEquals("1 KB not downloaded", cell(4, Ids.updates).getText().toString());
    }

    @Test
    public void backFromAGameTheListShowsTheCoinsAndProgressAndFollowsALaterPurchase() throws Exception {
        // Copies the animals pack from the stubs data, so the game opens without a download.
        FileUtils.copyDirectory(new File("stubs/data/game/packs/animals"), new File(app.getFilesDir(), "animals"));
        app.setCoins(500);
        assertEquals("0 / 2", cell(0, Ids.levels).getText().toString());
        // The lifecycle follows a real switch: the list pauses, the game is created, the list
        // stops, the game pauses, the list restarts, and the game stops and is destroyed.
        tap(0);
        controller.pause();
        ActivityController<SimpleGameActivity> game = Robolectric.buildActivity(SimpleGameActivity.class, shadowOf(packs).getNextStartedActivity()).setup();
        controller.stop();
        // This click finishes the first level: coins rise from 500 to 520 and progress becomes 1 /
        // 2.
        game.get().findViewById(Ids.image_bg).performClick();
        game.pause();
        controller.restart().start().resume();
        game.stop().destroy();
        assertEquals("520", ((TextView) packs.findViewById(Ids.coins)).getText().toString());
        // The row as the screen's next frame shows it, with no binding asked for by the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 / 2", ((TextView) list.getChildAt(0).findViewById(Ids.levels)).getText().toString());

        // Cities costs 150, so 520 - 150 = 370, and the coin header follows the purchase.
        tap(1);
        assertEquals("370", ((TextView) packs.findViewById(Ids.coins)).getText().toString());
    }

    @Test
    public void packWithUnreadableInfoCountsAsMissing() throws Exception {
        // The directory exists but info.json is not valid JSON, so the pack counts as missing, has
        // no rounds and has update status 0, while animals reports 1.
        FileUtils.writeStringToFile(new File(app.getFilesDir(), "bad/info.json"), "{not json", "UTF-8");
        assertTrue(app.isLevelPackExists("bad"));
        assertTrue(app.isLevelPackMissing("bad"));
        assertNull(app.loadLevelPackRounds("bad"));
        assertEquals(0, app.getLevelPackUpdateStatus("bad"));
        assertEquals(1, app.getLevelPackUpdateStatus("animals"));
    }
}
