/*
 * Drives a fresh MainActivity for each test and checks what each menu button leads to, through the
 * queue of started activities and the visibility of views. Setup runs the full create, start and
 * resume steps, so every test begins on a visible menu. The shared GameApplication carries round
 * counters, the current pack id and the promo list between the menu and the assertions. Servers
 * come up once per class through WithServers, and the promo test waits on them.
 */
package com.bravaren.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bravaren.template.app.GameApplication;
import com.bravaren.template.app.LevelPacksActivity;
import com.bravaren.template.buycoins.BuyCoinsActivity;
import com.bravaren.template.getcoins.GetCoinsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The main menu's buttons: start with its first-time how-to, how-to and back, reset, get coins,
 * and the analytics session of each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends WithServers {

    private GameApplication app;
    /**
     * Kept past setup so a test can drive later lifecycle steps on the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity menu;

    @Before
    public void open() {
        app = (GameApplication) RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        menu = controller.get();
    }

    /**
     * Pops the oldest intent the menu has started and not yet handed out, or null when none is
     * queued, so each call sees only what the latest click started.
     */
    private Intent next() {
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsHowToThenStarts() {
        menu.findViewById(Ids.start).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(Ids.help).getVisibility());
        assertNotNull(((ImageView) menu.findViewById(Ids.help_image)).getDrawable());
        // The how-to overlay stands between the first start and the level packs: nothing is
        // started until it is dismissed.
        assertNull(next());

        menu.findViewById(Ids.help_ok).performClick();
        assertEquals(View.INVISIBLE, menu.findViewById(Ids.help).getVisibility());
        assertEquals(LevelPacksActivity.class.getName(), next().getComponent().getClassName());

        // Once dismissed, the how-to is not shown again and start goes straight to the packs.
        menu.findViewById(Ids.start).performClick();
        assertEquals(View.INVISIBLE, menu.findViewById(Ids.help).getVisibility());
        assertEquals(LevelPacksActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void howToOnlyClosesAndBackClosesItFirst() {
        menu.findViewById(Ids.howto).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(Ids.help).getVisibility());
        menu.findViewById(Ids.help_ok).performClick();
        assertEquals(View.INVISIBLE, menu.findViewById(Ids.help).getVisibility());
        assertNull(next());

        // Back first closes an open how-to without finishing the menu; only the second back
        // finishes it.
        menu.findViewById(Ids.howto).performClick();
        menu.onBackPressed();
        assertEquals(View.INVISIBLE, menu.findViewById(Ids.help).getVisibility());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    /**
     * Opens the reset confirmation and presses the given dialog button, idling the main looper so
     * the button's click handler runs.
     */
    private void reset(int button) {
        menu.findViewById(Ids.reset).performClick();
        WordScreens.answerDialog(button);
    }

    @Test
    public void resetYesZeroesEveryPackCounterAndNoKeepsThem() {
        reset(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, app.getCurrentRound());

        // Worked case: round 3 on the bundled levels, then round 2 on the animals pack. No keeps 2
        // and yes zeroes it. Switching back to the bundled levels then shows 0 instead of 3, so
        // yes clears the counter of every pack.
        app.setCurrentRound(3);
        app.setCurrentLevelPackId("animals");
        app.setCurrentRound(2);
        reset(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, app.getCurrentRound());

        reset(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, app.getCurrentRound());
        app.setCurrentLevelPackId(null);
        assertEquals(0, app.getCurrentRound());
    }

    @Test
    public void getCoinsOpensPromosWhenAvailableElseTheShop() throws Exception {
        // Promos arrive from the server in the background, so the test polls with Looping.until,
        // which idles the main looper between checks and fails after 500 tries.
        Looping.until(() -> !app.getAvailablePromos().isEmpty());
        menu.findViewById(Ids.get_money).performClick();
        assertEquals(GetCoinsActivity.class.getName(), next().getComponent().getClassName());

        // With the promo list emptied by hand, the same button falls back to the coin shop.
        app.promoItems.clear();
        menu.findViewById(Ids.get_money).performClick();
        assertEquals(BuyCoinsActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void eachScreenOpensAndClosesAnAnalyticsSession() {
        ShadowLog.clear();
        // Pause and stop end the menu's analytics session and start opens a new one; the log is
        // cleared first so only these steps are matched.
        controller.pause().stop();
        controller.start();
        menu.findViewById(Ids.get_money).performClick();
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            log.append(item.msg).append('\n');
        }
        // The whole log must match, so an extra or reordered session line fails the test; the open
        // counts vary and are matched as digits.
        assertTrue(log.toString(), log.toString().matches("end session open=\\d+\nstart session flurry-key open=\\d+\nevent Get Coins Button\n"));
    }
}
