package com.evvaza.android.missing;

import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.utils.AppPreferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StandInServer;

/** Test setup: a signed-in user with a complete profile, and touch points the server already holds. */
public final class Missing {

    /**
     * Posts the mobile to sign-up, then verifies with the OTP the server issued for that number;
     * the verify answer's "data" object supplies accessToken, refreshToken and userId, and the
     * access token is returned for direct server calls.
     */
    public static String login(StandInServer backend, String mobile) throws Exception {
        // The body is built by concatenation, so the mobile must hold no double quote or backslash
        // or the JSON breaks.
        post(backend, "authentication/signUp/otp", null, "{\"mobile\":\"" + mobile + "\"}");
        // lastOtp is read only after the sign-up post above, which is the call that makes the
        // server issue a code for this mobile.
        JsonObject data = post(backend, "authentication/otp/verify", null,
                "{\"mobile\":\"" + mobile + "\",\"otp\":\"" + backend.lastOtp(mobile) + "\"}").getAsJsonObject("data");
        // These writes go to the app's own preferences, so the app launched later in the test
        // finds this user signed in with a complete profile.
        AppPreferences.setAppBegun(true);
        AppPreferences.setLanguage("en");
        AppPreferences.writeBoolean("user_video_view_status", true);
        AppPreferences.setSessionToken(data.get("accessToken").getAsString());
        // The refresh token is stored in the temp-session slot.
        AppPreferences.setTempSessionToken(data.get("refreshToken").getAsString());
        AppPreferences.setUserResId(data.get("userId").getAsString());
        AppPreferences.setUserMobileNumber(mobile);
        AppPreferences.setProfileComplete(true);
        return data.get("accessToken").getAsString();
    }

    /**
     * Seeds a touch point straight on the server, without the form, with a fixed address,
     * coordinates and type "1"; returns data.id, which tests pass to setMissingStatus.
     */
    static String create(StandInServer backend, String token, String name) throws Exception {
        JsonObject res = post(backend, "app/missing-service-centers", token,
                "{\"name\":\"" + name + "\",\"address\":\"King Fahd Rd, Riyadh\",\"latitude\":24.71,\"longitude\":46.67,\"serviceCenterTypeId\":\"1\"}");
        return res.getAsJsonObject("data").get("id").getAsString();
    }

    /** From the launcher to home, then "my touch points" from the menu. */
    static CategoryActivity myTouchPoints(AppRun run) {
        // The launch wait lets the start screens settle before the activity is followed.
        run.launch();
        run.idle(1500);
        // The activity reached here is cast to CategoryActivity, so any other screen at that point
        // throws ClassCastException.
        CategoryActivity home = (CategoryActivity) run.follow(3);
        home.refresh();
        run.idle(300);
        // Choosing the menu entry by its string id opens "my touch points" inside the same
        // activity, which is why home itself is returned.
        home.onItemSelected(R.string.my_touchpoints);
        run.idle(1000);
        return home;
    }

    /** The page of "my touch points" tab 0 (pending), 1 (accepted) or 2 (rejected). */
    static View tab(CategoryActivity home, int index) {
        // Reads the page fragment through the pager's adapter by index and takes that instance's
        // view, so this relies on getItem handing back the fragment the pager shows.
        return ((FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.viewpager_touchpoint)).getAdapter())
                .getItem(index).getView();
    }

    /** Taps the first pending row, which opens the form to edit it; returns the form's view. */
    static View openFirstPending(AppRun run, CategoryActivity home) {
        RecyclerView pending = tab(home, 0).findViewById(R.id.recycler_missing_touchpoint_mtl);
        // getChildAt(0) is the first laid-out row; with an empty pending list it is null and the
        // click throws NullPointerException.
        pending.getChildAt(0).findViewById(R.id.card_view_touchpoint).performClick();
        run.idle(500);
        // The form is found by the fragment tag "add_missing_touch_point", the same tag the add
        // button's form is looked up by in the form test.
        return home.getSupportFragmentManager().findFragmentByTag("add_missing_touch_point").getView();
    }

    /** The user's missing touch points as the server holds them. */
    static JsonArray mine(StandInServer backend, String token) throws Exception {
        // No method is set, so HttpURLConnection sends a GET.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "app/missing-service-centers").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStream in = c.getInputStream()) {
            // The list sits under data.content of the answer.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("content");
        }
    }

    /**
     * Shared POST for setup calls: the JSON goes out as UTF-8, the bearer header is added only for
     * a non-null token, and the answer is parsed as one JSON object; an error status makes
     * getInputStream throw, so a failing setup fails the test.
     */
    private static JsonObject post(StandInServer backend, String path, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        // Without setDoOutput the connection cannot take a request body.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        // The body stream is closed before the answer is read, so the request is complete when the
        // response is fetched.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
