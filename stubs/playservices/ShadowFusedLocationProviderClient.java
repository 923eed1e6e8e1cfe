// Stands in for the Google Play services host's fused location provider (behind play-services-location's FusedLocationProviderClient): serves the locations the device's LocationManager has.
package playservices;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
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

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered in robolectric.properties. The host keeps one list of callbacks for the process, so
 * a callback requested through one client is removed through another.
 */
@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final Map<LocationCallback, LocationListener> REQUESTS = new HashMap<>();

    @RealObject
    private FusedLocationProviderClient client;

    @Resetter
    public static void reset() {
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
    }

    private Context context() {
        return client.getApplicationContext();
    }

    private LocationManager manager() {
        return (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
    }

    private void checkPermission() {
        if (context().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations.");
        }
    }

    /** The newest fix of the enabled providers, or null. */
    private Location newest() {
        LocationManager manager = manager();
        Location newest = null;
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        }
        return newest;
    }

    @Implementation
    protected Task<Location> getLastLocation() {
        checkPermission();
        return Tasks.forResult(newest());
    }

    /** Fixes from the enabled providers reach the callback on the looper, the current one first. */
    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        checkPermission();
        removeLocationUpdates(callback);
        Looper target = looper != null ? looper : Looper.myLooper();
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        LocationManager manager = manager();
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                // Only the request's smallest displacement reaches the LocationManager: the
                // minimum time is fixed at 0 and the request's interval and priority are ignored,
                // so fixes come as fast as the providers give them, unlike Play services, where
                // the fused provider paces and sources updates by the request's interval and
                // priority.
                manager.requestLocationUpdates(provider, 0, request.getSmallestDisplacement(), listener, target);
            }
        }
        synchronized (REQUESTS) {
            REQUESTS.put(callback, listener);
        }
        Location current = newest();
        if (current != null) {
            new Handler(target).post(() -> {
                synchronized (REQUESTS) {
                    if (REQUESTS.get(callback) != listener) return;
                }
                listener.onLocationChanged(current);
            });
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (REQUESTS) {
            listener = REQUESTS.remove(callback);
        }
        if (listener != null) {
            manager().removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
