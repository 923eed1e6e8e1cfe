package com.evvaza.android.notifications;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.impl.WorkManagerImpl;

import com.evvaza.android.utils.AppPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.StandInServer;

/** Setup shared by the notification tests: a signed-in user and the process start Android does. */
final class NotifSupport {

    private NotifSupport() {
    }

    /**
     * What a device has when it starts the app's process and Robolectric lacks: a wall clock that
     * the framework (DateUtils...) shares with the app (Robolectric's starts in 1970), and the
     * manifest's content providers created (here the lifecycle-process and WorkManager
     * initialisers). The process-wide singletons they set up are reset first, as in a new process.
     */
    static void startProcess(Application app) throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        Object owner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        LifecycleRegistry registry = ReflectionHelpers.getField(owner, "mRegistry");
        if (registry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            if (info.name.endsWith("Initializer")) {
                @SuppressWarnings("unchecked")
                Class<? extends android.content.ContentProvider> type =
                        (Class<? extends android.content.ContentProvider>) Class.forName(info.name);
                Robolectric.setupContentProvider(type, info.authority);
            }
        }
    }

    /** Signs up a user on the stand-in server and stores the session as the app's OTP step does. */
    static void signIn(StandInServer backend, String mobile, String language) throws Exception {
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
        AppPreferences.setLanguage(language);
    }

    private static JsonObject post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
