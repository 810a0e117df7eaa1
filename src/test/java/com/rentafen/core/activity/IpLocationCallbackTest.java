/*
 * Checks how IpLocationCallback turns an IpLocation into the main screen's location label.
 */
package com.rentafen.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.rentafen.api.IpLocation;

import device.Device;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IpLocationCallbackTest extends AppTest {
    @Test
    public void labelShowsCityAndCodeOrCountry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.fetchLocation();
        // The lookup started by fetchLocation is expected to show the city and the country code.
        assertTrue(Device.settle(() -> "Prague, CZ".contentEquals(main.mIpLocationTV.getText())));
        IpLocationCallback callback = new IpLocationCallback(main);
        // An empty city leaves only the country name, without the code.
        callback.success(new Gson().fromJson(
                "{status:success,country:Germany,countryCode:DE,city:''}", IpLocation.class), null);
        assertEquals("Germany", main.mIpLocationTV.getText().toString());
        // A failed lookup leaves the previous label in place.
        callback.success(new Gson().fromJson("{status:fail}", IpLocation.class), null);
        assertEquals("Germany", main.mIpLocationTV.getText().toString());
    }
}
