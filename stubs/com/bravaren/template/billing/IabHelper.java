package com.bravaren.template.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the store billing client. There is no store here: every purchase answers unpaid
 * (user canceled), unless a test has called payNextPurchase, which makes the next purchase pay.
 */
public class IabHelper {

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ERROR = 6;

    private static boolean payNext;

    private boolean setupDone;
    private boolean debugLogging;

    /**
     * Both arguments are ignored, so no purchase signature is checked against the key.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * Test hook: the next purchase that is launched pays.
     */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        setupDone = true;
        // This answers at once, unlike the real helper, which binds to the store service first.
        listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        if (debugLogging) {
            Log.d("IabHelper", "launchPurchaseFlow " + sku + " request " + requestCode);
        }
        if (!setupDone) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_ERROR, "Billing not set up."), null);
            return;
        }
        boolean pay;
        synchronized (IabHelper.class) {
            pay = payNext;
            payNext = false;
        }
        if (pay) {
            listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Success"), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(RESULT_USER_CANCELED, "User canceled."), null);
        }
    }

    /**
     * No store activity is ever started, so no activity result is the helper's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        setupDone = false;
    }
}
