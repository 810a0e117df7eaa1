/*
 * Handles a successful purchase. It consumes the purchase, then sends the purchase data and
 * signature, with the user's token, to the server for verification; the reply goes to
 * activity.tokenCallback. Unsuccessful purchase results are ignored.
 */
package com.rentafen.core.activity;

import com.rentafen.api.FreshApiClient;
import com.rentafen.api.request.PurchaseVerificationRequest;
import com.rentafen.util.billing.BillingResult;
import com.rentafen.util.billing.OnPurchaseFinishedListener;
import com.rentafen.util.billing.Purchase;

class PurchaseVerifyListener implements OnPurchaseFinishedListener {
    final MainActivity activity;

    PurchaseVerifyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {

        if (result.isSuccess()) {
            activity.billingHelper.consumeAsync(purchase, activity.inventoryListener);
            // payment was ok
            PurchaseVerificationRequest pVr = new PurchaseVerificationRequest(purchase.getPurchaseData(),
                    purchase.getSignature());
            // activity.user must be non-null here. A null user throws before the verification
            // request is sent, after consumption has already been started.
            pVr.setUserToken(activity.user.getToken());

            FreshApiClient.getService().verifyPayment(pVr, activity.tokenCallback);
        }
    }
}
