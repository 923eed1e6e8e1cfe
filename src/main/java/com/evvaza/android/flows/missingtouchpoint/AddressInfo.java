/*
 * Holds the result of one reverse-geocoding lookup, a formatted address and a country code. Both
 * are null until set, and GeocoderHelper fills them and copies them into a message bundle.
 */
package com.evvaza.android.flows.missingtouchpoint;

public class AddressInfo {
    String address;
    String countryCode;

    public AddressInfo() {
    }

    public String getAddress() {
        return this.address;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
