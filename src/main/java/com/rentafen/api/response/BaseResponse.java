/*
 * Holds the response fields every API reply shares, read by Gson: an action code and a message.
 */
package com.rentafen.api.response;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("action")
    protected String action;
    @SerializedName("msg")
    protected String msg;

    public String getAction() {
        return action;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * True for any non-null action other than "error"; a response with no action counts as a
     * failure.
     */
    public boolean isSuccessful() {
        return action != null && !action.equals("error");
    }
}
