/*
 * Robolectric tests of how the home screen uses the device location: with the permission granted,
 * refused, or with location switched off. Each test signs in through HomeRun with no extra centres
 * and puts the GPS at the Riyadh point, then opens home and picks the Health sector. The user's
 * position is read from the map marker tagged `currentLocation`, and the nearby names from the
 * facility rows. Refusals are checked by tapping the map button and reading which activity the app
 * asked to start.
 */
package com.evvaza.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import com.evvaza.android.R;
import com.evvaza.android.flows.home.LocationError;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboIntentSender;

import java.util.List;

import playservices.HostMarker;

/** Location on the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeLocationTest {
    /**
     * The 1600dp-tall screen lets the RecyclerView lay out every row, since `listed` reads only
     * attached children.
     */
    private HomeRun home;

    @Before
    public void signIn() throws Exception {
        home = HomeRun.signedIn(0);
        home.deviceAt(HomeRun.RIYADH_LAT, HomeRun.RIYADH_LNG);
    }

    @After
    public void stop() {
        home.stop();
    }

    private LatLng userMarker() {
        // Returns the first marker tagged `currentLocation`, or null when the map has none.
        for (HostMarker marker : home.map().markers()) {
            if ("currentLocation".equals(marker.tag())) return marker.getPosition();
        }
        return null;
    }

    @Test
    public void grantedLocationShowsTheUserAndAMoveRefetches() {
        home.openHome(true);
        home.pickSector("Health");
        assertEquals(new LatLng(HomeRun.RIYADH_LAT, HomeRun.RIYADH_LNG), userMarker());
        home.tap("Nearest");
        // The expected names are the list as ordered after choosing "Nearest".
        assertEquals(List.of("Al Olaya Primary Health Care Centre", "King Fahad Medical City", "King Khalid University Hospital"),
                home.listed());

        home.deviceAt(26.4345, 50.1033); // the user drove to Dammam
        // 2500 ms of idle time lets the moved fix reach the screen and the new fetch finish before
        // the marker and list are read.
        home.run.idle(2500);
        assertEquals(new LatLng(26.4345, 50.1033), userMarker());
        assertEquals(List.of("Dammam Medical Complex"), home.listed());
    }

    @Test
    public void refusedLocationLeadsToLocationErrorAndItsSettings() {
        home.openHome(false);
        home.pickSector("Health");
        home.answerLocationPrompt(false); // the home screen asks again
        // With location still refused, the map button hides `activity_root` and asks to start
        // LocationError instead.
        home.tapId(R.id.map_btn);
        assertEquals(View.GONE, home.view(R.id.activity_root).getVisibility());
        Intent next = home.run.nextStarted();
        assertEquals(LocationError.class.getName(), next.getComponent().getClassName());
        // Kept so the test can return to home, because `run.start` makes the error screen current.
        Activity homeScreen = home.run.current;

        Activity error = home.run.start(next);
        home.tapId(R.id.btn_go_to_settings);
        Intent settings = home.run.nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.run.app.getPackageName(), settings.getDataString());

        // allowed in the settings: back on the error screen, it closes and home gets the location
        shadowOf(home.run.app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // Pausing and resuming the newest controller, the error screen, has it check the
        // permission again, as on return from settings.
        home.run.controllers.get(home.run.controllers.size() - 1).pause().resume();
        home.run.idle(2500);
        assertTrue(error.isFinishing());
        // `run.current` is set back by hand so that `userMarker` reads the home screen's map.
        home.run.current = homeScreen;
        assertNotNull(userMarker());
    }

    @Test
    public void locationOffAsksForTheSettingsAndACancelCountsAsRefused() {
        LocationManager manager = (LocationManager) home.run.app.getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(false);
        home.openHome(true);
        home.pickSector("Health");
        // With location off, the activity was asked to start an IntentSender. The pending intent
        // saved in it opens the location-source settings.
        RoboIntentSender sender = (RoboIntentSender) shadowOf(home.activity()).getLastIntentSenderRequest().intentSender;
        Intent resolution = shadowOf(sender.getPendingIntent()).getSavedIntent();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, resolution.getAction());

        // Request code 1 with RESULT_CANCELED stands for the user dismissing that prompt. The map
        // button then leads to LocationError, as with a refused permission.
        shadowOf(home.activity()).callOnActivityResult(1, Activity.RESULT_CANCELED, null);
        home.run.idle(1500);
        home.tapId(R.id.map_btn);
        assertEquals(LocationError.class.getName(), home.run.nextStarted().getComponent().getClassName());
    }
}
