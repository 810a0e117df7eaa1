package com.rentafen.core.activity;

import android.widget.Toast;

import com.rentafen.R;
import com.rentafen.util.AppLog;
import com.rentafen.util.billing.BillingResult;
import com.rentafen.util.billing.OnSetupFinishedListener;

import java.util.ArrayList;
import java.util.List;

class BillingSetupListener implements OnSetupFinishedListener {
    final MainActivity activity;

    BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        // On failure the helper is set to null, so later code using billingHelper must expect
        // null.
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            AppLog.error("Problem setting up in-app billing: " + result);

            // billing unavailable on this device
            if (result.getResponse() == 3) {
                Toast.makeText(activity, R.string.iab_unavailable, Toast.LENGTH_LONG).show();
            }

            // Not going to be able to work with billing
            activity.billingHelper = null;
            return;
        }

        // Hooray, IAB is fully set up! Query which products we have
        if (activity.billingHelper != null) {
            // Query for items owned by customer. This will contain all SKUs
            // and will be parsed in the callback
            AppLog.info("In-App Billing Setup successful.");
            // These SKU ids must match the ones read in InventoryQueryListener, or their purchases
            // and prices will not be found.
            List<String> moreSkus = new ArrayList<String>();
            moreSkus.add("mobile.month");
            moreSkus.add("mobile.year");
            // The inventory result arrives in activity.restoreListener, not in this listener.
            activity.billingHelper.queryInventoryAsync(true, moreSkus, activity.restoreListener);
        }
    }
}
