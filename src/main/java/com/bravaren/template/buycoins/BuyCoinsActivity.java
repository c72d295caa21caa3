/*
 * Sells coin packs through in-app billing and credits them to the player. onCreate builds an
 * IabHelper with the app's billing key and starts its setup. It then wires five buttons, each
 * labelled with its pack's multiplied coin count and each launching a purchase flow for that
 * pack's SKU. The store's answer comes back through onActivityResult, which hands it to the
 * helper, and the helper reports to onIabPurchaseFinished, which maps the SKU to a coin count,
 * applies the multiplier and adds the coins. The helper is released in onDestroy.
 */
package com.bravaren.template.buycoins;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fentezo.library.AdLog;
import com.bravaren.template.Analytics;
import com.bravaren.template.BaseActivity;
import com.bravaren.template.Ids;
import com.bravaren.template.Layouts;
import com.bravaren.template.Strings;
import com.bravaren.template.TemplateApplication;
import com.bravaren.template.billing.IabHelper;
import com.bravaren.template.billing.IabResult;
import com.bravaren.template.billing.OnIabPurchaseFinishedListener;
import com.bravaren.template.billing.OnIabSetupFinishedListener;
import com.bravaren.template.billing.Purchase;

/**
 * Example of buying coins inside the game.
 */
public class BuyCoinsActivity extends BaseActivity implements OnIabPurchaseFinishedListener {
    /**
     * Log tag for the Android Log call, taken from the class's simple name.
     */
    private static final String TAG = BuyCoinsActivity.class.getSimpleName();

    /**
     * Created in onCreate and set to null in onDestroy; onActivityResult and the click handlers
     * dereference it, so they depend on running between those two calls.
     */
    IabHelper iabHelper;

    @Override
    public void onIabPurchaseFinished(final IabResult result, final Purchase info) {
        if (!result.isFailure()) {
            AdLog.logInfo("Success purchasing: " + result);

            // Starts at zero, so an SKU matching none of the five getters logs an error and adds
            // zero coins, while the toast and the Success event below still run with that zero.
            int coins = 0;
            final TemplateApplication app = TemplateApplication.getInstance();
            if (info.getSku().equals(app.getCoins400Sku())) {
                coins = 400;
            } else if (info.getSku().equals(app.getCoins900Sku())) {
                coins = 900;
            } else if (info.getSku().equals(app.getCoins2500Sku())) {
                coins = 2500;
            } else if (info.getSku().equals(app.getCoins7000Sku())) {
                coins = 7000;
            } else if (info.getSku().equals(app.getCoins25000Sku())) {
                coins = 25000;
            } else {
                Log.e(TAG, "unexpected coins sku " + info.getSku());
            }

            // Apply the coin multiplier.
            coins *= app.getCoinsMultiplier();
            // The credited amount is the base pack size times the multiplier, the same product
            // shown on the button labels; with a multiplier of 2, the 900 pack credits 1800.
            TemplateApplication.getInstance().addCoins(coins);

            // The thank-you text is formatted with the credited count, after the multiplier was
            // applied.
            final String thanks = String.format(getString(Strings.purchased_n_coins), coins);
            Toast.makeText(this, thanks, Toast.LENGTH_LONG).show();

            // Success events record the SKU as the Item; the failure branch records only the
            // Result.
            Analytics.logEvent("Buy", new String[]{"Item", "Result"}, new String[] { info.getSku(), "Success" });
        } else {
            // Handle failure to purchase.
            AdLog.logError("Error purchasing: " + result);
            Toast.makeText(this, getString(Strings.coins_not_purchased), Toast.LENGTH_LONG).show();

            Analytics.logEvent("Buy", "Result", "Failure");
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        AdLog.logInfo("onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Every result goes to the helper first, and only results it reports as unhandled reach
        // the superclass, so other activity results still get to BaseActivity.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            AdLog.logInfo("onActivityResult handled by IABUtil.");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.ac_buy_coins);

        iabHelper = new IabHelper(this, TemplateApplication.getInstance().getBillingKey());
        iabHelper.enableDebugLogging(true);
        // The callback only logs the outcome; the button wiring below runs straight away and does
        // not wait for setup to finish.
        iabHelper.startSetup(new OnIabSetupFinishedListener() {
            public void onIabSetupFinished(final IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    AdLog.logError("Problem setting up In-app Billing: " + result);
                } else {
                    AdLog.logInfo("Setting up In-app Billing: " + result);
                }
            }
        });

        final TemplateApplication app = TemplateApplication.getInstance();

        Button button = (Button) findViewById(Ids.buy400);
        // The label shows the base count times the multiplier, multiplied as a float and then cast
        // to int, together with a fixed price string; with a multiplier of 1.5, 400f times 1.5
        // displays 600.
        button.setText(String.format(getString(Strings.purchase_n_coins),
                (int) (400f * app.getCoinsMultiplier()), "0.99$"));
        findViewById(Ids.buy400).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Analytics.logEvent("Try to buy", "Item", app.getCoins400Sku());
                // All five buttons use request code 10001, and onActivityResult passes that code
                // to the helper unchanged.
                iabHelper
                        .launchPurchaseFlow(BuyCoinsActivity.this, app.getCoins400Sku(), 10001, BuyCoinsActivity.this);
            }
        });

        // The remaining four buttons repeat this pattern, each with its own count, price string
        // and SKU getter.
        button = (Button) findViewById(Ids.buy900);
        button.setText(String.format(getString(Strings.purchase_n_coins),
                (int) (900f * app.getCoinsMultiplier()), "1.99$"));
        findViewById(Ids.buy900).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Analytics.logEvent("Try to buy", "Item", app.getCoins900Sku());
                iabHelper
                        .launchPurchaseFlow(BuyCoinsActivity.this, app.getCoins900Sku(), 10001, BuyCoinsActivity.this);
            }
        });

        button = (Button) findViewById(Ids.buy2500);
        button.setText(String.format(getString(Strings.purchase_n_coins),
                (int) (2500f * app.getCoinsMultiplier()), "3.99$"));
        findViewById(Ids.buy2500).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Analytics.logEvent("Try to buy", "Item", app.getCoins2500Sku());
                iabHelper
                        .launchPurchaseFlow(BuyCoinsActivity.this, app.getCoins2500Sku(), 10001, BuyCoinsActivity.this);
            }
        });

        button = (Button) findViewById(Ids.buy7000);
        button.setText(String.format(getString(Strings.purchase_n_coins),
                (int) (7000f * app.getCoinsMultiplier()), "7.99$"));
        findViewById(Ids.buy7000).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Analytics.logEvent("Try to buy", "Item", app.getCoins7000Sku());
                iabHelper
                        .launchPurchaseFlow(BuyCoinsActivity.this, app.getCoins7000Sku(), 10001, BuyCoinsActivity.this);
            }
        });

        button = (Button) findViewById(Ids.buy25000);
        button.setText(String.format(getString(Strings.purchase_n_coins),
                (int) (25000f * app.getCoinsMultiplier()), "17.99$"));
        findViewById(Ids.buy25000).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                Analytics.logEvent("Try to buy", "Item", app.getCoins25000Sku());
                iabHelper
                        .launchPurchaseFlow(BuyCoinsActivity.this, app.getCoins25000Sku(), 10001, BuyCoinsActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The check skips dispose when no helper exists, and clearing the field afterwards stops
        // the disposed helper from being reached through it.
        if (iabHelper != null) {
            iabHelper.dispose();
        }
        iabHelper = null;
    }
}
