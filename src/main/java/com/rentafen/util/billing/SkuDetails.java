package com.rentafen.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store listing of one product, read from the JSON the store returns.
 */
public class SkuDetails {
    final String sku;
    private final String price;

    SkuDetails(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        sku = object.getString("productId");
        price = object.getString("price");
    }

    /**
     * Formatted price with currency, as the store shows it.
     */
    public String getPrice() {
        return price;
    }
}
