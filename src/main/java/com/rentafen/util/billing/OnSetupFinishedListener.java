package com.rentafen.util.billing;

/**
 * Called on the main thread when setup has finished.
 */
public interface OnSetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
