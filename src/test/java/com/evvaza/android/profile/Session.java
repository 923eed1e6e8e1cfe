/*
 * Creates a signed-in user for the profile tests. The constructor clears Realm, sets the language
 * and the app-begun flag, takes the server from AppRun, asks it over HTTP for a code, then
 * verifies that code through the app's VerifyOtpPresenter and waits for its callback. The instance
 * helpers call the server with the session token the sign-in left in AppPreferences, so they need
 * the constructor to have succeeded first. user() reads back the server's record for this mobile,
 * which the tests assert against. The static helpers open the edit profile tab, write
 * single-colour PNGs and click a view by its text.
 */
package com.evvaza.android.profile;

import android.content.Intent;
import android.graphics.Bitmap;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.editprofile.EditProfileFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.evvaza.android.models.request.VerifyPhoneNumberRequest;
import com.evvaza.android.mvp.interactor.VerifyOtpPresenter;
import com.evvaza.android.utils.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.callbacks.PhoneVerification;
import io.realm.Realm;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StandInServer;

/** A signed-in user on the stand-in server: the code is requested over HTTP, verified by the app's own presenter. */
final class Session {
    /**
     * Server that every call goes to; user() also reads its stored users.
     */
    final StandInServer server;
    /**
     * Mobile number that identifies this user in the server's user list.
     */
    final String mobile;

    Session(AppRun run, String mobile) throws Exception {
        // Wipes every Realm object so that a previous test's user data cannot carry into this one.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        // Both preferences are set before any screen starts.
        AppPreferences.setLanguage("en");
        AppPreferences.setAppBegun(true);
        server = run.useServer();
        this.mobile = mobile;
        // Requesting the sign-up code makes the server hold an OTP for this mobile, which lastOtp
        // reads back below.
        call(new Request.Builder().url(server.baseUrl() + "authentication/signUp/otp")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"mobile\":\"" + mobile + "\"}")));
        // A one-element array lets the anonymous callback set the flag.
        boolean[] verified = {false};
        VerifyOtpPresenter presenter = new VerifyOtpPresenter();
        // Only the verification result is kept; every error callback is ignored, so a failure
        // shows up only as the timeout below.
        presenter.attachView(new PhoneVerification.ViewCallback() {
            public void onPhoneVerificationResult(boolean ok) { verified[0] = ok; }
            public void showPhoneVerificationError(String e) { }
            public void showLoading(boolean show, boolean cancelable) { }
            public void showHttpError(int code) { }
            public void showSessionExpired(String message) { }
            public void showNetworkError() { }
            public void showError(String message) { }
        });
        VerifyPhoneNumberRequest request = new VerifyPhoneNumberRequest();
        request.setPhoneNumber(mobile);
        request.setOtpNumber(server.lastOtp(mobile));
        presenter.verifyPhoneNumber(request);
        // Idles in up to 40 steps of run.idle(100), stopping as soon as the callback reports
        // success.
        for (int i = 0; i < 40 && !verified[0]; i++) run.idle(100);
        if (!verified[0]) throw new IllegalStateException("sign-in failed");
    }

    /** Fills the user's profile on the server (as the complete-profile step would). */
    void profile(String first, String last, String email, String birthDay, String gender, String nationalityId) throws IOException {
        // A multipart form PUT to users with the bearer token from sign-in; every value is sent as
        // given, including an empty nationality id.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("FirstName", first).addFormDataPart("LastName", last).addFormDataPart("Email", email)
                .addFormDataPart("DateOfBirth", birthDay).addFormDataPart("Gender", gender)
                .addFormDataPart("NationalityId", nationalityId).build();
        call(new Request.Builder().url(server.baseUrl() + "users").put(body)
                .header("Authorization", "Bearer " + AppPreferences.getSessionToken()));
    }

    /** The home screen, as the app opens it after sign-in. */
    CategoryActivity home(AppRun run) {
        // Starts CategoryActivity with showThankeYou set to false, then returns whatever AppRun
        // reports as the current activity after idling.
        run.start(new Intent(run.app, CategoryActivity.class).putExtra("showThankeYou", false));
        run.idle(1000);
        return (CategoryActivity) run.current;
    }

    /** Opens the bottom bar's profile tab and its edit screen. */
    static EditProfileFragment openEditProfile(AppRun run, CategoryActivity home) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.action_nav3);
        run.idle(1500);
        home.findViewById(R.id.tv_edit_profile).performClick();
        // Each step idles so the tab switch and the edit screen finish loading before the lookup.
        run.idle(1500);
        // The cast assumes the edit screen has replaced the profile tab in layout_content.
        return (EditProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    /** A PNG of one colour, as a photo on the device. */
    static File photo(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Every pixel gets the same opaque colour; the quality argument of 100 is ignored for PNG.
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Clicks the view showing this text (or its nearest clickable parent). */
    static boolean click(android.view.View view, String text) {
        // contentEquals lets any CharSequence text, including a spanned one, match the plain
        // string.
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            android.view.View target = view;
            // Climbs parents until one has a click listener. At the root it stops, and the root is
            // clicked even without one.
            while (!target.hasOnClickListeners() && target.getParent() instanceof android.view.View) {
                target = (android.view.View) target.getParent();
            }
            target.performClick();
            return true;
        }
        // Searches children depth first, and the first match ends the search.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The server's copy of this user. */
    JsonObject user() {
        // get() throws NoSuchElementException when no stored user has this mobile.
        return server.users().stream().filter(u -> mobile.equals(u.get("mobile").getAsString())).findFirst().get();
    }

    /** Stores an evaluation of the user (as the evaluation job would). */
    void evaluate(int channelId, int serviceId, int questionId, int rating) throws IOException {
        // The body is built by string concatenation, so the ids and the rating go in as bare JSON
        // numbers.
        String body = "{\"channelId\":" + channelId + ",\"serviceId\":" + serviceId
                + ",\"evaluaionCriterias\":[{\"questionId\":" + questionId + ",\"rating\":" + rating + "}]}";
        call(new Request.Builder().url(server.baseUrl() + "evaluation/submit")
                .post(RequestBody.create(MediaType.parse("application/json"), body))
                .header("Authorization", "Bearer " + AppPreferences.getSessionToken()));
    }

    /** Bookmarks a touch point for the user (as the detail's bookmark button would). */
    void bookmark(int channelId) throws IOException {
        // Posts an empty body; the last path segment is the user resource id stored at sign-in.
        call(new Request.Builder().url(server.baseUrl() + "users/favourite/channel/" + channelId + "/beneficiary/"
                + AppPreferences.getUserResId()).post(RequestBody.create(null, new byte[0]))
                .header("Authorization", "Bearer " + AppPreferences.getSessionToken()));
    }

    private static void call(Request.Builder request) throws IOException {
        // Each call uses a new client and closes its response. A status outside 2xx becomes an
        // IOException carrying the code and body, which fails the setup step.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) throw new IOException(response.code() + " " + response.body().string());
        }
    }
}
