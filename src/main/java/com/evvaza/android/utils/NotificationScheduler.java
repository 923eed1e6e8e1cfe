/*
 * Schedules two kinds of reminder alarms through AlarmManager broadcasts. The app reminder uses
 * ALARM_REQUEST_CODE and AppReminderAlarmReceiver and repeats every 90 days. The registration
 * reminder uses REGISTER_REQUEST_CODE and RegisterReminderAlarmReceiver and fires once, 24 hours
 * after a base time. Start times and flags for both live in AppPreferences. Each cancel method
 * rebuilds a PendingIntent with the same request code, receiver and flag as its schedule method,
 * which lets AlarmManager.cancel match the alarm.
 */
package com.evvaza.android.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evvaza.android.application.WtnApplication;

import java.util.Calendar;

/**
 * Utility class for scheduling reminder notifications.
 * Handles both periodic app usage reminders and one-time registration reminders.
 */
public class NotificationScheduler {

    public static final int ALARM_REQUEST_CODE = 205;
    public static final int REGISTER_REQUEST_CODE = 206;

    /**
     * Schedule periodic app reminder
     */
    public static void scheduleAppReminder() {
        Long alarmTime = AppPreferences.getAppReminderTime();
        Long time = System.currentTimeMillis();
        // A stored time of 0 means there was no earlier schedule, so counting starts from now.
        if (alarmTime == 0) {
            alarmTime = time; // use the current time if it is the first time
        }
        AlarmManager alarmManager = (AlarmManager) WtnApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(WtnApplication.getAppContext(), AppReminderAlarmReceiver.class);
        PendingIntent resultIntent = PendingIntent.getBroadcast(WtnApplication.getAppContext(), ALARM_REQUEST_CODE,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);

        Calendar calendar = Calendar.getInstance();
        // A base time T gives a first trigger three calendar months after T, which then repeats
        // every INTERVAL_DAY * 90 = 7,776,000,000 ms. A first trigger already in the past fires
        // right away. The stored time is then set to now, so the next call counts from this call.
        calendar.setTimeInMillis(alarmTime);
        /* Add here months */
        calendar.add(Calendar.MONTH, 3);

        /* Schedule to repeat interval */
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 90, resultIntent);

        // Update the time.
        AppPreferences.setAppReminderTime(System.currentTimeMillis());
    }

    /**
     * Cancel all scheduled app reminder notifications
     */
    public static void cancelAppReminder() {
        AlarmManager alarmManager = (AlarmManager) WtnApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(WtnApplication.getAppContext(), AppReminderAlarmReceiver.class);
        PendingIntent resultIntent = PendingIntent.getBroadcast(WtnApplication.getAppContext(), ALARM_REQUEST_CODE,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(resultIntent);
    }

    /**
     * Schedule one-time registration reminder
     */
    public static void scheduleRegisterReminder(boolean isNotificationScreen, boolean changeTime, boolean isCancel) {
        // Three flags from AppPreferences drive this method: whether a reminder was already
        // scheduled, whether registration is done, and whether the reminder screen was shown.
        boolean alreadyScheduled
                = AppPreferences.readBooleanWithDefault("REGISTER_NOTIFICATION_SCHEDULED", false);
        boolean registerDone
                = AppPreferences.readBooleanWithDefault("RegisterNotificationDone", false);
        boolean remindershown =
                AppPreferences.readBooleanWithDefault("RegisterNotificationScreen", false);
        // Read once here, so both branches below use the value stored before this call, even after
        // the first branch writes a new one.
        long time = AppPreferences.getRegisterNotificationScheduledTime();
        if ((!alreadyScheduled && !registerDone)
                || (isCancel && !registerDone)) { // only schedule first time or cancel until reg or
            // 24 hours reminder cancelled
            AlarmManager registerAlarmManager = (AlarmManager) WtnApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
            PendingIntent registerIntent =
                    PendingIntent.getBroadcast(WtnApplication.getAppContext(),
                            REGISTER_REQUEST_CODE,
                            new Intent(WtnApplication.getAppContext(), RegisterReminderAlarmReceiver.class),
                            PendingIntent.FLAG_IMMUTABLE);

            // Schedule registration reminder 24 hours later
            Calendar calendar = Calendar.getInstance();
            // A cancel-triggered reschedule counts from now, while a first schedule counts from
            // the stored time. Example: a stored time T gives an alarm at T + 24 hours.
            if (isCancel) {
                calendar.setTimeInMillis(System.currentTimeMillis());
            } else {
                calendar.setTimeInMillis(time);
            }

            /* Add here hours */
            calendar.add(Calendar.HOUR, 24);

            /* Schedule */
            registerAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), registerIntent);

            // Storing now and the scheduled flag makes later plain calls skip this branch. Before
            // registration is done, only isCancel can reach it again.
            AppPreferences.writeLong("RegisterNotificationScheduledTime", System.currentTimeMillis());
            AppPreferences.writeBoolean("REGISTER_NOTIFICATION_SCHEDULED", true);
        }

        // Re-arms the alarm at the stored time plus 24 hours, and set() with the same
        // PendingIntent replaces the earlier alarm. The screen flag below is written only when
        // this condition is false.
        if (changeTime && !registerDone) {
            AlarmManager registerAlarmManager = (AlarmManager) WtnApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
            PendingIntent registerIntent =
                    PendingIntent.getBroadcast(WtnApplication.getAppContext(),
                            REGISTER_REQUEST_CODE,
                            new Intent(WtnApplication.getAppContext(), RegisterReminderAlarmReceiver.class),
                            PendingIntent.FLAG_IMMUTABLE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            /* Add here hours */
            calendar.add(Calendar.HOUR, 24);
            registerAlarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), registerIntent);
        } else if (!registerDone && isNotificationScreen && !remindershown) {
            // update shown screen boolean
            AppPreferences.writeBoolean("RegisterNotificationScreen", true);
        }
    }

    /**
     * Cancel registration reminder
     */
    public static void cancelRegisterReminder() {
        // remove the 24 hours reminder and make it false
        AppPreferences.setRegisterNotificationSchedule(false, true, true, System.currentTimeMillis());
        // Built exactly like the PendingIntent in scheduleRegisterReminder so that cancel removes
        // that alarm; the preference update above runs before it.
        AlarmManager registerAlarmManager = (AlarmManager) WtnApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(WtnApplication.getAppContext(), RegisterReminderAlarmReceiver.class);
        PendingIntent registerIntent =
                PendingIntent.getBroadcast(WtnApplication.getAppContext(), REGISTER_REQUEST_CODE,
                        intent, PendingIntent.FLAG_IMMUTABLE);

        registerAlarmManager.cancel(registerIntent);
    }
}
