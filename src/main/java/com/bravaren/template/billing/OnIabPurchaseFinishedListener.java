package com.bravaren.template.billing;

/**
 * Callback for when a purchase is finished.
 */
public interface OnIabPurchaseFinishedListener {
    /**
     * Handles the callback for purchases.
     * @param result the IAB result
     * @param purchase the purchase object
     */
    void onIabPurchaseFinished(IabResult result, Purchase purchase);
}
