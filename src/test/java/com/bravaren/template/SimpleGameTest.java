/*
 * Drives SimpleGameActivity, where a tap on the level image solves the level, and checks rewards,
 * progress kept per pack, the paid help and skip buttons, the rate prompt and what follows the
 * last level. Each test reads coins and rounds from the shared GameApplication. Because the screen
 * loads its level during setup, tests reopen the activity after changing those values. Dialogs are
 * read through the newest AlertDialog that Robolectric has recorded and answered with
 * WordScreens.answerDialog.
 */
package com.bravaren.template;

import static com.bravaren.template.WordScreens.answerDialog;
import static com.bravaren.template.WordScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bravaren.template.app.GameApplication;
import com.bravaren.template.app.SimpleGameActivity;
import com.bravaren.template.buycoins.BuyCoinsActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The simple game (ASimpleGameActivity over Round) on the bundled levels and on a pack.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleGameTest extends WithServers {

    private GameApplication app;
    private SimpleGameActivity game;

    @Before
    public void open() {
        app = (GameApplication) RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(SimpleGameActivity.class).setup().get();
    }

    /**
     * Builds a new activity through the full lifecycle so it loads the round currently stored in
     * the application.
     */
    private void reopen() {
        game = Robolectric.buildActivity(SimpleGameActivity.class).setup().get();
    }

    /**
     * Title of the newest alert dialog; this throws when no dialog has been shown.
     */
    private String title() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void solvedLevelPaysOnceAndContinueShowsTheNextLevel() {
        assertEquals("Level 1", text(game, Ids.level));
        // The level image must have loaded a bitmap from the bundled levels.
        assertNotNull(((BitmapDrawable) ((ImageView) game.findViewById(Ids.image_bg)).getDrawable()).getBitmap());
        game.findViewById(Ids.image_bg).performClick();
        assertEquals(View.VISIBLE, game.findViewById(Ids.dialog_round_end).getVisibility());
        assertEquals("20", text(game, Ids.dialog_coins));
        assertEquals(120, app.getCoins());
        game.findViewById(Ids.dialog_continue).performClick();
        assertEquals("Level 2", text(game, Ids.level));

        // Replays an already solved round: the dialog's reward text starts with 0 and a line
        // break, and the balance stays 120, so each round pays only once.
        app.setCurrentRound(0);
        reopen();
        game.findViewById(Ids.image_bg).performClick();
        assertTrue(text(game, Ids.dialog_coins).startsWith("0\n("));
        assertEquals(120, app.getCoins());
    }

    @Test
    public void packRoundsAndCompletionAreKeptApartFromTheBundledOnes() throws Exception {
        // Copies the animals pack from the project's stubs directory into the app's files
        // directory, where the pack is read from once it is selected.
        FileUtils.copyDirectory(new File("stubs/data/game/packs/animals"), new File(app.getFilesDir(), "animals"));
        app.setCurrentLevelPackId("animals");
        reopen();
        assertEquals("Level 1", text(game, Ids.level));
        assertEquals("FOX", game.getCurrentLevel().getAnswer());
        game.findViewById(Ids.image_bg).performClick();
        assertEquals(1, app.getCurrentRound());
        // Completion is stored in the brirelin preferences under a key made of the pack id and the
        // round index, so the first round of the animals pack does not mark the bundled one.
        assertTrue(app.getSharedPreferences("brirelin", 0).getBoolean("round_completed_animals_0", false));

        // Switching back to the bundled levels shows their own round 0, still not completed.
        app.setCurrentLevelPackId(null);
        assertEquals(0, app.getCurrentRound());
        assertFalse(app.isRoundCompleted());
    }

    @Test
    public void helpAndNextCostCoinsOrOfferTheShop() {
        game.findViewById(Ids.bttn_help).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Help shows the answer in a toast and costs 20 coins, taking the balance from 100 to 80.
        assertEquals("CAT", ShadowToast.getTextOfLatestToast());
        assertEquals(80, app.getCoins());

        game.findViewById(Ids.bttn_next).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Skipping costs 5 more and pays no reward for the skipped level.
        assertEquals(75, app.getCoins());
        assertEquals("0", text(game, Ids.dialog_coins));
        game.findViewById(Ids.dialog_continue).performClick();
        assertEquals("Level 2", text(game, Ids.level));

        // Three coins cover neither the 5-coin skip nor help, so both lead to the not-enough-coins
        // dialog.
        app.setCoins(3);
        game.findViewById(Ids.bttn_next).performClick();
        assertEquals("Not enough coins", title());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(BuyCoinsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        game.findViewById(Ids.bttn_help).performClick();
        assertEquals("Not enough coins", title());
    }

    @Test
    public void ratePromptComesOnceAtTheFourthContinueAndItsAwardIsPaidOnce() {
        ActivityController<SimpleGameActivity> controller = Robolectric.buildActivity(SimpleGameActivity.class).setup();
        game = controller.get();
        // Each pass solves one level and continues; no dialog may appear before the fourth
        // continue.
        for (int i = 0; i < 4; i++) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            game.findViewById(Ids.image_bg).performClick();
            game.findViewById(Ids.dialog_continue).performClick();
        }
        assertEquals("Rate this game", title());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The award is paid when the lifecycle runs back to resume: four wins of 20 on a starting
        // 100 give 180, plus the award.
        controller.pause().stop().restart().start().resume();
        assertEquals(180 + app.getRateAward(), app.getCoins());

        // Clears the recorded dialogs so the next null check sees only dialogs shown after this
        // point.
        ShadowAlertDialog.reset();
        app.setCurrentRound(0);
        reopen();
        // Replaying a round and continuing shows no second prompt, and running the earlier
        // controller back to resume pays no second award.
        game.findViewById(Ids.image_bg).performClick();
        game.findViewById(Ids.dialog_continue).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().stop().restart().start().resume();
        assertEquals(180 + app.getRateAward(), app.getCoins());

        // Without a store app the rate link opens nothing and no reward is due.
        app.setGameplaysCount(3);
        game.findViewById(Ids.image_bg).performClick();
        game.findViewById(Ids.dialog_continue).performClick();
        // checkActivities(true) makes Robolectric throw on an intent that no installed activity
        // can handle, so the rate link has nowhere to go.
        shadowOf(app).checkActivities(true);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(app.isRateAwardPending());
    }

    @Test
    public void installOfferOnItsRoundsAndComingSoonPastTheLastLevel() throws Exception {
        // Waits until both promos have come from the server.
        Looping.until(() -> app.getAvailablePromos().size() == 2);
        game.findViewById(Ids.image_bg).performClick();
        // Set before continue so the next step lands where an install offer is due and no level is
        // left; the test expects both at once.
        app.setCurrentRound(7);
        game.findViewById(Ids.dialog_continue).performClick();
        // Either promo may be offered, so both titles are accepted.
        assertTrue(title(), title().equals("Color Match") || title().equals("Picture Puzzles"));
        assertEquals(View.VISIBLE, game.findViewById(Ids.soon).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(Ids.game_root).getVisibility());
    }
}
