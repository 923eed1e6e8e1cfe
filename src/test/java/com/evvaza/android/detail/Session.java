package com.evvaza.android.detail;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailFragment;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.utils.AppPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import server.StandInServer;

/**
 * A signed-in user on the stand-in server and the home screen the app opens for them: signs up
 * through the server's endpoints, stores what the OTP screen stores on success, launches the app
 * from its launcher and follows it to CategoryActivity.
 */
final class Session {
    final AppRun run = new AppRun();
    final StandInServer backend;
    final String token;
    CategoryActivity home;

    Session() throws IOException {
        backend = run.useServer();
        String mobile = "0551234567";
        post("authentication/signUp/otp", "{\"mobile\":\"" + mobile + "\"}");
        JsonObject data = post("authentication/otp/verify",
                "{\"mobile\":\"" + mobile + "\",\"otp\":\"" + backend.lastOtp(mobile) + "\"}").getAsJsonObject("data");
        token = data.get("accessToken").getAsString();
        String userId = data.get("userId").getAsString();
        AppPreferences.setAppBegun(true);
        AppPreferences.setLanguage("en");
        AppPreferences.setProfileComplete(true);
        AppPreferences.setSessionToken(token);
        AppPreferences.setTempSessionToken(data.get("refreshToken").getAsString());
        AppPreferences.setUserResId(userId);
        AppPreferences.setUserMobileNumber(mobile);
        AppPreferences.writeBoolean("user_video_view_status", true);
        AppPreferences.setCoachmarkShown(true);
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setPhoneNumber(mobile);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insertOrUpdate(user);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Ends the session's process state: stops the server and drops the preferences object that
     * AppPreferences keeps in a static field, so the next test starts like a fresh install.
     */
    void end() throws ReflectiveOperationException {
        backend.stop();
        Field prefs = AppPreferences.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(null)).edit().clear().commit();
        prefs.set(null, null);
    }

    /** Launches the app and follows it to the home screen. */
    Session home() {
        run.launch();
        run.idle(1500);
        home = (CategoryActivity) run.follow(3);
        run.idle(1500);
        return this;
    }

    /** Opens a touch point's detail as the home list's onFacilityClick does. */
    View openDetail(String id, String name, double csat, int evaluations) {
        Bundle args = new Bundle();
        args.putString("ministryId", "1");
        args.putString("touchPointId", id);
        args.putString("serviceName", name);
        args.putDouble("serviceRate", csat);
        args.putInt("evaluationsCount", evaluations);
        BaseFragment fragment = TouchPointDetailFragment.newInstance();
        fragment.setArguments(args);
        home.navigateTo("touch_point_detail", fragment, null);
        until(() -> fragment.getView() != null && !text(fragment.getView(), R.id.txt_rating_TPD).isEmpty()
                && ((RecyclerView) fragment.getView().findViewById(R.id.rv_touch_point_TPD)).getAdapter() != null);
        return fragment.requireView();
    }

    /** The view of the fragment the host shows under this tag. */
    View screen(String tag) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView();
    }

    /** Lets the app run until the condition holds, for at most ten seconds. */
    void until(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            run.idle(100);
        }
    }

    void tap(View root, int id) {
        root.findViewById(id).performClick();
        run.idle(1500);
    }

    /** The texts the list's adapter binds into this view, row by row (rows without it are skipped). */
    @SuppressWarnings("unchecked")
    static List<String> rows(RecyclerView list, int id) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView view = holder.itemView.findViewById(id);
            if (view != null) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Stores an evaluation with a comment, as the evaluation screen submits it. */
    void evaluate(int channelId, int serviceId, String comment) throws IOException {
        post("evaluation/submit", "{\"serviceId\":" + serviceId + ",\"channelId\":" + channelId + ",\"feedBackComment\":\"" + comment
                + "\",\"evaluaionCriterias\":[{\"questionId\":101,\"rating\":4}]}");
    }

    private JsonObject post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
