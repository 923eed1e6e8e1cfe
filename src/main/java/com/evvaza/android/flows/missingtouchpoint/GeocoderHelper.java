/*
 * Turns coordinates into address text with the platform Geocoder. requestAddress does the lookup
 * on an AsyncTask and sends the formatted address and country code as a Message to the caller's
 * Handler. getAddressLine2 and getLocality2 each do one blocking lookup on the calling thread and
 * return a string. A single lazily created instance is shared through getInstance, and it keeps no
 * state between calls.
 */
package com.evvaza.android.flows.missingtouchpoint;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evvaza.android.R;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.Logger;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeocoderHelper {

    private static final String TAG = "a";

    private static final int MSG_ADDRESS_RESULT = 1;

    private static GeocoderHelper instance;

    /**
     * The check is not synchronized. The class holds no instance state, so a second instance would
     * behave the same.
     */
    public static GeocoderHelper getInstance() {
        if (instance == null) {
            instance = new GeocoderHelper();
        }
        return instance;
    }

    public String getAddressLine2(Context context, double lat, double lng) {
        // Uses English, while the other two methods use the device locale, so the same point can
        // come back as different text.
        Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
        List<Address> addresses = null;
        try {
            // At most one result is requested. An IOException is logged and leaves addresses null,
            // so the method returns null.
            addresses = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            Logger.logError(TAG, e.getMessage());
        }

        if (addresses != null && addresses.size() != 0) {
            return addresses.get(0).getAddressLine(0);

        } else {
            return null;
        }
    }



    public void requestAddress(final double latitude, final double longitude, final Context context, final Handler handler) {

        // The geocoder lookup runs off the main thread; the result is posted to the handler.
        new AsyncTask<String, Void, AddressInfo>() {
            @Override
            protected AddressInfo doInBackground(String... params) {

                // A null context returns null, and onPostExecute then sends nothing, so the
                // handler never gets a reply.
                if (context == null)
                    return null;

                // The device locale sets the language of the address text. The country code does
                // not depend on it.
                Geocoder gcd = new Geocoder(context, Locale.getDefault());

                AddressInfo addressInfo = new AddressInfo();
                List<Address> addresses;

                try {
                    addresses = gcd.getFromLocation(latitude, longitude, 1);

                    if (addresses != null && addresses.size() > 0) {

                        // Each non-empty part is appended with its separator, and empty parts are
                        // skipped. With address line L, locality C, no admin area, country K and
                        // postal code P, the result is "L, C, K P. ". The admin area ends with a
                        // comma and a line break.
                        addressInfo.setAddress(
                                (TextUtils.isEmpty(addresses.get(0).getAddressLine(0)) ? "" : addresses.get(0).getAddressLine(0) + ", ") +
                                        (TextUtils.isEmpty(addresses.get(0).getLocality()) ? "" : addresses.get(0).getLocality() + ", ") +
                                        (TextUtils.isEmpty(addresses.get(0).getAdminArea()) ? "" : addresses.get(0).getAdminArea() + ",\n") +
                                        (TextUtils.isEmpty(addresses.get(0).getCountryName()) ? "" : addresses.get(0).getCountryName() + " ") +
                                        (TextUtils.isEmpty(addresses.get(0).getPostalCode()) ? "" : addresses.get(0).getPostalCode() + ". ")
                        );

                        // The country code stays null when empty, and the fragment ignores replies
                        // without one.
                        if (!TextUtils.isEmpty(addresses.get(0).getCountryCode()))
                            addressInfo.setCountryCode(addresses.get(0).getCountryCode());
                    }
                } catch (IOException e) {
                    // On failure the empty AddressInfo is still returned, so a message with null
                    // address and country code is still sent.
                    Logger.logDebug(TAG, AppUtils.getString2(R.string.error_geo_coder));
                }

                return addressInfo;
            }

            @Override
            protected void onPostExecute(AddressInfo addressInfo) {

                // This is reached only in the null-context case.
                if (addressInfo == null)
                    return;

                // The message is taken from the shared pool, and sendToTarget delivers it on the
                // handler's looper. what is set to 1.
                Message message = Message.obtain();
                message.setTarget(handler);
                message.what = MSG_ADDRESS_RESULT;
                Bundle bundle = new Bundle();
                bundle.putString("address", addressInfo.getAddress());
                bundle.putString("countryCode", addressInfo.getCountryCode());
                // The requested coordinates are sent back in the bundle next to the result.
                bundle.putDouble("latitude", latitude);
                bundle.putDouble("longitude", longitude);
                message.setData(bundle);
                message.sendToTarget();

            }
        }.execute();
    }

    public String getLocality2(Context context, double lat, double lng) {
        // Returns "" when the lookup fails or finds nothing. getLocality can itself return null,
        // so callers may also get null.
        String myLocation = "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        try {
            addresses = geocoder.getFromLocation(lat, lng, 1);
        } catch (IOException e) {
            Logger.logError(TAG, e.getMessage());
        }

        if (addresses != null && addresses.size() != 0) {
            myLocation = addresses.get(0).getLocality();
        }

        return myLocation;
    }
}
