/*
 * Drives the app's push handling end to end under Robolectric. Each test signs a user in against
 * the test server, then push feeds a built FCM data message to FCMMessagingService and reads the
 * posted notification back from the shadow NotificationManager. tap fires that notification's
 * content intent and returns the activity intent started next, so the assertions see only what the
 * app posted and where it routed. Starting a screen first puts the app in the foreground, which
 * changes the routing.
 */
package com.evvaza.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.fcm.FCMMessagingService;
import com.evvaza.android.fcm.NotificationActivity;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.geofencing.GeofencingQuestionActivity;
import com.evvaza.android.flows.notificationlist.ListNotificationActivity;
import com.evvaza.android.flows.notificationlist.NotificationQuestionActivity;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailActivity;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailFragment;
import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.utils.AppPreferences;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** A push shows a notification, and tapping it opens the screen its type routes to. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Each test builds its own harness and server, so no started intents or recorded data carry
     * over between tests.
     */
    private AppRun run;
    private StandInServer backend;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        backend = run.useServer();
        // The routing asserted below assumes a signed-in user whose profile counts as complete
        // until a test clears that flag.
        NotifSupport.signIn(backend, "0551000004", "en");
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp so the next test can start its own.
        backend.stop();
    }

    @Test
    public void pushShowsItsTextInTheAppLanguageTypes5And6StaySilentAndTheTokenIsKept() {
        // Set before the push so the notification uses the Arabic title and body fields; the
        // expected body is the Arabic prefix plus centre 1001.
        AppPreferences.setLanguage("ar");
        // Rule 7 is positive, so push looks the notification up under id 7.
        Notification shown = push("1", "1001", "7");
        assertEquals("عنوان", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("نص 1001", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("evvaza_notification", shown.getChannelId());
        // Types 5 and 6 map to ids 5 and 6 from their zero rule id; their results are ignored
        // because the count below must stay at the single type-1 notification.
        push("5", "1001", "0");
        push("6", "1001", "0");
        assertEquals(1, shadowOf(notifications()).size());

        // A token refresh on a freshly set-up service ends up stored in preferences.
        Robolectric.setupService(FCMMessagingService.class).onNewToken("token-2");
        assertEquals("token-2", AppPreferences.getFcmToken());
    }

    @Test
    public void tapInTheBackgroundOpensHomeTheDetailOrTheSplash() {
        // With no activity running, a type-1 tap goes home with the centre as touchPointId and the
        // geofencing flag false, while type 3 sets that flag true.
        Intent contribute = tap(push("1", "1001", "0"));
        assertEquals(CategoryActivity.class.getName(), contribute.getComponent().getClassName());
        assertEquals("1001", contribute.getStringExtra("touchPointId"));
        assertFalse(contribute.getBooleanExtra("IsGeofencing", true));
        assertTrue(tap(push("3", "1002", "0")).getBooleanExtra("IsGeofencing", false));

        // In the background, types 2 and 4 also go home, and the rule id travels inside the
        // parcelable NotificationContent under remote_message.
        Intent question = tap(push("2", "1001", "11"));
        assertEquals(CategoryActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(11, ((NotificationContent) question.getParcelableExtra("remote_message")).getRuleId());
        Intent employee = tap(push("4", "1001", "12"));
        assertEquals(CategoryActivity.class.getName(), employee.getComponent().getClassName());

        // Once the profile is marked incomplete, a question push routes to the splash, and an
        // unhandled type such as 9 still passes its content along.
        AppPreferences.setProfileComplete(false);
        assertEquals(SplashActivity.class.getName(), tap(push("2", "1001", "13")).getComponent().getClassName());
        Intent other = tap(push("9", "1001", "14"));
        assertEquals(SplashActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(9, ((NotificationContent) other.getParcelableExtra("remote_message")).getNotificationType());
    }

    @Test
    public void tapInTheForegroundOpensTheQuestionScreensOrTheDetail() {
        // A running screen puts the app in the foreground, which sends type 2 to the
        // agree/disagree screen and type 4 to the employee question screen.
        run.start(new Intent(run.app, ListNotificationActivity.class));
        assertEquals(NotificationQuestionActivity.class.getName(),
                tap(push("2", "1001", "21")).getComponent().getClassName());
        assertEquals(GeofencingQuestionActivity.class.getName(),
                tap(push("4", "1001", "22")).getComponent().getClassName());
        // In the foreground, type 0 starts nothing, so nextStarted yields null.
        assertNull(tap(push("0", "1001", "23")));

        Intent contribute = tap(push("1", "1003", "0"));
        assertEquals(CategoryActivity.class.getName(), contribute.getComponent().getClassName());
        // Starting the home intent shows the detail fragment in the content container, so home
        // acts on touchPointId itself.
        FragmentActivity home = (FragmentActivity) run.start(contribute);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof TouchPointDetailFragment);
    }

    @Test
    public void twoPushesOfTheSameTypeEachOpenTheirOwnContent() {
        // Rule ids 41 and 42 give two separate notifications, and each tap must still carry its
        // own centre, so two same-type pushes must not share extras.
        Notification first = push("1", "1001", "41");
        Notification second = push("1", "1004", "42");
        assertEquals("1001", tap(first).getStringExtra("touchPointId"));
        assertEquals("1004", tap(second).getStringExtra("touchPointId"));
    }

    @Test
    public void theHandOffScreenOpensHomeOrHomeWithTheDetailOnTop() {
        NotificationContent general = new NotificationContent("Body", "نص", 0, "Title", "عنوان", 31);
        // Type 0 content on the hand-off screen starts home alone.
        run.start(new Intent(run.app, NotificationActivity.class).putExtra("remote_message", general));
        assertEquals(CategoryActivity.class.getName(), run.nextStarted().getComponent().getClassName());

        NotificationContent contribute = new NotificationContent("Body", "نص", 1, "Title", "عنوان", 32);
        contribute.setServiceCenterId("1001");
        // Type 1 with a centre starts two screens, the detail above home.
        run.start(new Intent(run.app, NotificationActivity.class).putExtra("remote_message", contribute));
        Intent detail = run.nextStarted(); // the task's activities are recorded top first
        assertEquals(TouchPointDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("touchPointId"));
        Intent home = run.nextStarted();
        assertEquals(CategoryActivity.class.getName(), home.getComponent().getClassName());
        run.start(home); // the host starts with the extras it expects
    }

    private Notification push(String type, String centre, String ruleId) {
        // Every field the service reads is set as data, with titles and bodies in both languages
        // so the app language decides which one is shown.
        RemoteMessage message = new RemoteMessage.Builder("evvaza@fcm.googleapis.com")
                .addData("notificationType", type).addData("serviceCenterId", centre).addData("ruleId", ruleId)
                .addData("titleEnglish", "Title").addData("bodyEnglish", "Body " + centre)
                .addData("titleArabic", "عنوان").addData("bodyArabic", "نص " + centre).build();
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(message);
        // The lookup assumes the service posts under the rule id when it is positive and otherwise
        // under the type: ("1","1001","7") reads id 7 and ("5","1001","0") reads id 5.
        int id = Integer.parseInt(ruleId) > 0 ? Integer.parseInt(ruleId) : Integer.parseInt(type);
        return shadowOf(notifications()).getNotification(id);
    }

    /** The user taps the notification; returns the screen the app then starts, or null. */
    private Intent tap(Notification notification) {
        try {
            // Sending the content intent is the tap; send throws a checked exception, which is
            // wrapped so callers need no throws clause.
            notification.contentIntent.send();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The idle lets the work queued by the tap run before the started intent is read.
        run.idle(300);
        return run.nextStarted();
    }

    private NotificationManager notifications() {
        return (NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
