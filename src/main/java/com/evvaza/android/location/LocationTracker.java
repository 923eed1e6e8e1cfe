/*
 * Requests periodic high-accuracy updates from the fused location provider, stores each newest fix
 * in the shared LastKnownLocation instance, saves it to Realm and passes it on to listeners.
 * initialize must run first: it stores the update and settings listeners, builds the
 * LocationRequest and the settings request derived from it, and starts an asynchronous settings
 * check whose result goes to the LocationSettingsCallback. startTracking then registers
 * locationCallback, which notifies the FirstFixListener on the first fix, overwrites and saves the
 * shared record, and calls the LocationUpdateListener. stopLocationUpdates unregisters that
 * callback, and clearListeners drops the listener references without stopping updates.
 */
package com.evvaza.android.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.gson.Gson;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.utils.Logger;

import io.realm.Realm;

public class LocationTracker {
    private static final String TAG = LocationTracker.class.getSimpleName();

    /**
     * Preferred spacing between updates, 30 seconds; the provider may deliver sooner, down to
     * FASTEST_INTERVAL_MS, when fixes are already available.
     */
    private static final long UPDATE_INTERVAL_MS = 30000;

    // The fastest rate for active location updates. Updates will never be more frequent
    // than this value.
    private static final long FASTEST_INTERVAL_MS = 1000;

    /**
     * Minimum movement in metres before an update is delivered, so a device that has moved only
     * 300 m gets no callback even after the 30 second interval has passed.
     */
    private static final float SMALLEST_DISPLACEMENT_M = 500;

    /**
     * Set in initialize to the process-wide LastKnownLocation instance; each callback mutates it
     * in place, so every holder of getInstance sees the latest fix.
     */
    private LastKnownLocation lastKnownLocation;

    private LocationSettingsCallback settingsCallback;

    private FirstFixListener firstFixListener;

    private LocationUpdateListener updateListener;

    protected LocationRequest locationRequest;

    private LocationSettingsRequest settingsRequest;

    /**
     * Records that a fix has arrived so the first-fix listener runs at most once per tracker;
     * volatile makes the write visible across threads, and since nothing in this class resets it,
     * a later startTracking on the same tracker gets no second first-fix call.
     */
    private volatile boolean locationReceived;

    /**
     * The same instance is registered in requestLocationUpdates and removed in
     * stopLocationUpdates; the provider matches removals by callback instance, so it is kept as a
     * final field.
     */
    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {

            // Results without a last location are ignored entirely: no listener is called and
            // nothing is written.
            if (locationResult != null  && locationResult.getLastLocation() != null) {

                // The first-fix listener runs before the new coordinates are copied in, so on that
                // call LastKnownLocation still holds the previous or empty values.
                if (!locationReceived) {

                    locationReceived = true;

                    if (firstFixListener != null){

                        firstFixListener.onFirstFix();
                    }
                }

                // lastKnownLocation is only set by initialize, so a tracker started without
                // initialize fails here with a null reference.
                lastKnownLocation.setLatitude(locationResult.getLastLocation().getLatitude());
                lastKnownLocation.setLongitude(locationResult.getLastLocation().getLongitude());
                lastKnownLocation.setAccuracy(locationResult.getLastLocation().getAccuracy());
                lastKnownLocation.setTime(locationResult.getLastLocation().getTime());

                Logger.logError(TAG, "-------- GOT NEW LOCATION UPDATE --------");
                Logger.logError(TAG, new Gson().toJson(locationResult.getLastLocation()));

                // The primary key is always 1, so every update is saved under that one key.
                lastKnownLocation.setId(1);

                // A Realm instance is opened and closed for each update on the thread that
                // delivers the callback; Realm instances are confined to the thread that opened
                // them.
                Realm realm = Realm.getDefaultInstance();

                RealmHelper.getInstance().insertOrUpdateObject(realm, lastKnownLocation);

                realm.close();

                // Called only after the fix has been saved, and receives the provider's Location
                // rather than the shared record.
                if (updateListener != null) {

                    updateListener.onLocationReceived(locationResult.getLastLocation());
                }

            }

        }
    };

    /**
     * Wraps the current locationRequest, so it must run after createLocationRequest or the
     * settings check would test a null or outdated request.
     */
    private void buildSettingsRequest() {

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();

        builder.addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        settingsRequest = builder.build();

    }

    /**
     * Runs when the settings task completes; getResult rethrows an ApiException failure so its
     * status code selects the callback. Any other status code reaches no callback, and every
     * callback is skipped once clearListeners has run.
     */
    private void handleSettingsResult(final com.google.android.gms.tasks.Task<LocationSettingsResponse> task){

        try {

            final LocationSettingsResponse response = task.getResult(ApiException.class);

            Logger.logWarning(TAG, "All location settings are satisfied.");

            if (settingsCallback != null) {

                settingsCallback.onSettingsSatisfied();
            }
        } catch (ApiException e) {
            switch (e.getStatusCode()) {

                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                    Logger.logWarning(TAG, "Location settings are not satisfied. Show the user " +
                            "a dialog to upgrade location settings ");

                    if (settingsCallback != null) {

                        // The caller receives the exception itself, which it needs in order to
                        // start the settings change for the user.
                        settingsCallback.onResolutionRequired(e);
                    }

                    break;

                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                    Logger.logWarning(TAG, "Location settings are inadequate, and cannot be fixed" +
                            " here. Dialog not created.");

                    if (settingsCallback != null) {

                        settingsCallback.onSettingsInadequate();
                    }

                    break;
            }
        }
    }

    /**
     * Updates are delivered on the looper of the thread that calls startTracking. A missing
     * permission at run time shows up as a SecurityException that is only logged, so tracking
     * quietly does not start.
     */
    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    private void requestLocationUpdates() {
        try {

            LocationServices.getFusedLocationProviderClient(WtnApplication.getAppContext()).requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.myLooper());
        } catch (SecurityException se){

            Logger.logError(TAG, se.getMessage());
        }
    }

    /**
     * Needs settingsRequest from buildSettingsRequest; the result arrives asynchronously in
     * handleSettingsResult, so this returns before any settings callback runs.
     */
    public void checkLocationSettings(){

        final SettingsClient settingsClient = LocationServices.getSettingsClient(WtnApplication.getAppContext());

        final LocationTracker tracker = this;

         settingsClient
                .checkLocationSettings(settingsRequest)
                .addOnCompleteListener(task -> tracker.handleSettingsResult(task));

    }

    /**
     * Called from initialize before buildSettingsRequest; protected so a subclass can supply a
     * different request. With these values, updates come at most once a second, are preferred
     * every 30 seconds, and only after 500 m of movement.
     */
    protected void createLocationRequest() {

        this.locationRequest = new LocationRequest();

        this.locationRequest.setInterval(UPDATE_INTERVAL_MS);

        this.locationRequest.setFastestInterval(FASTEST_INTERVAL_MS);

        this.locationRequest.setSmallestDisplacement(SMALLEST_DISPLACEMENT_M);

        this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Returns without any signal when fine location permission is missing, so neither the listener
     * is stored nor are updates requested. initialize must already have run, because the callback
     * writes to lastKnownLocation.
     */
    public void startTracking(final FirstFixListener firstFixListener, final Context context) {

        if (androidx.core.content.ContextCompat.checkSelfPermission(context , Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {

            return;
        }

        this.firstFixListener = firstFixListener;

        this.requestLocationUpdates();
    }

    /**
     * The order matters: the request must exist before the settings request is built from it, and
     * the settings request must exist before it is checked.
     */
    public void initialize(final LocationUpdateListener updateListener,
                           final LocationSettingsCallback settingsCallback) {

        this.settingsCallback = settingsCallback;

        this.lastKnownLocation = LastKnownLocation.getInstance();

        this.updateListener = updateListener;

        this.createLocationRequest();

        this.buildSettingsRequest();

        this.checkLocationSettings();
    }

    /**
     * Drops only the listener references; the provider keeps calling locationCallback, which still
     * saves each fix to Realm but notifies nobody. Call stopLocationUpdates to stop the updates
     * themselves.
     */
    public void clearListeners() {

        this.settingsCallback = null;

        this.firstFixListener = null;

        this.updateListener = null;

    }

    public void stopLocationUpdates() {

        LocationServices.getFusedLocationProviderClient(WtnApplication.getAppContext()).removeLocationUpdates(new LocationCallback() {
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                if (locationAvailability != null){
                    Logger.logError(TAG, String.format("Location availability is %s" ,
                            String.valueOf(locationAvailability.isLocationAvailable())));
                }
            }

            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult != null){

                    Location location = locationResult.getLastLocation();

                    Logger.logError(TAG, "Latitude is" + locationResult.getLastLocation().getLatitude() +
                            "Longitude is" + locationResult.getLastLocation().getLongitude());

                }
            }
        });

        // Removes the exact callback instance registered in requestLocationUpdates, which stops
        // the Realm writes and listener calls.
        LocationServices.getFusedLocationProviderClient(WtnApplication.getAppContext()).removeLocationUpdates(this.locationCallback);
    }
}
