/*
 * Shows the packs in the player's list and acts on taps. A pack still in progress gives a notice,
 * and an unbought pack is first paid for in coins. A pack on disk with no newer copy opens in
 * SimpleGameActivity; otherwise its download is stopped or started. The screen listens to the
 * application between onCreate and onDestroy, and each callback redraws the list through the
 * adapter made in createAdapter.
 */
package com.bravaren.template.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.brirelin.template.Callback;
import com.brirelin.template.Strings;
import com.brirelin.template.ftclike.PackListAdapter;
import com.brirelin.template.levelpack.ALevelPackActivity;
import com.brirelin.template.levelpack.DownloadInfo;
import com.brirelin.template.levelpack.storage.LevelPack;

import java.io.IOException;

/**
 * The pack list: buys, downloads and opens packs, and refreshes when the server's packs arrive.
 */
public class LevelPacksActivity extends ALevelPackActivity<PackListAdapter> implements Callback {

    /**
     * Kept so the callbacks can redraw the list; it is set by createAdapter.
     */
    private PackListAdapter adapter;

    private GameApplication app() {
        return (GameApplication) getApplication();
    }

    @Override
    public PackListAdapter createAdapter() {
        adapter = new PackListAdapter(app(), getLayoutInflater());
        return adapter;
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        app().addListener(this);
        // The version check may have ended before this screen opened.
        onFinished();
    }

    @Override
    public void onDestroy() {
        app().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onFinished() {
        // A waiting pack list update is applied only once the server's pack list has arrived. A
        // version check that reports a newer list without the list leaves the old one shown.
        if (app().isLevelPacksUpdateAvailable() && app().getServerLevelPacks() != null) {
            app().applyLevelPacksUpdate();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLevelPackClick(View view, int num) {
        GameApplication app = app();
        LevelPack lp = app.getMyLevelPacks().getLevelPacks().get(num);
        String id = lp.getId();
        if (lp.isUnderConstruction()) {
            Toast.makeText(this, getString(Strings.this_level_pack_will_come_soon), Toast.LENGTH_LONG).show();
            return;
        }
        if (!app.isPurchased(id)) {
            // The negative price is passed to addCoins, and its false result is taken as too few
            // coins. The pack is marked bought only after that call succeeds.
            if (!app.addCoins(-lp.getPriceCoins())) {
                Toast.makeText(this, getString(Strings.you_do_not_have_enough_coins_for_levelpack), Toast.LENGTH_LONG).show();
                return;
            }
            app.setPurchased(id);
        }
        // A pack present on disk with no pending update opens. Otherwise a tap on a pack for which
        // isDownloaded holds stops its download, and any other pack is fetched from levelpack/<id>
        // on the server.
        if (app.isLevelPackExists(id) && !app.hasLevelPackUpdate(id)) {
            app.setCurrentLevelPackId(id);
            startActivity(new Intent(this, SimpleGameActivity.class));
        } else if (app.isDownloaded(id)) {
            stopDownload(id);
        } else {
            try {
                startDownload(Uri.parse(app.buildUrl("levelpack/" + id)), id, lp.getDesc());
            } catch (IOException e) {
                Toast.makeText(this, getString(Strings.problems_with_file_storage), Toast.LENGTH_LONG).show();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo) {
        // The finished pack is checked on disk, and a missing pack is reported as corrupted rather
        // than downloaded.
        boolean missing = app().isLevelPackMissing(downloadInfo.levelPackId);
        Toast.makeText(this, getString(missing ? Strings.corrupted_level_pack : Strings.level_pack_was_downloaded), Toast.LENGTH_LONG).show();
        adapter.notifyDataSetChanged();
    }
}
