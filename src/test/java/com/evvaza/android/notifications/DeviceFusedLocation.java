package com.evvaza.android.notifications;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play services host behind FusedLocationProviderClient (absent under
 * Robolectric), for these tests until the project's own host stand-in is in: the fused provider
 * delivers the device's location, i.e. the GPS fixes of Robolectric's LocationManager (its last
 * known location at once, then every simulated fix).
 */
@Implements(value = FusedLocationProviderClient.class, isInAndroidSdk = false)
public class DeviceFusedLocation {

    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    @Resetter
    public static void reset() {
        LISTENERS.clear();
    }

    private static LocationManager device() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final LocationListener listener =
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        LISTENERS.put(callback, listener);
        Looper target = looper != null ? looper : Looper.getMainLooper();
        device().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(),
                request.getSmallestDisplacement(), listener, target);
        final Location last = device().getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            new Handler(target).post(() -> {
                if (LISTENERS.get(callback) == listener) {
                    listener.onLocationChanged(last);
                }
            });
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = LISTENERS.remove(callback);
        if (listener != null) {
            device().removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Location> getLastLocation() {
        return Tasks.forResult(device().getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }
}
