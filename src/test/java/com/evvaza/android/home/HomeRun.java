/*
 * Sets up a signed-in user and drives the home screen for the location tests. The constructor
 * starts the server, optionally on a copy of its data with more Health centres. `signedIn` then
 * signs the mobile in over plain HTTP and stores what OTP verification leaves, in the preferences
 * and in Realm. After `openHome` reaches CategoryActivity, the tap and lookup helpers find visible
 * views on `run.current`, and `listed` and `map` read the facility list and the map fragment. A
 * test that starts another activity must set `run.current` back before reading home again; `stop`
 * ends only the server and leaves the preferences as they are.
 */
package com.evvaza.android.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.utils.AppPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import playservices.HostMap;
import playservices.HostMapView;
import server.StandInServer;

/**
 * The app run by a user signed in through the stand-in server (the preferences and Realm record
 * OTP verification leaves), on a device in central Riyadh, from the launcher to the home screen.
 */
final class HomeRun {
    /**
     * The same number that EvaluationTest signs in with.
     */
    static final String MOBILE = "0551234567";
    static final double RIYADH_LAT = 24.7136, RIYADH_LNG = 46.6753;

    final AppRun run = new AppRun();
    /**
     * Owned by this run and shut down only through `stop`.
     */
    final StandInServer backend;

    /** The stand-in server on its own data, or with extra service centres in the Health sector. */
    private HomeRun(int extraHealthCentres) throws Exception {
        AppPreferences.setLanguage("en");
        // With zero or fewer extra centres the property stays unset.
        if (extraHealthCentres > 0) {
            // The property is cleared in the finally right after `useServer`, even if that throws,
            // so a later run in the same JVM never picks up this file.
            System.setProperty("standin.data", dataWithHealthCentres(extraHealthCentres).getPath());
        }
        try {
            backend = run.useServer();
        } finally {
            System.clearProperty("standin.data");
        }
    }

    static HomeRun signedIn(int extraHealthCentres) throws Exception {
        HomeRun home = new HomeRun(extraHealthCentres);
        home.signIn();
        return home;
    }

    private void signIn() throws Exception {
        // These are the same two steps as EvaluationScreens.signIn, sent straight to the server:
        // request an OTP, then verify with the code the server recorded for this mobile.
        post("authentication/signUp/otp", "{\"mobile\":\"" + MOBILE + "\"}");
        JsonObject data = post("authentication/otp/verify",
                "{\"mobile\":\"" + MOBILE + "\",\"otp\":\"" + backend.lastOtp(MOBILE) + "\"}").getAsJsonObject("data");
        AppPreferences.setSessionToken(data.get("accessToken").getAsString());
        AppPreferences.setTempSessionToken(data.get("refreshToken").getAsString());
        AppPreferences.setUserResId(data.get("userId").getAsString());
        AppPreferences.setUserMobileNumber(MOBILE);
        // The access token is also stored as the Firebase auth token.
        AppPreferences.setFirebaseAuthToken(data.get("accessToken").getAsString());
        UserInfo user = new UserInfo();
        user.setUserId(data.get("userId").getAsString());
        Realm realm = Realm.getDefaultInstance();
        // Realm is opened on the test thread and closed right after the write, leaving only the
        // stored user row.
        RealmHelper.getInstance().insertOrUpdateObject(realm, user); // the app's own write of the signed-in user
        realm.close();
        // Marks the user as returning with a complete profile, as EvaluationScreens.server does.
        AppPreferences.setAppBegun(true);
        AppPreferences.setProfileComplete(true);
        AppPreferences.writeBoolean("user_video_view_status", true);
    }

    private JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        // Output must be enabled before `getOutputStream`. The body is written as UTF-8 JSON.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // `getInputStream` throws an IOException for an error status, so a failed sign-in step
        // stops the test at this call.
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static File dataWithHealthCentres(int count) throws Exception {
        // The path is relative, so the tests must run with the project directory as the working
        // directory.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray channels = data.getAsJsonArray("channels");
        JsonObject model = channels.get(2).getAsJsonObject(); // a primary health care centre in Riyadh
        for (int n = 1; n <= count; n++) {
            // Each copy keeps every field of the template except the id, the two names and the
            // latitude.
            JsonObject c = model.deepCopy();
            // For a count of 3, the ids are 1101 to 1103 and the names run from "Care Centre 01"
            // to "Care Centre 03". The latitudes are 24.701, 24.702 and 24.703, each 0.001 degrees
            // north of the last.
            c.addProperty("id", 1100 + n);
            c.addProperty("englishName", String.format("Care Centre %02d", n));
            c.addProperty("arabicName", String.format("مركز رعاية %02d", n));
            c.addProperty("latitude", 24.70 + n * 0.001);
            channels.add(c);
        }
        // The data goes to a temp file deleted at JVM exit, so it outlives the server start that
        // reads it.
        File file = File.createTempFile("standin", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The device's location, as its GPS reports it. */
    void deviceAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // An accuracy of 5 metres and the current time make a fresh, precise fix.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // The shadow LocationManager delivers this fix as the GPS provider's location.
        shadowOf((LocationManager) run.app.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** From the launcher to the catalogue; the location prompt answered as given (null: left open). */
    void openHome(Boolean grantLocation) {
        run.launch();
        run.idle(1500);
        // `run.follow(3)` moves on through the started screens, and the assert checks that they
        // end on CategoryActivity.
        run.follow(3);
        assertTrue(run.current instanceof CategoryActivity);
        // Passing null leaves the prompt unanswered.
        if (grantLocation != null) answerLocationPrompt(grantLocation);
        run.idle(2000);
    }

    void answerLocationPrompt(boolean grant) {
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        if (grant) shadowOf(run.app).grantPermissions(permission);
        else shadowOf(run.app).denyPermissions(permission);
        // Request code 2008 is delivered straight to the activity. The result 0 or -1 equals
        // PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, and the shadow grant or deny
        // above keeps later permission checks in line with it.
        run.current.onRequestPermissionsResult(2008, new String[]{permission},
                new int[]{grant ? 0 : -1});
    }

    FragmentActivity activity() {
        return (FragmentActivity) run.current;
    }

    Fragment content() {
        return activity().getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    <T extends View> T view(int id) {
        // Fails the test at once when no view has the id, instead of returning null.
        T view = run.current.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** The visible view showing exactly this text, on the screen or in its latest dialog. */
    View text(String text) {
        // The activity is searched first. The latest dialog is searched only if nothing is found
        // and that dialog is still showing, so a dismissed dialog's text never matches.
        View found = find(run.current.getWindow().getDecorView(), text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (found == null && dialog != null && dialog.isShowing()) found = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, found);
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view (or the clickable view holding it) and lets the app work for a while. */
    void tap(View view, long millis) {
        while (!view.isClickable()) view = (View) view.getParent();
        // This climbs to the nearest clickable ancestor, unlike EvaluationScreens.tap, which
        // climbs to one with click listeners.
        view.performClick();
        run.idle(millis);
    }

    void tap(String text) {
        tap(text(text), 1500);
    }

    void tapId(int id) {
        tap(view(id), 1500);
    }

    /** Picks a sector in the catalogue's service-centre tab. */
    void pickSector(String title) {
        tap(text(title), 2500);
    }

    /** The names the touch-point list shows, top down. */
    List<String> listed() {
        // Only laid-out rows are children of the RecyclerView, so rows off screen are missing.
        // Rows without `tv_facility_name` are skipped.
        RecyclerView list = view(R.id.rv_facilities);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_facility_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** The map the home screen's map fragment shows. */
    HostMap map() {
        // Searches `evvazaMapView` depth-first for the HostMapView inside it. If none is found,
        // `map()` fails with a NullPointerException.
        return mapView(view(R.id.evvazaMapView)).map();
    }

    private static HostMapView mapView(View view) {
        if (view instanceof HostMapView) return (HostMapView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HostMapView found = mapView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    void stop() {
        backend.stop();
    }
}
