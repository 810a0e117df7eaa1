/*
 * Processes the billing inventory query for MainActivity. Any owned monthly or yearly purchase is
 * consumed at once. The prices of both products are then written to the activity's price views. A
 * failed query is only logged, so nothing is consumed and the prices stay as they were.
 */
package com.rentafen.core.activity;

import com.rentafen.util.AppLog;
import com.rentafen.util.billing.BillingResult;
import com.rentafen.util.billing.Inventory;
import com.rentafen.util.billing.OnQueryInventoryFinishedListener;
import com.rentafen.util.billing.Purchase;

class InventoryQueryListener implements OnQueryInventoryFinishedListener {
    final MainActivity activity;

    InventoryQueryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        if (result.isFailure()) {
            AppLog.error("Error during query " + result);
        } else {
            Purchase premiumPurchase31days = inventory
                    .getPurchase("mobile.month");

            // The two SKUs are checked separately, so if both are owned, two consume calls are
            // issued with the same listener.
            if (premiumPurchase31days != null) {
                // consume monthly premium payment directly
                activity.billingHelper.consumeAsync(premiumPurchase31days, activity.inventoryListener);
            }
            Purchase premiumPurchase365days = inventory
                    .getPurchase("mobile.year");

            if (premiumPurchase365days != null) {
                // consume yearly premium payment directly
                activity.billingHelper.consumeAsync(premiumPurchase365days, activity.inventoryListener);
            }

            // Fetching prices
            try {
                // If the month SKU has no details and this yields null, the NullPointerException
                // is caught. The month view keeps its earlier text, and the year price is still
                // tried.
                String price = inventory
                        .getSkuDetails("mobile.month").getPrice();
                activity.m31daysPriceTV.setText(price);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // This block catches any Exception, so any failure while reading the year price leaves
            // its view unchanged.
            try {
                String price = inventory
                        .getSkuDetails("mobile.year").getPrice();
                activity.m365daysPriceTV.setText(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
