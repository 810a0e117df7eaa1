/*
 * Holds one shared Retrofit service for IP-based location lookups, built once when the class
 * loads. The endpoint can be overridden by a system property, and request logging is off.
 */
package com.rentafen.api;

import com.rentafen.iface.IPLocationService;

import retrofit.RestAdapter;

public class IpLocationClient {
    private static final RestAdapter restAdapter = new RestAdapter.Builder()
            .setEndpoint(System.getProperty("com.rentafen.iplocation.endpoint", "http://ip-api.com"))
            .setLogLevel(RestAdapter.LogLevel.NONE).build();

    private static final IPLocationService ipService = restAdapter.create(IPLocationService.class);

    public static IPLocationService getIpService() {
        return ipService;
    }
}
