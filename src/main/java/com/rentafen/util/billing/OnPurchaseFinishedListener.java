package com.rentafen.util.billing;

/**
 * Called on the main thread when a purchase flow ends; the purchase is null unless it succeeded.
 */
public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
