/*
 * Plays SecondWordGameActivity through WordScreens, tapping letter buttons and reading answer
 * slots, and checks level order, rewards, the wrong-answer penalty and the hint. Each test builds
 * a new activity on the shared GameApplication, whose balance and round persist between
 * activities. A test that needs a clean screen after changing coins therefore builds another
 * activity. The balance starts at 100 in these checks: a 20-coin win shows 120, and an 80-coin
 * hint leaves 20.
 */
package com.bravaren.template;

import static com.bravaren.template.WordScreens.answer;
import static com.bravaren.template.WordScreens.answerDialog;
import static com.bravaren.template.WordScreens.buttons;
import static com.bravaren.template.WordScreens.letterTexts;
import static com.bravaren.template.WordScreens.showsLetters;
import static com.bravaren.template.WordScreens.text;
import static com.bravaren.template.WordScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bravaren.template.app.GameApplication;
import com.bravaren.template.app.SecondWordGameActivity;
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
 * The second word game (AWordGameActivity over ABaseGameActivity) on the bundled levels.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondWordGameTest extends WithServers {

    private GameApplication app;
    private SecondWordGameActivity game;

    @Before
    public void open() {
        app = (GameApplication) RuntimeEnvironment.getApplication();
        game = Robolectric.buildActivity(SecondWordGameActivity.class).setup().get();
    }

    @Test
    public void everyLevelPutsItsLettersOnTheButtons() {
        assertEquals("Level 1", text(game, Ids.level));
        assertEquals("___", answer(game));
        // Sixteen letter buttons, all capital Latin letters, must include C, A and T as many times
        // as the word has them.
        assertTrue(letterTexts(game), letterTexts(game).matches("[A-Z]{16}") && showsLetters(game, "CAT"));
        type(game, "CAT");
        game.findViewById(Ids.dialog_continue).performClick();
        // Solving CAT and DOG, each followed by continue, reaches the third level: a five-letter
        // word whose fillers come from the Cyrillic alphabet.
        type(game, "DOG");
        game.findViewById(Ids.dialog_continue).performClick();
        assertEquals("_____", answer(game));
        assertTrue(letterTexts(game), letterTexts(game).matches("[А-ЯЁ]{16}") && showsLetters(game, "ЗЕБРА"));
    }

    @Test
    public void solvedLevelShowsTheRoundEndAndContinueShowsTheNextLevel() {
        type(game, "CAT");
        assertEquals(View.VISIBLE, game.findViewById(Ids.dialog_round_end).getVisibility());
        assertEquals("CAT", text(game, Ids.dialog_answer));
        assertEquals("20", text(game, Ids.dialog_coins));
        assertEquals("120", text(game, Ids.coins));
        // The round-end dialog adds a banner ad into the ad root.
        assertTrue(((ViewGroup) game.findViewById(Ids.adview_root)).getChildAt(0) instanceof BannerAdView);
        game.findViewById(Ids.dialog_continue).performClick();
        assertEquals("Level 2", text(game, Ids.level));
        assertEquals("___", answer(game));
    }

    @Test
    public void wrongAnswerCostsTheSkipCost() {
        type(game, "TAC");
        assertEquals(View.VISIBLE, game.findViewById(Ids.answer_row_wrong).getVisibility());
        // Advances the main looper's clock past the wrong-answer flash so its delayed clear runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals("___", answer(game));
        type(game, "CAT");
        // One wrong try lowers the reward from 20 to 15, a cost of 5.
        assertEquals("15", text(game, Ids.dialog_coins));
    }

    @Test
    public void hintOpensALetterOrOffersTheShop() {
        // Button 11 is the hint, the last button of the second row.
        buttons(game).get(11).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(answer(game), answer(game).matches("C__|_A_|__T"));
        assertEquals(20, app.getCoins());

        // With 20 coins left, a second hint cannot be paid and the shop offer appears instead; its
        // positive button starts BuyCoinsActivity.
        buttons(game).get(11).performClick();
        assertEquals("Not enough coins", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(BuyCoinsActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // A letter opened over a wrong one stays when the wrong answer clears.
        app.setCoins(100);
        // A new activity is built so the level starts with empty slots and the restored 100 coins.
        game = Robolectric.buildActivity(SecondWordGameActivity.class).setup().get();
        type(game, "TAC");
        buttons(game).get(11).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // After the wrong TAC clears, the opened letter remains; the expected answer is C__ or
        // __T.
        assertTrue(answer(game), answer(game).matches("C__|__T"));
    }
}
