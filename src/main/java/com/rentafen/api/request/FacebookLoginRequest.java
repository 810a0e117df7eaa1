/*
 * Request body that carries a Facebook access token along with the common BaseRequest fields.
 */
package com.rentafen.api.request;

import com.google.gson.annotations.SerializedName;

public class FacebookLoginRequest extends BaseRequest {
    @SerializedName("access_token")
    private String accessToken;

    public FacebookLoginRequest(String accessToken) {
        this.accessToken = accessToken;
    }
}
