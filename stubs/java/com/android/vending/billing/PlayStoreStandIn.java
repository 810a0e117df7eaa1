// Stands in for the Google Play store's billing service (com.android.vending): it answers unpaid.
// Billing is supported for "inapp"; prices come from addProduct; nothing is owned unless a test
// calls addOwnedPurchase; every buy is answered as not paid (1); consuming removes an owned item.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PlayStoreStandIn extends IInAppBillingService.Stub {
    private final Map<String, String> prices = new LinkedHashMap<String, String>();
    /** Owned purchases by token: purchase JSON and signature. */
    private final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

    public synchronized void addProduct(String sku, String price) {
        prices.put(sku, price);
    }

    public synchronized void addOwnedPurchase(String purchaseJson, String signature)
            throws JSONException {
        String token = new JSONObject(purchaseJson).getString("purchaseToken");
        owned.put(token, new String[] {purchaseJson, signature});
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type,
                                             Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (prices.containsKey(sku)) {
                details.add("{\"productId\":" + JSONObject.quote(sku) + ",\"type\":\"inapp\""
                        + ",\"price\":" + JSONObject.quote(prices.get(sku)) + "}");
            }
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                               String developerPayload) {
        // Every buy gets code 1 and no BUY_INTENT, so no purchase flow can open; Google Play
        // returns a pending buy intent for a product it sells.
        return answer(1);
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
                                            String continuationToken) {
        // type and continuationToken are ignored and no INAPP_PURCHASE_ITEM_LIST is added, unlike
        // Google Play.
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String[] purchase : owned.values()) {
            data.add(purchase[0]);
            signatures.add(purchase[1]);
        }
        Bundle answer = answer(0);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName,
                                            String purchaseToken) {
        return owned.remove(purchaseToken) != null ? 0 : 8;
    }

    private static Bundle answer(int response) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", response);
        return bundle;
    }
}
