/*
 * Supplies the template application with this game's fixed settings as constants, and reads the
 * server host, port and path and the promoted game list from string resources. Gson's TypeToken
 * tells the template to parse a pack's levels into this game's Level class. The game screens call
 * addLevels to fill their level list from the pack set by setCurrentLevelPackId. They then call
 * loadPicture for each level they start, which reads downloaded packs from disk and bundled ones
 * from the assets.
 */
package com.bravaren.template.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bravaren.template.Analytics;
import com.bravaren.template.ItemList;
import com.bravaren.template.R;
import com.brirelin.template.Drawables;
import com.brirelin.template.LevelListType;
import com.brirelin.template.ftclike.FTCGameLikeApplication;
import com.brirelin.template.levelpack.storage.Levels;
import com.brirelin.template.levelpack.storage.Round;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The game's application: the template's settings as plain values, the game server from the
 * settings resource, and the pictures and word levels of the current pack.
 */
public class GameApplication extends FTCGameLikeApplication<Level> {

    @Override
    public String getFlurryKey() {
        return "flurry-key";
    }

    @Override
    public String getLibraryKey() {
        return "library-key";
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    @Override
    public int getInitialCoins() {
        return 100;
    }

    @Override
    public int getHintCost() {
        return 20;
    }

    @Override
    public int getSkipCost() {
        return 5;
    }

    @Override
    public int getRateAward() {
        return 50;
    }

    @Override
    public int getPromoReward() {
        return 100;
    }

    @Override
    public float getScaleFactor() {
        return 1f;
    }

    @Override
    public Class<?> getNextActivityClass() {
        return LevelPacksActivity.class;
    }

    @Override
    public boolean isRateAwardEnabled() {
        return true;
    }

    @Override
    public String getAdUnitId() {
        return "banner";
    }

    @Override
    public String getAdSecret() {
        return "ad-secret";
    }

    @Override
    public String getBillingKey() {
        return "billing-key";
    }

    @Override
    public String getVkUrl() {
        return "http://community.example/word_game";
    }

    @Override
    public String getUpdateUrl() {
        // The store page is keyed by this app's own package name, so it follows the build's
        // application id without a separate constant.
        return "market://details?id=" + getPackageName();
    }

    @Override
    public String getRateUrl() {
        // Same store page as the update link, so rating and updating both send the player to this
        // app's listing.
        return "market://details?id=" + getPackageName();
    }

    @Override
    public int getMinLevelCoins() {
        return 5;
    }

    @Override
    public String getCoins400Sku() {
        return "coins_400";
    }

    @Override
    public String getCoins900Sku() {
        return "coins_900";
    }

    @Override
    public String getCoins2500Sku() {
        return "coins_2500";
    }

    @Override
    public String getCoins7000Sku() {
        return "coins_7000";
    }

    @Override
    public String getCoins25000Sku() {
        return "coins_25000";
    }

    @Override
    public float getCoinsMultiplier() {
        return 1f;
    }

    @Override
    public boolean hasAdsEnabled() {
        return true;
    }

    @Override
    public String awardInstalledPromos() {
        return null;
    }

    @Override
    public String getServerHost() {
        return getString(R.string.server_host);
    }

    @Override
    public String getServerPort() {
        return getString(R.string.server_port);
    }

    @Override
    public String getServerPath() {
        return getString(R.string.server_path);
    }

    @Override
    public int getServerVersion() {
        return 1;
    }

    @Override
    public int getGameVersion() {
        return 1;
    }

    @Override
    public int getLevelPacksVersion() {
        return 1;
    }

    @Override
    public int getRequiredVersion() {
        return 1;
    }

    @Override
    public String getColorMatchPackId() {
        return "com.example.colormatch";
    }

    @Override
    public Type getLevelsType() {
        // The anonymous subclass keeps the generic argument at runtime, so Gson builds Levels
        // holding this game's Level rather than raw maps.
        return new TypeToken<Levels<Level>>() { }.getType();
    }

    @Override
    public void loadGameIcon(ImageView icon, LevelListType category) {
        icon.setImageResource(Drawables.ic_stub);
    }

    @Override
    public void loadConfig() {
        // The resource is one comma-separated string, and split turns it into the list of game
        // ids, so "a,b" gives two entries for the pack list category.
        setCategoryGames(LevelListType.LEVEL_PACKS_LIST, getString(R.string.self_promoted_games).split(","));
    }

    /**
     * The round's picture: from its pack folder, or from the assets for the bundled levels.
     */
    public Bitmap loadPicture(Round<Level> round) {
        // For a downloaded pack bg is a file name inside the pack's folder, and for a bundled pack
        // it is an asset path. decodeFile gives null for a missing or undecodable file, as
        // loadBitmap does for an unreadable asset, so callers may receive null.
        String bg = round.getLevel().getBg();
        if (round.isExternal()) {
            return BitmapFactory.decodeFile(new File(round.getLevelPackDir(), bg).getPath());
        }
        return Analytics.loadBitmap(this, bg);
    }

    /**
     * Adds the current pack's rounds to a screen's list, each with its level's answer when it has
     * one, for the word screens.
     */
    public void addLevels(ItemList levels) {
        // When loadLevelPackRounds gives null, the loop guard adds nothing and the list stays as
        // it was.
        List<Round<Level>> rounds = loadLevelPackRounds(getCurrentLevelPackId());
        for (int i = 0; rounds != null && i < rounds.size(); i++) {
            Round<Level> round = rounds.get(i);
            // Only a level that carries an answer overrides the round's answer; a level without
            // one leaves the round's answer untouched.
            if (round.getLevel().getAnswer() != null) {
                round.setAnswer(round.getLevel().getAnswer());
            }
            // The alphabet flag is copied for every round. A level whose JSON lacks the field
            // keeps the Java default false, which selects the cyrillic alphabet.
            round.setLatin(round.getLevel().isLatin());
            levels.addItem(round);
        }
    }
}
