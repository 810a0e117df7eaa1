/*
 * Declares the backend calls as asynchronous Retrofit methods. Each posts its body to the given
 * path and returns nothing; the parsed answer or an error arrives on the callback.
 */
package com.rentafen.iface;

import com.rentafen.api.request.FacebookLoginRequest;
import com.rentafen.api.request.LoginRequest;
import com.rentafen.api.request.PurchaseVerificationRequest;
import com.rentafen.api.request.ServerRequest;
import com.rentafen.api.request.SessionRequest;
import com.rentafen.api.request.SimpleRequest;
import com.rentafen.api.response.BaseResponse;
import com.rentafen.api.response.TokenResponse;
import com.rentafen.api.response.ValidityResponse;
import com.rentafen.api.response.VpnConfig;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Backend API; every call posts its request as JSON and answers on the callback.
 */
public interface FreshServiceV2 {
    /**
     * All three login and account-creation calls answer with a TokenResponse.
     */
    @POST("/login/facebook")
    void facebookLogin(@Body FacebookLoginRequest request, Callback<TokenResponse> callback);

    @POST("/login/email")
    void emailLogin(@Body LoginRequest request, Callback<TokenResponse> callback);

    @POST("/account/create")
    void emailCreate(@Body LoginRequest request, Callback<TokenResponse> callback);

    /**
     * The answer type differs per call: fetchUser gets a ValidityResponse and fetchVpnConfig a
     * VpnConfig, while share and verifyPayment get only a BaseResponse.
     */
    @POST("/user")
    void fetchUser(@Body SessionRequest request, Callback<ValidityResponse> callback);

    @POST("/vpn/config")
    void fetchVpnConfig(@Body ServerRequest request, Callback<VpnConfig> callback);

    @POST("/share")
    void share(@Body SimpleRequest request, Callback<BaseResponse> callback);

    @POST("/payment/verify")
    void verifyPayment(@Body PurchaseVerificationRequest request, Callback<BaseResponse> callback);
}
