/*
 * Shows the result of an IP geolocation lookup in MainActivity's location text view. A failed
 * request, or a reply whose success flag is false, leaves the view unchanged.
 */
package com.rentafen.core.activity;

import com.rentafen.api.IpLocation;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class IpLocationCallback implements Callback<IpLocation> {
    final MainActivity activity;

    IpLocationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(IpLocation ipLocation, Response response) {
        handleIpLocation(ipLocation, response);
    }

    public void handleIpLocation(IpLocation ipLocation, Response response) {
        if (ipLocation.isSuccess()) {
            // With an empty city, only the country is shown. Otherwise the view shows the city and
            // the country code; for example, city "Berlin" with code "DE" gives "Berlin, DE".
            if (ipLocation.getCity().isEmpty()) {
                activity.mIpLocationTV.setText(ipLocation.getCountry());
            } else {
                activity.mIpLocationTV.setText(ipLocation.getCity() + ", "
                        + ipLocation.getCountryCode());
            }
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
