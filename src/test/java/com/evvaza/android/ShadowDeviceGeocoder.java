package com.evvaza.android;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's geocoding service under Robolectric: every Geocoder the app creates answers both
 * lookups (by point and by name) with the addresses the run has set, as a device's geocoder would
 * for the place it is asked about. Robolectric's own ShadowGeocoder keeps its answers per
 * instance, which a test cannot reach for the instances the app creates.
 */
@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {
    private static final List<Address> answers = new ArrayList<>();

    /** The addresses the device's geocoder finds from now on. */
    public static void answer(Address... addresses) {
        answers.clear();
        answers.addAll(java.util.Arrays.asList(addresses));
    }

    /** An address as a geocoder returns it: one line, the country and the point. */
    public static Address address(String line, String countryCode, double latitude, double longitude) {
        Address address = new Address(java.util.Locale.ENGLISH);
        address.setAddressLine(0, line);
        address.setCountryCode(countryCode);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(answers.subList(0, Math.min(maxResults, answers.size())));
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        return new ArrayList<>(answers.subList(0, Math.min(maxResults, answers.size())));
    }

    @Resetter
    public static void reset() {
        answers.clear();
    }
}
