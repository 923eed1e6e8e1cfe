package com.evvaza.android.geofencing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.evvaza.android.mvp.interactor.ServiceCentersInteractor;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Runs on each repeating broadcast from GeofenceManager.scheduleRefresh and takes one location
 * fix. State that must outlive a broadcast lives in AppPreferences and GeofenceStore, since
 * onReceive rebuilds these fields each time.
 */
public class LocationWorkerReciver extends BroadcastReceiver {
    private static final String TAG = LocationWorkerReciver.class.getSimpleName();
    /**
     * 10 s interval; only the first fix of each broadcast is used.
     */
    private static final long   UPDATE_INTERVAL_MS    = 10000;
    private static final float  DISPLACEMENT_METERS   = 500;
    // fastest updates interval - 1 sec
    // location updates will be received if another app is requesting the locations
    // than your app can handle
    private static final long FASTEST_INTERVAL_MS = 1000;
    private LocationCallback locationCallback;
    // Callback registered by the latest broadcast; kept statically since each broadcast gets a new receiver.
    private static LocationCallback activeCallback;
    private volatile boolean isRequestingUpdates = false;
    protected LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private Context context;

    private void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        settingsRequest = builder.build();
    }

    /**
     * Straight-line distance in meters; the provider names are only labels.
     */
    private float distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        Location pointA = new Location("PointA");
        Location pointB = new Location("PointB");
        pointA.setLatitude(lat1);
        pointA.setLongitude(lng1);
        pointB.setLatitude(lat2);
        pointB.setLongitude(lng2);
        return pointA.distanceTo(pointB);
    }
    /**
     * Points under 10 m apart count as the same place; exactly 10 m does not.
     */
    private boolean isNearby(double lat1, double lng1, double lat2, double lng2) {
        Location pointA = new Location("PointA");
        Location pointB = new Location("PointB");
        pointA.setLatitude(lat1);
        pointA.setLongitude(lng1);
        pointB.setLatitude(lat2);
        pointB.setLongitude(lng2);
        return pointA.distanceTo(pointB) < 10; // meters
    }
    /**
     * Returns true only when a visit within 10 m was already recorded today, meaning the lookup is
     * skipped; sendLocation loads geofences when this is false. Also keeps GeofenceStore limited
     * to the current day's visits.
     */
    private boolean shouldSendLocation(double lat, double lng) {

        boolean isSent = false;
        ArrayList<GeofenceVisit> visits = GeofenceStore.getEntries();

        for(GeofenceVisit stored : visits) {
            if(isNearby(lat,lng, stored.getLatitude(), stored.getLongitude())) {
                if(DateUtils.isToday(stored.getTimestamp())) {
                    isSent = true;
                } else {
                    // A same-spot visit from an earlier day is replaced by this one, and the
                    // lookup runs again.
                    isSent = false;
                    GeofenceStore.replaceEntry(new GeofenceVisit(lat, lng, System.currentTimeMillis()));
                }
                return isSent;
            }
        }

        // Not near any stored visit: if the first entry is from an earlier day the store is reset
        // to this visit, otherwise it joins today's visits.
        if(visits.size() > 0) {
            if (!DateUtils.isToday(visits.get(0).getTimestamp())) {
                GeofenceStore.replaceEntry(new GeofenceVisit(lat,lng, System.currentTimeMillis()));
            } else {
                GeofenceStore.addEntry(new GeofenceVisit(lat,lng, System.currentTimeMillis()));
            }

        } else {
            GeofenceStore.addEntry(new GeofenceVisit(lat,lng, System.currentTimeMillis()));
        }

        return isSent;
    }

    /**
     * A lookup needs two consecutive fixes under 50 m apart. Example: fix A is stored; fix B 30 m
     * away calls sendLocation and clears the stored point, so fix C starts a new pair. If B were
     * 80 m away it would replace A instead.
     */
    private void handleLocation(double lat, double lng) {
        com.evvaza.android.models.response.home.Location lastLocation = AppPreferences.getLastUserLocation();

        // 0.0 means no stored point, so a stored latitude or longitude of exactly zero also counts
        // as unset.
        if (lastLocation.getLongitude() == 0.0 || lastLocation.getLatitude() == 0.0) {
            AppPreferences.setLastUserLocation(lat, lng);
        } else {

            double distance = this.distanceMeters(lat, lng, lastLocation.getLatitude(), lastLocation.getLongitude());
            if (distance < 50) {
                this.sendLocation(lat, lng);
                AppPreferences.setLastUserLocation(0.0, 0.0);
            } else {
                AppPreferences.setLastUserLocation(lat, lng);
            }
        }
    }

    private void sendLocation(double lat, double lng) {
        // Offline, nothing is looked up and no visit is recorded; the visit check runs only when
        // online.
        if(NetworkUtils.isNetworkAvailable(context)) {
            if (!shouldSendLocation(lat,lng)) {
                ServiceCentersInteractor serviceCentersInteractor = new ServiceCentersInteractor();
                try {
                    serviceCentersInteractor.loadGeofences(new LatLng(lat, lng));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Logger.logDebug(TAG,"Sent");
        }


    }

    /**
     * Requests location updates from the FusedLocationApi. Note: we don't call this unless location
     * runtime permission has been granted.
     */
    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    private void startLocationUpdates() {

        // A SecurityException, such as permission revoked after the check in onReceive, is only
        // logged and no updates start.
        try {

            //noinspection MissingPermission
            LocationServices.getFusedLocationProviderClient(context)
                    .requestLocationUpdates(locationRequest, locationCallback, context.getMainLooper());
        } catch (SecurityException unlikely) {
            Logger.logError(TAG, unlikely.getMessage());
        }
    }

    /**
     * Sets up the location request. Android has two location request settings:
     * {@code ACCESS_COARSE_LOCATION} and {@code ACCESS_FINE_LOCATION}. These settings control
     * the accuracy of the current location. This request uses high accuracy with a
     * 10 second update interval and a 1 second fastest interval.
     */
    protected  void createLocationRequest() {
        locationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        locationRequest.setInterval(UPDATE_INTERVAL_MS);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        locationRequest.setFastestInterval(FASTEST_INTERVAL_MS);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }
    /**
     * Removes locationCallback; success or failure is only logged.
     */
    public void stopLocationUpdates() {
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.logError(TAG,"Sucess Stop Location");
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull final Exception e) {
                Logger.logError(TAG,e.getMessage()+ "Error");
            }
        });
    }
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Kept for the callbacks and sendLocation, which run after onReceive returns.
        this.context =context;
        if (activeCallback != null) {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(activeCallback);
        }
        // A new callback per broadcast; pending limits it to one handleLocation call even if more
        // results arrive before the stop takes effect.
        locationCallback = new LocationCallback() {
            boolean pending = true;
            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
                super.onLocationAvailability(locationAvailability);

                if (locationAvailability != null) {
                    Logger.logError(TAG, String.format("Location availability is %s", String.valueOf(locationAvailability.isLocationAvailable())));
                }
            }

            @Override
            public void onLocationResult(LocationResult result) {
                super.onLocationResult(result);
                // Stopped on the first result, so each broadcast yields at most one fix.
                stopLocationUpdates();
                if (result.getLastLocation() != null
                        && NetworkUtils.isNetworkAvailable(context) && pending) {
                    pending = false;
                    handleLocation(result.getLastLocation().getLatitude(), result.getLastLocation().getLongitude());
                    pending = false;

                }
            }
        };
        activeCallback = locationCallback;
        // The request must exist before startLocationUpdates uses it.
        this.createLocationRequest();
        this.buildSettingsRequest();


        // Updates start only when fine location is granted; otherwise this broadcast does nothing.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            this.startLocationUpdates();
        }
    }
}
