package com.rentafen.util.billing;

/**
 * Called on the main thread when a consumption has finished.
 */
public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
