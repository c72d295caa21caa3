/*
 * Drives BuyCoinsActivity by clicking its buttons, and GetCoinsActivity through its list, package
 * installs and the activity lifecycle. Coins start at 100 in each test. A purchase is paid only
 * after IabHelper.payNextPurchase, and a promo is paid when the screen returns and its picked
 * package is found installed. The lifecycle is stepped by hand with the ActivityController because
 * the install check runs on that return.
 */
package com.bravaren.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bravaren.template.app.GameApplication;
import com.bravaren.template.billing.IabHelper;
import com.bravaren.template.billing.IabResult;
import com.bravaren.template.billing.Purchase;
import com.bravaren.template.buycoins.BuyCoinsActivity;
import com.bravaren.template.getcoins.GetCoinsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The buy-coins screen over the billing stand-in, and the get-coins screen over the promo apps.
 */
@RunWith(RobolectricTestRunner.class)
public class CoinShopsTest extends WithServers {

    private GameApplication app;

    @Before
    public void setUp() {
        app = (GameApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void buttonsShowAmountsAndPurchasesPayOnlyWhenTheStorePays() {
        ActivityController<BuyCoinsActivity> controller = Robolectric.buildActivity(BuyCoinsActivity.class).setup();
        BuyCoinsActivity shop = controller.get();
        assertEquals("Buy 400 coins for 0.99$", ((Button) shop.findViewById(Ids.buy400)).getText().toString());
        assertEquals("Buy 25000 coins for 17.99$", ((Button) shop.findViewById(Ids.buy25000)).getText().toString());

        // Without payNextPurchase the store does not pay: coins stay at 100 and the failure toast
        // shows.
        shop.findViewById(Ids.buy400).performClick();
        assertEquals(100, app.getCoins());
        assertEquals("Coins were not purchased.", ShadowToast.getTextOfLatestToast());

        // The next purchase is paid, so buying 900 gives 100 + 900 = 1000.
        IabHelper.payNextPurchase();
        shop.findViewById(Ids.buy900).performClick();
        assertEquals(1000, app.getCoins());
        assertEquals("Thank you! 900 coins were purchased.", ShadowToast.getTextOfLatestToast());

        // A successful result for an SKU the shop does not know adds nothing.
        shop.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase("unknown_sku"));
        assertEquals(1000, app.getCoins());
        controller.pause().stop().destroy();
    }

    @Test
    public void promosAreListedAndAnInstalledOneIsPaidOnceOnReturn() throws Exception {
        // Both promos from the server must have arrived before the screen is built.
        Looping.until(() -> app.getAvailablePromos().size() == 2);
        ActivityController<GetCoinsActivity> controller = Robolectric.buildActivity(GetCoinsActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(Ids.listview);
        // populateItems makes the ListView create its rows so that getChildAt returns them.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());
        assertEquals("Color Match", ((TextView) list.getChildAt(0).findViewById(Ids.name)).getText().toString());
        assertEquals("Match the colours of the tiles.", ((TextView) list.getChildAt(0).findViewById(Ids.description)).getText().toString());
        assertEquals("100 coins", ((TextView) list.getChildAt(0).findViewById(Ids.coins)).getText().toString());

        // Tapping the second row (Picture Puzzles) moves it to state 1 and opens its store page.
        shadowOf(list).performItemClick(1);
        assertEquals(1, app.getPromoState("com.example.puzzles"));
        assertEquals("market://details?id=com.example.puzzles", shadowOf(controller.get()).getNextStartedActivity().getDataString());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.puzzles";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // Returning to the screen runs the install check. The installed pick moves to state 3 and
        // pays 100, which makes 200 in total.
        controller.pause().stop().restart().start().resume();
        Looping.until(() -> app.getPromoState("com.example.puzzles") == 3);
        assertEquals(200, app.getCoins());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Picture Puzzles"));
        // Color Match, never tapped, stands at state 4 yet stays listed. Only the paid Picture
        // Puzzles row is gone.
        assertEquals(4, app.getPromoState("com.example.colormatch"));
        shadowOf(list).populateItems();
        assertEquals(1, list.getChildCount());
        assertEquals("Color Match", ((TextView) list.getChildAt(0).findViewById(Ids.name)).getText().toString());

        // Touched without a store app, and still not installed on the return: it stays picked and
        // is paid once it is installed.
        shadowOf(app).checkActivities(true);
        shadowOf(list).performItemClick(0);
        controller.pause().stop().restart().start().resume();
        Looping.until(() -> !((TemplateApplication) app).installCheckRunning);
        assertEquals(1, app.getPromoState("com.example.colormatch"));
        assertEquals(200, app.getCoins());
        PackageInfo later = new PackageInfo();
        later.packageName = "com.example.colormatch";
        shadowOf(app.getPackageManager()).installPackage(later);
        // Now that the package is installed, the next return pays it: 200 + 100 = 300.
        controller.pause().stop().restart().start().resume();
        Looping.until(() -> app.getPromoState("com.example.colormatch") == 3);
        assertEquals(300, app.getCoins());
    }
}
