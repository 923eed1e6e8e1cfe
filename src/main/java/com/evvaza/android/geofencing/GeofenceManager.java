/*
 * Decides whether to post local geofence notifications and keeps the background location refresh
 * scheduled. showGeofenceNotification builds Arabic and English text for a GeofenceRule, then
 * checks the rule's weekday, its daily time window and the per-center history in GeofenceStore.
 * Only when all three pass does it report the notification through GeofenceInteractor and post it
 * with showNotification. The history check can itself send the employee question on a center's
 * third consecutive day. scheduleRefresh and cancelRefresh set or clear both a five-minute alarm
 * aimed at LocationWorkerReciver and the unique periodic GeofenceWorker job, which calls
 * scheduleRefresh again.
 */
package com.evvaza.android.geofencing;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.WorkManager;

import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.fcm.NotificationClickReceiver;
import com.evvaza.android.fcm.EvvazaNotificationManager;
import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.models.request.GeofenceNotification;
import com.evvaza.android.mvp.interactor.GeofenceInteractor;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.Logger;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GeofenceManager {
    private static GeofenceManager instance;
    private PendingIntent alarmIntent;

    private GeofenceManager() {

    }

    public static GeofenceManager getInstance() {
        if (instance == null) {
            instance = new GeofenceManager();
        }
        return instance;
    }

    /**
     * Adds one day in milliseconds and asks whether the result falls today, so only a date from
     * yesterday returns true. For example, 23:00 yesterday plus 24 h is 23:00 today, while a date
     * from today or earlier than yesterday returns false.
     */
    public static boolean isYesterday(Date date) {
        long time = date.getTime();
        return DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Reports the notification to the backend before it is shown. An IllegalAccessException is
     * only logged, so the caller still posts the local notification.
     */
    public static void submitNotification(GeofenceNotification notification) {

        GeofenceInteractor interactor = new GeofenceInteractor();
        try {
            interactor.saveGeofenceNotification(notification);
        } catch (IllegalAccessException e) {
            Logger.logDebug("error", e.getMessage());
        }
    }

    /**
     * Called from isSuppressed when a center reaches its third day in a row. It runs no weekday or
     * time-window check and is reported with type IS_EMPLOYEE.
     */
    public static void showEmployeeQuestion(GeofenceRule r) {
        NotificationContent content = new NotificationContent();
        content.setTitleArabic("");
        content.setTitleEnglish("");

        // Gives a random value from 0 to 999. showNotification uses it as both the PendingIntent
        // request code and the notification id, so a later notification that draws the same value
        // takes the place of the earlier one.
        content.setRuleId((int)(Math.random() * 1000));
        content.setServiceCenterId(String.valueOf(r.getId()));

        content.setBodyArabic(MessageFormat.format("هل تعمل هنا ({0})؟", r.getNameArabic()));
        content.setBodyEnglish(MessageFormat.format("Do you work in ({0})?", r.getNameEnglish()));

        content.setNotificationType(EvvazaNotificationManager.NType.GeofencingQuestion.getEventId());
        submitNotification(new GeofenceNotification("IS_EMPLOYEE", content.getTitleEnglish(),
                content.getBodyEnglish(), content.getTitleArabic(), content.getBodyArabic(), r.getId()));
        showNotification(content);
    }

    public static void showGeofenceNotification(GeofenceRule r) {
        NotificationContent content = new NotificationContent();
        content.setTitleArabic("");
        content.setTitleEnglish("");

        content.setRuleId((int)(Math.random() * 1000));
        if (r != null) {
            content.setServiceCenterId(String.valueOf(r.getId()));
            // MessageFormat treats a single quote in the pattern as a quoting character, so the
            // apostrophe is passed as argument {1}. With the name X, the English body reads How
            // satisfied are you with (X)'s services?
            String apo = "'";
            content.setBodyEnglish(MessageFormat.format("How satisfied are you with ({0}){1}s services?", r.getNameEnglish(), apo));

            content.setBodyArabic(MessageFormat.format("هل استفدت من خدمات ({0})؟ قيّم تجربتك", r.getNameArabic()));

            content.setNotificationType(EvvazaNotificationManager.NType.Geofence.getEventId());
            // The && checks short-circuit left to right. isSuppressed, which writes to
            // GeofenceStore and may show the employee question, therefore runs only when the day
            // and time checks pass.
            if (isActiveToday(r) && isWithinTimeWindow(r) && !isSuppressed(r)) {
                submitNotification(new GeofenceNotification("GEOFENCE", content.getTitleEnglish(),
                        content.getBodyEnglish(), content.getTitleArabic(), content.getBodyArabic(), r.getId()));
                showNotification(content);
            }
        }
    }

    /**
     * Keeps a timestamp and a day count per center, with the count read through getRadius, so the
     * prompt goes out at most once a day for up to three consecutive days. Day 1 stores count 1
     * and shows the prompt. Day 2 finds yesterday with count 1, stores 2 and shows it. Day 3 finds
     * yesterday with count 2, stores 3 while keeping day 2's timestamp, suppresses the prompt and
     * asks the employee question. After that, count 3 is greater than 2, so every later call is
     * suppressed.
     */
    private static boolean isSuppressed(GeofenceRule r){

        List<ServiceCenterGeofence2> events = GeofenceStore.getEvents();

        boolean isSuppressed = false;

        for(ServiceCenterGeofence2 event: events) {

            if (event.getServiceCenterId() == r.getId()) {
                int count = event.getRadius();
                // A timestamp from today means the prompt already went out today, so it is
                // suppressed without touching the store.
                if (!DateUtils.isToday(event.getTimestamp())) {

                    if (isYesterday(new Date(event.getTimestamp())) && count < 2) {
                        ServiceCenterGeofence2 e2 = new ServiceCenterGeofence2(r.getId(), System.currentTimeMillis(), count + 1);
                        GeofenceStore.saveEvent(e2);
                        isSuppressed = false;
                    } else if (isYesterday(new Date(event.getTimestamp())) && count == 2) {
                        // Keeps the old timestamp rather than now, so on later days the event is
                        // no longer from yesterday and falls into the count > 2 branch.
                        ServiceCenterGeofence2 e2 = new ServiceCenterGeofence2(r.getId(), event.getTimestamp(), count + 1);
                        GeofenceStore.saveEvent(e2);
                        isSuppressed = true;

                        showEmployeeQuestion(r);

                    } else if (count > 2) {
                        isSuppressed = true;
                    } else {
                        // An event older than yesterday with a count of at most 2 restarts the
                        // streak at 1 with the current time.
                        ServiceCenterGeofence2 e2 = new ServiceCenterGeofence2(r.getId(), System.currentTimeMillis(), 1);
                        GeofenceStore.saveEvent(e2);
                        isSuppressed = false;
                    }
                } else {
                    isSuppressed = true;
                }
                return isSuppressed;
            }
        }

        // No event stored yet for this service center
        ServiceCenterGeofence2 e2 = new ServiceCenterGeofence2(r.getId(), System.currentTimeMillis(), 1);
        GeofenceStore.saveEvent(e2);
        isSuppressed = false;

        return isSuppressed;
    }

    /**
     * Compares the rule's weekday flags with Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is
     * Saturday. A rule with no flag set is never active.
     */
    private static boolean isActiveToday(GeofenceRule r) {
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (r.isSunday() && calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            return true;
        } else if (r.isMonday() && calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            return true;
        } else if (r.isTuesday() && calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            return true;
        } else if (r.isWednesday() && calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            return true;
        } else if (r.isThursday() && calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            return true;
        } else if (r.isFriday() && calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            return true;
        } else if (r.isSaturday() && calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            return true;
        }

        return false;
    }
    /**
     * SimpleDateFormat fills missing date fields with 1 January 1970, so times parsed with the
     * same pattern compare by time of day alone. Every caller in this class passes tomorrow as
     * false.
     */
    private static Calendar parseTime(String format, String time, boolean tomorrow) throws ParseException {
        Date date = new SimpleDateFormat(format).parse(time);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        if (tomorrow) {
            c.add(Calendar.DATE, 1);
        }

        return c;
    }

    /**
     * Formats now as HH:mm:ss and reparses it, so all three values share one date. Both bounds are
     * exclusive: with 08:00:00 to 17:00:00, 12:30:00 passes but 08:00:00 does not, and an end
     * earlier than the start never passes. A parse failure returns false.
     */
    private static boolean isWithinTimeWindow(GeofenceRule r) {

        String beginTime = r.getStartTime();
        String endTime = r.getEndTime();
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
        String currentTime = time.format(new Date());
        try {
            Calendar begin = parseTime("HH:mm:ss", beginTime, false);
            Calendar end = parseTime("HH:mm:ss", endTime, false);
            Calendar current = parseTime("HH:mm:ss", currentTime, false);

            Date x = current.getTime();
            if (x.after(begin.getTime()) && x.before(end.getTime())) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;

    }

    /**
     * A tap on the notification broadcasts to NotificationClickReceiver, carrying the content and
     * an IsGeofencing flag as extras.
     */
    private static void showNotification(NotificationContent content) {
        Context context = WtnApplication.getAppContext();

        Intent localNotificationData = new Intent(WtnApplication.getAppContext(), NotificationClickReceiver.class);
        localNotificationData.setAction("com.evvaza.android.notification_clicked");
        localNotificationData.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        localNotificationData.putExtra("remote_message", content);

        localNotificationData.putExtra("IsGeofencing", true);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(WtnApplication.getAppContext(), (int) content.getRuleId()
                , localNotificationData, PendingIntent.FLAG_ONE_SHOT
                | PendingIntent.FLAG_IMMUTABLE);
        String body = "", title = "";

        // Picks the Arabic or English text from the stored language, and a null or empty field
        // becomes an empty string. Both callers set empty titles, so only the body shows.
        if (AppPreferences.getLanguage().equals("ar")) {
            title = (!TextUtils.isEmpty(content.getTitleArabic()) ? content.getTitleArabic() : "");
            body = (!TextUtils.isEmpty(content.getBodyArabic()) ? content.getBodyArabic() : "");
        } else {
            title = (!TextUtils.isEmpty(content.getTitleEnglish()) ? content.getTitleEnglish() : "");
            body = (!TextUtils.isEmpty(content.getBodyEnglish()) ? content.getBodyEnglish() : "");
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(WtnApplication.getAppContext(), "evvaza_notification")
                        // small icon resource
                        .setSmallIcon(R.drawable.ic_notification_small)
                        .setColor(AppUtils.getColor(R.color.bluish_green_00816e))

                        .setAutoCancel(true)
                        .setContentTitle(title)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setContentText(body)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSound(defaultSoundUri)
                        // Set PendingIntent into Notification
                        .setContentIntent(pendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) WtnApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager != null) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel nc = new NotificationChannel("evvaza_notification", context.getString(R.string.app_name), importance);
            mNotificationManager.createNotificationChannel(nc);

        }
        // Issue the notification
        if (mNotificationManager != null) {
            mNotificationManager.notify((int) content.getRuleId(), mBuilder.build());
        }
    }
    /**
     * Rebuilds a PendingIntent with the same receiver class and request code 207 as
     * scheduleRefresh. AlarmManager matches by intent and request code, not by flags, so cancel
     * removes that alarm.
     */
    public void cancelRefresh() {

        AlarmManager alarmManager = (AlarmManager) WtnApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = new Intent(WtnApplication.getAppContext(), LocationWorkerReciver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(WtnApplication.getAppContext(), 207, serviceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);

        WorkManager.getInstance().cancelUniqueWork("GeofenceRefresh");

    }

    public void scheduleRefresh() {
        AlarmManager alarmManager = (AlarmManager) WtnApplication.getAppContext().getSystemService(Context.ALARM_SERVICE);
        Intent serviceIntent = new Intent(WtnApplication.getAppContext(), LocationWorkerReciver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(WtnApplication.getAppContext(), 207, serviceIntent,
                PendingIntent.FLAG_IMMUTABLE);


        // First trigger in 5 minutes, then repeat every 5 minutes
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.MINUTE,5);
        // INTERVAL_FIFTEEN_MINUTES / 3 is 900000 / 3 = 300000 ms. Because the PendingIntent equals
        // the earlier one, setting it again replaces the existing alarm instead of adding a
        // second.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_FIFTEEN_MINUTES / 3, pendingIntent);


        androidx.work.Constraints constraints = new androidx.work.Constraints.Builder()
                .setRequiresDeviceIdle(false)
                .setRequiresCharging(false)
                .build();
        // Runs GeofenceWorker every 7 hours with a 3-hour flex, so each run falls within the last
        // 3 hours of its period.
        androidx.work.PeriodicWorkRequest workRequest =
                new androidx.work.PeriodicWorkRequest.Builder(GeofenceWorker.class, 7, TimeUnit.HOURS, 3, TimeUnit.HOURS)
                        .setConstraints(constraints).build();
        // KEEP leaves an already enqueued GeofenceRefresh job untouched. GeofenceWorker can
        // therefore call back into this method to re-arm the alarm without restarting the periodic
        // work.
        WorkManager.getInstance().enqueueUniquePeriodicWork(
                "GeofenceRefresh",
                ExistingPeriodicWorkPolicy.KEEP, //Existing Periodic Work policy
                workRequest //work request
        );
    }
}
