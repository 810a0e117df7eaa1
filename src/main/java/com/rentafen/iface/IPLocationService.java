package com.rentafen.iface;

import com.rentafen.api.IpLocation;

import retrofit.Callback;
import retrofit.http.GET;

/**
 * Looks up the location of the caller's public address.
 */
public interface IPLocationService {
    @GET("/json")
    void getLocation(Callback<IpLocation> callback);
}
