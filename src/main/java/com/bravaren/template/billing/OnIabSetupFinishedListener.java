package com.bravaren.template.billing;

/**
 * Callback for setup process. This listener's {@link #onIabSetupFinished} method is called
 * when the setup process is complete.
 */
public interface OnIabSetupFinishedListener {
    /**
     * Handles the callback for setup.
     * @param result the IAB result object
     */
    void onIabSetupFinished(IabResult result);
}
