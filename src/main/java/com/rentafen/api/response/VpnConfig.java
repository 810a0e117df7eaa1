/*
 * Carries the backend's answer to a VPN configuration request. Gson fills the fields from the JSON
 * keys, BaseResponse supplies the fields every answer shares, and the getters only hand the values
 * on.
 */
package com.rentafen.api.response;

import com.google.gson.annotations.SerializedName;

/**
 * Certificates, keys and credentials for one VPN connection.
 */
public class VpnConfig extends BaseResponse {
    /**
     * The JSON keys are snake_case and differ from the field names, so each field needs its own
     * SerializedName mapping.
     */
    @SerializedName("ca_cert")
    private String caCert;
    @SerializedName("client_cert")
    private String clientCert;
    @SerializedName("client_key")
    private String clientKey;
    @SerializedName("tls_auth_key")
    private String tlsAuthKey;
    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;

    public String getCaCert() {
        return caCert;
    }

    public String getClientCert() {
        return clientCert;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getTlsAuthKey() {
        return tlsAuthKey;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
