/*
 * Starts a LocationTracker with no-op settings callbacks and feeds it two GPS fixes through the
 * shadow LocationManager. After each fix it checks that Realm holds exactly one LastKnownLocation
 * with that fix's coordinates. The list filled by the update callback shows that each fix was also
 * passed to the caller.
 */
package com.evvaza.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.evvaza.android.AppRun;
import com.evvaza.android.location.LastKnownLocation;
import com.evvaza.android.location.LocationSettingsCallback;
import com.evvaza.android.location.LocationTracker;
import com.google.android.gms.common.api.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** The tracker the home screens start keeps the latest fix in Realm for the other screens. */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackerTest {

    @Test
    public void everyFixIsStoredAsTheOneLastKnownLocation() {
        AppRun run = new AppRun();
        // Fine location is granted before tracking starts.
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Location> delivered = new ArrayList<>();
        // initialize takes the update consumer and the settings callback before startTracking is
        // called.
        LocationTracker tracker = new LocationTracker();
        // The settings outcomes are ignored; only the delivered fixes and the stored row are
        // checked.
        tracker.initialize(delivered::add, new LocationSettingsCallback() {
            @Override public void onSettingsSatisfied() { }
            @Override public void onResolutionRequired(ApiException e) { }
            @Override public void onSettingsInadequate() { }
        });
        tracker.startTracking(() -> { }, run.app);

        move(run, 24.7136, 46.6186); // Riyadh
        assertStored(24.7136, 46.6186);
        move(run, 21.5623, 39.1576); // Jeddah
        assertStored(21.5623, 39.1576);
        // Both fixes reached the update callback.
        assertEquals(2, delivered.size());
    }

    private static void move(AppRun run, double lat, double lng) {
        // Each fix is stamped with the current wall and elapsed time.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The wait lets the fix be delivered and written to Realm before it is checked.
        run.idle(1500);
    }

    private static void assertStored(double lat, double lng) {
        // try-with-resources closes this Realm instance after the checks.
        try (Realm realm = Realm.getDefaultInstance()) {
            // Exactly one row after the second fix means the new fix replaced the stored one
            // rather than adding a row.
            assertEquals(1, realm.where(LastKnownLocation.class).findAll().size());
            LastKnownLocation stored = realm.where(LastKnownLocation.class).findFirst();
            assertEquals(lat, stored.getLatitude(), 1e-9);
            assertEquals(lng, stored.getLongitude(), 1e-9);
        }
    }
}
