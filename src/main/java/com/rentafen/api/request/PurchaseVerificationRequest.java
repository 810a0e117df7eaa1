/*
 * Request body that sends a purchase's raw JSON and its signature, as strings passed in unchanged,
 * under camel-case keys next to the common fields.
 */
package com.rentafen.api.request;

import com.google.gson.annotations.SerializedName;

public class PurchaseVerificationRequest extends BaseRequest {
    @SerializedName("originalJson")
    private String originalJson;

    @SerializedName("dataSignature")
    private String dataSignature;

    public PurchaseVerificationRequest(String originalJson, String dataSignature) {
        this.originalJson = originalJson;
        this.dataSignature = dataSignature;
    }
}
