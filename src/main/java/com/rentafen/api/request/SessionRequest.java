/*
 * Request body with only the common BaseRequest fields and none of its own.
 */
package com.rentafen.api.request;

public class SessionRequest extends BaseRequest {
    public SessionRequest() {
    }
}
