/*
 * Plays WordGameActivity through WordScreens as a player would. It checks slot layout, letter
 * entry, wrong answers, rewards, sharing, the rate and promo dialogs, hints and the end of the
 * levels. The shared GameApplication keeps coins, the current round and counters across
 * activities, so restart stores a round and then builds a fresh activity that loads it. The
 * balance starts at 100 here, which the assertions rely on: a 20-coin win shows 120, an 80-coin
 * hint leaves 20 and spending 30 leaves 70.
 */
package com.bravaren.template;

import static com.bravaren.template.WordScreens.answer;
import static com.bravaren.template.WordScreens.answerDialog;
import static com.bravaren.template.WordScreens.buttons;
import static com.bravaren.template.WordScreens.letter;
import static com.bravaren.template.WordScreens.letterTexts;
import static com.bravaren.template.WordScreens.letters;
import static com.bravaren.template.WordScreens.showsLetters;
import static com.bravaren.template.WordScreens.text;
import static com.bravaren.template.WordScreens.touch;
import static com.bravaren.template.WordScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bravaren.template.app.GameApplication;
import com.bravaren.template.app.WordGameActivity;
import com.bravaren.template.buycoins.BuyCoinsActivity;
import com.fentezo.library.views.BannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The word game (GameActivity) on the bundled levels CAT, DOG, ЗЕБРА and ELEPHANT.
 */
@RunWith(RobolectricTestRunner.class)
public class WordGameTest extends WithServers {

    private GameApplication app;
    private WordGameActivity game;

    @Before
    public void open() {
        app = (GameApplication) RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(WordGameActivity.class).setup().get();
    }

    /**
     * The round must be stored before the activity is built, since the level is loaded during
     * setup; round 2 is ЗЕБРА and round 4 is past the last level.
     */
    private void restart(int round) {
        app.setCurrentRound(round);
        game = Robolectric.buildActivity(WordGameActivity.class).setup().get();
    }

    @Test
    public void levelShowsItsSlotsAndLettersAmongFillersOfItsAlphabet() {
        assertEquals("Level 1", text(game, Ids.level));
        assertEquals("___", answer(game));
        assertTrue(letterTexts(game), letterTexts(game).matches("[A-Z]{16}") && showsLetters(game, "CAT"));
        // The eleven slots that every level makes fit across the window.
        assertTrue(11 * ((ViewGroup) game.findViewById(Ids.answer_row)).getChildAt(0).getWidth() <= game.getWindow().getDecorView().getWidth());

        // Round index 2 is the third level, with Cyrillic fillers.
        restart(2);
        assertEquals("_____", answer(game));
        assertTrue(letterTexts(game), letterTexts(game).matches("[А-ЯЁ]{16}") && showsLetters(game, "ЗЕБРА"));
    }

    @Test
    public void lettersFillSlotsByTouchAnswerTapTakesTheLastBackAndCrossClears() {
        // Sends a real down and up touch on C rather than performClick, so the touch path is also
        // shown to fill a slot.
        touch(game, letter(game, 'C'));
        type(game, "A");
        assertEquals("CA_", answer(game));
        // Tapping the answer row takes back only the last letter, turning CA_ into C__.
        game.findViewById(Ids.answer_root).performClick();
        assertEquals("C__", answer(game));
        type(game, "A");
        // Button 5 is the cross, the last button of the first row; it clears every slot and makes
        // the used letter buttons visible again.
        buttons(game).get(5).performClick();
        assertEquals("___", answer(game));
        for (Button b : letters(game)) {
            assertEquals(View.VISIBLE, b.getVisibility());
        }
    }

    @Test
    public void wrongAnswerFlashesLowersTheRewardToItsFloorAndClears() {
        // Four wrong tries in a row each show the wrong row and clear after the flash, and each
        // one lowers the reward.
        for (int i = 0; i < 4; i++) {
            type(game, "TAC");
            assertEquals("TAC", answer(game));
            assertEquals(View.VISIBLE, game.findViewById(Ids.answer_row_wrong).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            assertEquals("___", answer(game));
            assertEquals(View.INVISIBLE, game.findViewById(Ids.answer_row_wrong).getVisibility());
        }
        type(game, "CAT");
        // After four wrong tries the reward stops at the application's minimum and goes no lower.
        assertEquals(String.valueOf(app.getMinLevelCoins()), text(game, Ids.dialog_coins));
    }

    @Test
    public void rightAnswerPaysOnceShowsTheRoundEndAndContinueLoadsTheNextLevel() {
        type(game, "CAT");
        assertEquals(View.VISIBLE, game.findViewById(Ids.dialog_round_end).getVisibility());
        assertEquals("CAT", text(game, Ids.dialog_answer));
        assertEquals("20", text(game, Ids.dialog_coins));
        assertEquals(120, app.getCoins());
        assertEquals("120", text(game, Ids.coins));
        // The round-end dialog puts a banner ad in the ad root.
        assertTrue(((ViewGroup) game.findViewById(Ids.adview_root)).getChildAt(0) instanceof BannerAdView);

        game.findViewById(Ids.dialog_share).performClick();
        // Share starts a chooser whose wrapped intent carries the share text with the next level
        // number.
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("I have reached level 2 in Word Picture! https://play.google.com/store/apps/details?id=com.bravaren.template",
                share.getStringExtra(Intent.EXTRA_TEXT));

        game.findViewById(Ids.dialog_continue).performClick();
        assertEquals("Level 2", text(game, Ids.level));
        // The banner is gone once the next level shows.
        assertEquals(0, ((ViewGroup) game.findViewById(Ids.adview_root)).getChildCount());

        // Replaying round 0, already paid, shows a reward of 0 and leaves the balance at 120.
        restart(0);
        type(game, "CAT");
        assertEquals(120, app.getCoins());
        assertTrue(text(game, Ids.dialog_coins).startsWith("0\n("));
    }

    @Test
    public void rateDialogComesAtTheFourthGameplayAndPromoOnItsRounds() throws Exception {
        // With three gameplays recorded, this win and continue make the fourth, which brings the
        // rate dialog.
        app.setGameplaysCount(3);
        type(game, "CAT");
        game.findViewById(Ids.dialog_continue).performClick();
        assertEquals("Rate this game", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Without a store app the rate link opens nothing and no reward is due.
        shadowOf(app).checkActivities(true);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(app.isRateAwardPending());
        // Turned off again so the market intent below is recorded instead of failing.
        shadowOf(app).checkActivities(false);

        // Waits until the promos have come from the server.
        Looping.until(() -> !app.getAvailablePromos().isEmpty());
        type(game, "DOG");
        // Set before continue so the next step reaches a round on which the Color Match offer is
        // shown.
        app.setCurrentRound(7);
        game.findViewById(Ids.dialog_continue).performClick();
        assertEquals("Color Match", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Accepting the offer stores state 1 for its package and opens the store page for it.
        assertEquals(1, app.getPromoState("com.example.colormatch"));
        assertEquals("market://details?id=com.example.colormatch", shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void hintOpensARightLetterForEightyCoinsOrOffersTheShop() {
        // Button 11, the last button of the second row, is the hint; it costs 80, leaving 20 of
        // 100.
        buttons(game).get(11).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(answer(game), answer(game).matches("C__|_A_|__T"));
        assertEquals(20, app.getCoins());

        // 20 coins cannot pay a second hint, so the not-enough-coins dialog leads to the shop.
        buttons(game).get(11).performClick();
        assertEquals("Not enough coins", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(BuyCoinsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // A letter opened over a wrong one stays when the wrong answer clears.
        app.setCoins(100);
        // Builds a fresh activity on round 0 with the restored balance.
        restart(0);
        type(game, "TAC");
        buttons(game).get(11).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Lets the wrong-answer flash end; the opened letter must survive the clear, giving C__ or
        // __T.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(answer(game), answer(game).matches("C__|__T"));
    }

    @Test
    public void pastTheLastLevelComingSoonShows() {
        // Round 4 is one past ELEPHANT, the last bundled level, so the game view hides and the
        // coming-soon view shows.
        restart(4);
        assertEquals(View.VISIBLE, game.findViewById(Ids.soon).getVisibility());
        assertEquals(View.INVISIBLE, game.findViewById(Ids.game_root).getVisibility());
    }

    @Test
    public void coinCounterFollowsTheBalance() {
        // The counter on an open activity follows the balance, 100 less 30, without a reopen.
        app.addCoins(-30);
        assertEquals("70", text(game, Ids.coins));
    }
}
