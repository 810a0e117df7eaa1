package com.rentafen.util.billing;

/**
 * Called on the main thread when an inventory query has finished.
 */
public interface OnQueryInventoryFinishedListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
