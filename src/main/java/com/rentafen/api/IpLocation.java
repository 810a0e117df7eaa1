package com.rentafen.api;

/**
 * Answer of the IP location lookup; status is "success" or "fail".
 */
public class IpLocation {
    private String status;
    private String country;
    private String countryCode;
    private String city;

    public boolean isSuccess() {
        return "success".equals(status);
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }
}
