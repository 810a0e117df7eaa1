/*
 * Holds one shared Retrofit service for the main API, built once when the class loads. The
 * endpoint comes from a system property, with a default URL if the property is unset, and request
 * logging is off.
 */
package com.rentafen.api;

import com.rentafen.iface.FreshServiceV2;

import retrofit.RestAdapter;

public class FreshApiClient {
    private static final RestAdapter restAdapter = new RestAdapter.Builder()
            .setEndpoint(System.getProperty("com.rentafen.api.endpoint", "https://service.example/api"))
            .setLogLevel(RestAdapter.LogLevel.NONE).build();

    private static final FreshServiceV2 service = restAdapter.create(FreshServiceV2.class);

    public static final FreshServiceV2 getService() {
        return service;
    }
}
