/*
 * Response that adds a validity value, kept as a string, to the common response fields.
 */
package com.rentafen.api.response;

import com.google.gson.annotations.SerializedName;

public class ValidityResponse extends BaseResponse {
    @SerializedName("validity")
    private String validity;

    public String getValidity() {
        return validity;
    }

}
