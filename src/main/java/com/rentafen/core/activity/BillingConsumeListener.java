/*
 * Logs each in-app billing consumption result for MainActivity. A failed result is also logged as
 * an error, and the activity is not changed in either case.
 */
package com.rentafen.core.activity;

import com.rentafen.util.AppLog;
import com.rentafen.util.billing.BillingResult;
import com.rentafen.util.billing.OnConsumeFinishedListener;
import com.rentafen.util.billing.Purchase;

class BillingConsumeListener implements OnConsumeFinishedListener {
    final MainActivity activity;

    BillingConsumeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        AppLog.info("Consumption finished. Purchase: " + purchase + ", result: " + result);

        if (result.isFailure()) {
            AppLog.error("Error while consuming: " + result);
        }
    }
}
