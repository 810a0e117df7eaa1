/*
 * Keeps the store's signed purchase JSON and signature unchanged, reading productId and
 * purchaseToken from it once in the constructor; if either is missing, JSONException is thrown,
 * and BillingHelper.verified then drops the purchase.
 */
package com.rentafen.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store signed it: the original JSON and its signature.
 */
public class Purchase {
    private final String purchaseData;
    private final String signature;
    /**
     * Package-private so BillingHelper can key the inventory by sku and consume by token.
     */
    final String sku;
    final String token;

    Purchase(String purchaseData, String signature) throws JSONException {
        this.purchaseData = purchaseData;
        this.signature = signature;
        JSONObject json = new JSONObject(purchaseData);
        sku = json.getString("productId");
        token = json.getString("purchaseToken");
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return purchaseData;
    }
}
