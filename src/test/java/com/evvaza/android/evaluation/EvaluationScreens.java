package com.evvaza.android.evaluation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.models.newwataniresponses.apiresponses.VerifyOtpResponse;
import com.evvaza.android.network.api.NewEvvazaRestApi;
import com.evvaza.android.network.api.RetrofitProvider;
import com.evvaza.android.utils.AppPreferences;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Drives the evaluation screens the way a user does: taps on stars, cards and buttons. */
final class EvaluationScreens {
    private EvaluationScreens() {
    }

    /** A returning English-speaking user whose profile is complete, not signed in. */
    static StandInServer server(AppRun run) throws Exception {
        wipePreferences();
        StandInServer server = run.useServer();
        AppPreferences.setAppBegun(true);
        AppPreferences.setLanguage("en");
        AppPreferences.setProfileComplete(true);
        AppPreferences.writeBoolean("user_video_view_status", true);
        return server;
    }

    /**
     * AppPreferences keeps its first SharedPreferences in a static for the whole test JVM, so what
     * one test stores would otherwise be read by the next.
     */
    static void wipePreferences() throws Exception {
        Field field = AppPreferences.class.getDeclaredField("prefs");
        field.setAccessible(true);
        SharedPreferences prefs = (SharedPreferences) field.get(null);
        if (prefs != null) {
            prefs.edit().clear().commit();
        }
    }

    /** Signs the number in with the code the server sent, storing what the OTP screen stores. */
    static void signIn(StandInServer server, String mobile) {
        NewEvvazaRestApi api = RetrofitProvider.getInstance().provideNewEvvazaApi();
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        api.signUp(body).toBlocking().value();
        body.put("otp", server.lastOtp(mobile));
        VerifyOtpResponse verified = api.verifyOtp(body).toBlocking().value();
        AppPreferences.setSessionToken(verified.getVerifyOtp().getAccessToken());
        AppPreferences.setTempSessionToken(verified.getVerifyOtp().getRefreshToken());
        AppPreferences.setUserResId(verified.getVerifyOtp().getUserId().toString());
        AppPreferences.setUserMobileNumber(mobile);
    }

    /** Home, then the touch point's detail as a shared link opens it. */
    static void openTouchPoint(AppRun run, String touchPointId) {
        run.launch();
        run.idle(1000);
        run.follow(3);
        AppPreferences.setServiceType("SERVICE_CENTER");
        run.start(new Intent(run.app, CategoryActivity.class)
                .putExtra("DeepLinkShare", true).putExtra("touchPointId", touchPointId));
        waitFor(run, () -> withText(run, "Outpatient Clinics") != null);
    }

    static void waitFor(AppRun run, BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            run.idle(100);
        }
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    static void tap(AppRun run, String text) {
        View view = withText(run, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        run.idle(300);
    }

    /** The topmost visible view with this id: later fragments are added above earlier ones. */
    static View top(AppRun run, int id) {
        List<View> found = new ArrayList<>();
        collect(run.current.getWindow().getDecorView(), id, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    static void submit(AppRun run) {
        top(run, R.id.txt_submit_btn_dialog).performClick();
        run.idle(300);
    }

    /** Taps the n-th star image of the given criterion row on the evaluation screen. */
    static void stars(AppRun run, int row, int n) {
        int[] ids = {R.id.first, R.id.second, R.id.third, R.id.fourth, R.id.fifth};
        ViewGroup rows = (ViewGroup) top(run, R.id.linear_eval_rating_dialog);
        rows.getChildAt(row).findViewById(ids[n - 1]).performClick();
        run.idle(100);
    }

    /** Touches the rating bar of the given row (the link screens) where its n-th star is drawn. */
    static void bar(AppRun run, int row, int n) {
        ViewGroup rows = (ViewGroup) top(run, R.id.linear_eval_rating_dialog);
        SimpleRatingBar bar = rows.getChildAt(row).findViewById(R.id.ratingbar_eval_dialog);
        for (int x = 0; x < bar.getWidth() && bar.getRating() != n; x += 2) {
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        }
        run.idle(100);
    }

    /** The criterion titles shown on the topmost evaluation screen, in order. */
    static List<String> criteria(AppRun run) {
        List<String> titles = new ArrayList<>();
        ViewGroup rows = (ViewGroup) top(run, R.id.linear_eval_rating_dialog);
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.txt_eval_title_dialog)).getText().toString());
        }
        return titles;
    }

    static boolean notRatedShown(AppRun run, int row) {
        ViewGroup rows = (ViewGroup) top(run, R.id.linear_eval_rating_dialog);
        return rows.getChildAt(row).findViewById(R.id.txt_eval_not_rated_dialog).getVisibility() == View.VISIBLE;
    }

    static View withText(AppRun run, String text) {
        return withText(run.current.getWindow().getDecorView(), text);
    }

    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
