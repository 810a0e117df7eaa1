package com.rentafen.util.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Verified owned purchases and product details, by SKU; null for an SKU that has none.
 */
public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();
    final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return skuDetails.get(sku);
    }
}
