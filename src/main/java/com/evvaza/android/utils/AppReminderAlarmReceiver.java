/*
 * Posts a reminder notification when the app's alarm fires, unless notifications are turned off in
 * AppPreferences. showReminder has package access and takes its own id and text. Each call builds
 * a tap intent to the splash screen, makes sure the "evvaza_notification" channel exists on
 * Android 8 and later, then posts the notification.
 */
package com.evvaza.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.evvaza.android.R;
import com.evvaza.android.flows.splash.SplashActivity;

/**
 * Fired by the periodic app reminder alarm (NotificationScheduler.scheduleAppReminder); shows the
 * reminder notification while notifications are enabled. Tapping it opens the app.
 */
public class AppReminderAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppPreferences.isNotificationsEnabled()) {
            // Reusing the alarm request code as the notification id makes each firing replace the
            // previous reminder instead of adding another.
            showReminder(context, NotificationScheduler.ALARM_REQUEST_CODE,
                    context.getString(R.string.app_reminder_message));
        }
    }

    /**
     * Posts a reminder on the app's notification channel; the id is also the request code of the
     * PendingIntent that opens the splash screen.
     */
    static void showReminder(Context context, int notificationId, String message) {
        Intent openApp = new Intent(context, SplashActivity.class);
        // CLEAR_TASK together with NEW_TASK drops any open screens, so a tap starts again from the
        // splash screen.
        openApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // UPDATE_CURRENT reuses an existing PendingIntent with the same request code and refreshes
        // its extras. IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, openApp,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "evvaza_notification")
                .setSmallIcon(R.drawable.app_icon_notif)
                .setColor(ContextCompat.getColor(context, R.color.bluish_green_00816e))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Channels exist only from Android 8. Recreating an existing channel only updates its
        // name, so it is done on every call, before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("evvaza_notification",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, builder.build());
    }
}
