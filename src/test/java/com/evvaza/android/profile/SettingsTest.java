/*
 * Exercises the settings screen reached through the home menu. The push switch toggles the server
 * subscription along with the geofence work and alarm. A language choice restarts the app through
 * the splash in that language and back again. Reset clears the shown coach marks and restarts
 * home, and logout ends the server session, clears local data and opens the number screen. Each
 * test signs in with Session and goes through settings(), which refreshes home, clicks the menu
 * sheet's settings row by its text and checks that SettingsActivity now fills layout_content.
 */
package com.evvaza.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.menu.MenuBottomSheet;
import com.evvaza.android.flows.mobilenumberverification.NumberVerificationActivity;
import com.evvaza.android.flows.settings.SettingsActivity;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.geofencing.LocationWorkerReciver;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.ShownCoachMarks;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.utils.AppPreferences;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Locale;

import io.realm.Realm;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Settings (push, language, coach marks, logout). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void pushSwitchCancelsThenSchedulesGeofencing() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551240001");
        CategoryActivity home = openSettings(run, s);
        View push = home.findViewById(R.id.switch_push_notification);

        // The first click turns push off, so the switch starts on.
        push.performClick();
        run.idle(1500);
        assertFalse(s.user().get("isSubscribedToNotification").getAsBoolean());
        assertFalse(AppPreferences.isNotificationsEnabled());
        assertFalse(AppPreferences.isGeofencesRegistered());
        // Turning push off cancels the GeofenceRefresh work and removes its alarm.
        assertEquals(WorkInfo.State.CANCELLED, geofenceWork(run));
        assertFalse(geofenceAlarm(run));

        // The second click turns push back on, which enqueues the work again and schedules the
        // alarm.
        push.performClick();
        run.idle(1500);
        assertTrue(s.user().get("isSubscribedToNotification").getAsBoolean());
        assertTrue(AppPreferences.isGeofencesRegistered());
        assertEquals(WorkInfo.State.ENQUEUED, geofenceWork(run));
        assertTrue(geofenceAlarm(run));
    }

    @Test
    public void languageChoiceRestartsTheAppInThatLanguage() throws Exception {
        // The test changes the language, so the default locale and the English preference are put
        // back in finally for the tests that follow.
        Locale before = Locale.getDefault();
        try {
            AppRun run = new AppRun();
            Session s = new Session(run, "0551240002");
            CategoryActivity home = openSettings(run, s);
            Activity splash = choose(run, home, R.id.relative_arabic_settings);
            assertEquals("ar", AppPreferences.getLanguage());
            assertEquals(SplashActivity.class, splash.getClass());
            // The configuration locale and the right-to-left layout direction must both follow the
            // choice.
            assertEquals("ar", splash.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals(View.LAYOUT_DIRECTION_RTL, splash.getWindow().getDecorView().getLayoutDirection());
            run.idle(1500);
            // After idling, the splash has started home.
            Activity restarted = run.follow(1);
            assertEquals(CategoryActivity.class, restarted.getClass());
            assertEquals("الرئيسية", ((BottomNavigationView) restarted.findViewById(R.id.bottom_navigation_view)).getMenu().getItem(0).getTitle().toString());
            // The detail's count row for touch point 1001 now shows the count in Arabic text.
            assertEquals("3 تقييم", evaluationCount(run, restarted));

            // Back to English in the same process: the detail's count row, read through AppUtils, follows.
            choose(run, settings(run, (CategoryActivity) restarted), R.id.relative_english_settings);
            run.idle(1500);
            // The same row reads in English again, so the count follows the language back.
            assertEquals("3 evaluations", evaluationCount(run, run.follow(1)));
        } finally {
            Locale.setDefault(before);
            AppPreferences.setLanguage("en");
        }
    }

    /** Taps a language in Settings, confirms, and returns the splash the app restarts with. */
    private static Activity choose(AppRun run, CategoryActivity home, int language) {
        home.findViewById(language).performClick();
        run.idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.idle(300);
        return run.follow(1);
    }

    /** The evaluation count row of touch point 1001's detail, opened as a notification opens it. */
    private static String evaluationCount(AppRun run, Activity home) {
        Bundle extras = new Bundle();
        extras.putString("touchPointId", "1001");
        Navigator.getInstance().openTouchPointDetail(home, extras);
        Activity detail = run.follow(1);
        // Idles so the detail's data loads before the row is read.
        run.idle(1500);
        return ((TextView) detail.findViewById(R.id.txt_eval_total_count_TPD)).getText().toString();
    }

    @Test
    public void resetShowsCoachMarksAgainFromHome() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551240003");
        CategoryActivity home = openSettings(run, s);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Marks a coach mark as shown in Realm and sets the shown flag in preferences, so reset
        // has something to clear.
        realm.insertOrUpdate(new ShownCoachMarks(1));
        realm.commitTransaction();
        AppPreferences.setCoachmarkShown(true);

        // There is no idle after the click: the checks that follow require reset to clear both
        // stores and finish home within the click itself.
        home.findViewById(R.id.relative_reset_to_first_launch).performClick();
        assertEquals(0, realm.where(ShownCoachMarks.class).findAll().size());
        assertFalse(AppPreferences.isCoachmarkShown());
        assertTrue(home.isFinishing());
        assertEquals(CategoryActivity.class.getName(), run.nextStarted().getComponent().getClassName());
    }

    @Test
    public void logoutTellsServerClearsDataAndOpensNumberScreen() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551240004");
        CategoryActivity home = openSettings(run, s);
        // The token is read before logout so the old session can be tried against the server
        // afterwards.
        String token = AppPreferences.getSessionToken();

        home.findViewById(R.id.txt_logout_settings).performClick();
        run.idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.idle(1500);
        // Fetches the user's record with the token from before logout.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(s.server.baseUrl() + "users/" + s.mobile)
                .header("Authorization", "Bearer " + token).build()).execute()) {
            assertEquals(401, answer.code()); // the server ended the session
        }
        // Local state is gone: the stored user id is empty and no UserInfo rows remain in Realm.
        assertEquals("", AppPreferences.getUserResId());
        assertEquals(0, Realm.getDefaultInstance().where(UserInfo.class).findAll().size());
        Intent next = run.nextStarted();
        assertEquals(NumberVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    private static CategoryActivity openSettings(AppRun run, Session s) {
        return settings(run, s.home(run));
    }

    private static CategoryActivity settings(AppRun run, CategoryActivity home) {
        // After refresh and an idle, the menu sheet is expected under MenuBottomSheet.TAG.
        home.refresh();
        run.idle(300);
        DialogFragment menu = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(MenuBottomSheet.TAG);
        // Matches the localized settings label, so the same helper works after a switch to Arabic.
        assertTrue(Session.click(menu.getDialog().getWindow().getDecorView(), home.getString(R.string.settings)));
        run.idle(800);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof SettingsActivity);
        return home;
    }

    private static WorkInfo.State geofenceWork(AppRun run) throws Exception {
        // Unique work can hold several entries, and the last one in the list is taken as the
        // current state.
        List<WorkInfo> work = WorkManager.getInstance(run.app).getWorkInfosForUniqueWork("GeofenceRefresh").get();
        return work.get(work.size() - 1).getState();
    }

    private static boolean geofenceAlarm(AppRun run) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) run.app.getSystemService(Context.ALARM_SERVICE));
        // Alarms without a PendingIntent are skipped; the rest match when their saved intent's
        // component is LocationWorkerReciver.
        return alarms.getScheduledAlarms().stream().anyMatch(alarm -> alarm.operation != null && LocationWorkerReciver.class.getName()
                .equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()));
    }
}
