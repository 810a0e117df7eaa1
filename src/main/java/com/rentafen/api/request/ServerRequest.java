/*
 * Request body that adds a server name and a trial flag to the common BaseRequest fields.
 */
package com.rentafen.api.request;

import com.google.gson.annotations.SerializedName;

public class ServerRequest extends BaseRequest {
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("trial")
    private String trial;

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    /**
     * Stores the flag as the string "true" or "false", so Gson writes it as a JSON string, not a
     * boolean.
     */
    public void setTrial(boolean trial) {
        String str = "false";
        if (trial) {
            str = "true";
        }
        this.trial = str;
    }
}
