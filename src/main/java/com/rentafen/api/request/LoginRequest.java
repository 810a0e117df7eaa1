/*
 * Request body for email login; it adds email and password, sent under the keys email and
 * password, to the common BaseRequest fields.
 */
package com.rentafen.api.request;

import com.google.gson.annotations.SerializedName;

public class LoginRequest extends BaseRequest {
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;


    public LoginRequest(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
