package com.evvaza.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.text.format.DateUtils;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.evvaza.android.AppRun;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.geofencing.GeofenceManager;
import com.evvaza.android.geofencing.GeofenceStore;
import com.evvaza.android.geofencing.LocationWorkerReciver;
import com.evvaza.android.geofencing.ServiceCenterGeofence2;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** Background geofencing from the repeating alarm to the notification and the server's list. */
@RunWith(RobolectricTestRunner.class)
public class GeofencingTest {

    /** King Fahad Medical City (centre 1001 of the server's data), radius 150 m, open every day. */
    private static final double LAT = 24.6889, LNG = 46.7044, METRE = 1 / 111_195.0;

    /**
     * Each test builds a fresh run and server in setUp.
     */
    private AppRun run;
    private StandInServer backend;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        backend = run.useServer();
        NotifSupport.signIn(backend, "0551000001", "en");
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // This enqueues the unique work "GeofenceRefresh" and the alarm that stayAt fires and the
        // worker test cancels.
        GeofenceManager.getInstance().scheduleRefresh(); // what the settings' push switch does
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void stayingAtACentreNotifiesSendsToServerAndTapOpensItsDetail() throws Exception {
        // At the centre itself, 0 m north.
        stayAt(0);

        Notification shown = onlyNotification();
        assertEquals("How satisfied are you with (King Fahad Medical City)'s services?",
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's title is empty; the whole question is in its text.
        assertEquals("", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        JsonObject sent = backend.notifications().get(0);
        // The rating question is recorded with type 3; the employee question later is recorded
        // with 4.
        assertEquals(3, sent.get("notificationTypeInt").getAsInt());
        assertEquals("1001", sent.get("serviceCenterId").getAsString());

        // Firing the notification's intent starts CategoryActivity with the centre id in
        // "touchPointId" and "IsGeofencing" set.
        shown.contentIntent.send();
        run.idle(300);
        Intent opened = run.nextStarted();
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("touchPointId"));
        assertTrue(opened.getBooleanExtra("IsGeofencing", false));
    }

    @Test
    public void outsideTheRadiusNothingIsShown() throws Exception {
        stayAt(200); // 200 m from the centre: beyond its 150 m radius and the 20 m margin
        // Neither a notification nor a server record appears.
        assertEquals(0, shadowOf(notifications()).size());
        assertEquals(0, backend.notifications().size());
    }

    @Test
    public void oncePerDayThenTheEmployeeQuestionOnTheThirdDayThenSilence() throws Exception {
        stayAt(0);
        stayAt(20); // same day, another spot inside the radius
        // The second stay on the same day adds no record, so the count stays 1.
        assertEquals(1, backend.notifications().size());

        long yesterday = System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS;
        // The last argument is 1, 2 and then 3 in the steps below: 1 lets today's stay notify
        // again (2 records), 2 turns it into the employee question (type 4), and 3 sends nothing.
        GeofenceStore.saveEvent(new ServiceCenterGeofence2(1001, yesterday, 1)); // seen yesterday only
        stayAt(40);
        assertEquals(2, backend.notifications().size());

        GeofenceStore.saveEvent(new ServiceCenterGeofence2(1001, yesterday, 2)); // two days in a row
        stayAt(60);
        List<JsonObject> sent = backend.notifications();
        assertEquals(3, sent.size());
        assertEquals(4, sent.get(2).get("notificationTypeInt").getAsInt());
        // The employee question is also shown as a notification.
        assertTrue(texts().contains("Do you work in (King Fahad Medical City)?"));

        GeofenceStore.saveEvent(new ServiceCenterGeofence2(1001, yesterday, 3)); // the day after
        stayAt(80);
        // The count stays 3 after the third stored day.
        assertEquals(3, backend.notifications().size());
    }

    @Test
    public void geofenceWorkerReArmsTheAlarm() throws Exception {
        // Every scheduled alarm is cancelled first, so any alarm found later can only have come
        // from the worker.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) run.app.getSystemService(Context.ALARM_SERVICE));
        // get() waits on the future for the work's info; setUp left exactly one entry under this
        // name.
        List<WorkInfo> work = WorkManager.getInstance(run.app).getWorkInfosForUniqueWork("GeofenceRefresh").get();
        assertEquals(1, work.size());
        alarms.getScheduledAlarms().forEach(alarm -> ((AlarmManager) run.app.getSystemService(Context.ALARM_SERVICE))
                .cancel(alarm.operation));
        assertEquals(0, alarms.getScheduledAlarms().size());

        // Starting the work by its id runs the job at once instead of waiting for its schedule.
        WorkManagerImpl.getInstance(run.app).startWork(work.get(0).getId().toString()); // the job runs
        // Polls up to 50 times, 100 ms apart (at most about 5 s), until an alarm appears.
        for (int i = 0; i < 50 && alarms.getScheduledAlarms().isEmpty(); i++) {
            run.idle(100);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The re-armed alarm repeats every 5 minutes (300,000 ms) and targets
        // LocationWorkerReciver.
        assertEquals(5 * 60_000L, alarm.getIntervalMs());
        assertEquals(LocationWorkerReciver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** The device stays this many metres north of the centre over two alarms. */
    private void stayAt(double metresNorth) {
        LocationManager device = (LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) run.app.getSystemService(Context.ALARM_SERVICE));
        // Two fixes, the second 2 m further north: stayAt(20) places them at 20 m and 22 m, both
        // inside the 150 m radius.
        for (int fix = 0; fix < 2; fix++) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            // METRE converts metres to degrees of latitude; 200 m gives 200 / 111,195 ≈ 0.0018
            // degrees.
            location.setLatitude(LAT + metresNorth * METRE + fix * 2 * METRE);
            location.setLongitude(LNG);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(device).simulateLocation(location);
            // The alarm is fired after each fix is simulated, so the work it starts sees that fix.
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            run.idle(300);
        }
        run.idle(2500); // the nearest-centres request is debounced by 1.2 s
    }

    private NotificationManager notifications() {
        return (NotificationManager) run.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification onlyNotification() {
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        // Fails unless exactly one notification is shown.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            // String.valueOf turns a missing text into "null" instead of throwing.
            out.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return out;
    }
}
