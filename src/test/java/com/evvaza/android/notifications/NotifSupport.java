package com.evvaza.android.notifications;

import com.evvaza.android.utils.AppPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.StandInServer;

/** Setup shared by the notification tests: a signed-in user. */
final class NotifSupport {

    /**
     * Only static helpers, so no instances.
     */
    private NotifSupport() {
    }

    /** Signs up a user on the stand-in server and stores the session as the app's OTP step does. */
    static void signIn(StandInServer backend, String mobile, String language) throws Exception {
        // Sign-up comes first, since that call makes the server issue the code read with lastOtp.
        post(backend.baseUrl() + "authentication/signUp/otp", "{\"mobile\":\"" + mobile + "\"}");
        JsonObject verified = post(backend.baseUrl() + "authentication/otp/verify",
                "{\"mobile\":\"" + mobile + "\",\"otp\":\"" + backend.lastOtp(mobile) + "\"}");
        JsonObject data = verified.getAsJsonObject("data");
        AppPreferences.setSessionToken(data.get("accessToken").getAsString());
        AppPreferences.setTempSessionToken(data.get("refreshToken").getAsString());
        AppPreferences.setUserResId(data.get("userId").getAsString());
        AppPreferences.setUserMobileNumber(mobile);
        AppPreferences.setAppBegun(true);
        AppPreferences.setProfileComplete(true);
        // The tests pass "en", and the English texts they assert depend on it.
        AppPreferences.setLanguage(language);
    }

    /**
     * Posts JSON with no Authorization header, which fits the sign-up calls; an error status makes
     * getInputStream throw.
     */
    private static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // With the "\\A" delimiter, Scanner returns the whole stream as one token; an empty
            // body throws NoSuchElementException.
            return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
