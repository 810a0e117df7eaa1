/*
 * Response that adds the user token to the common action and message fields.
 */
package com.rentafen.api.response;

import com.google.gson.annotations.SerializedName;

public class TokenResponse extends BaseResponse {
    @SerializedName("user_token")
    private String userToken;

    public String getUserToken() {
        return userToken;
    }
}
