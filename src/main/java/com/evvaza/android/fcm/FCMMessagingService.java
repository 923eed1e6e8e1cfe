/*
 * Receives Firebase Cloud Messaging data messages and shows them as system notifications.
 * onMessageReceived turns the message's string data map into a JsonObject, which Gson binds to
 * NotificationContent. Types 5 and 6 stop there; every other type goes to showNotification.
 * showNotification picks the title and body by app language and builds a notification whose tap
 * sends a broadcast to NotificationClickReceiver, with the content under "remote_message".
 * onNewToken stores each refreshed token in AppPreferences.
 */
package com.evvaza.android.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.Logger;

public class FCMMessagingService extends FirebaseMessagingService {

    private static final String TAG = FCMMessagingService.class.getSimpleName();

    /**
     * Called when a new FCM token is issued; the token is stored in the app settings.
     */
    @Override
    public void onNewToken(String s) {
        Logger.logDebug(TAG, "RefreshedFMS");
        AppPreferences.setFcmToken(s);
    }

    @NonNull
    private JsonObject buildDataMap(RemoteMessage message) {
        JsonObject remoteData = new JsonObject();
        JsonParser jsonParser = new JsonParser();
        for (String key : message.getData().keySet()) {
            String val = message.getData().get(key);
            try {
                remoteData.add(key, jsonParser.parse(val));
            }catch (JsonSyntaxException jse){
                remoteData.addProperty(key, val);
            }
        }

        return remoteData;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.
        Logger.logDebug(TAG, "From: " + remoteMessage.getFrom());
        Logger.logDebug(TAG, "remote message: " + remoteMessage.getData());
        // Only messages with a non-empty data map are handled; a message with no data entries
        // shows nothing.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() != 0) {

            NotificationContent remoteContent = null;
            // A payload that Gson cannot map is only logged, and remoteContent stays null, so no
            // notification appears.
            try{
                JsonObject res  = buildDataMap(remoteMessage);
                Gson gson = new Gson();
                remoteContent = gson.fromJson(res, NotificationContent.class);
            }catch (JsonSyntaxException e){
                Logger.logError(TAG, e.getMessage());
            }

            if (remoteContent!=null) {

                Logger.logDebug(TAG, "remote message:1 " + remoteContent);
                // Types 5 and 6 (REGISTER and APPUSAGE in NType) are accepted but produce no
                // visible notification.
                if (remoteContent.getNotificationType() != 5 && remoteContent.getNotificationType() != 6) {
                    showNotification(remoteContent);
                }
            }
        }
    }

    /**
     * Sends a local broadcast with this action, which only receivers registered through
     * LocalBroadcastManager in this process can get.
     */
    private void sendNotificationIconUpdate() {
        Intent intent = new Intent("com.evvaza.android.UPDATE_NOTIFICATION_ICON");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void showNotification(NotificationContent remoteMessage) {
        Logger.logDebug(TAG, "remote message:2 " + remoteMessage);
        // The tap goes to a broadcast receiver rather than straight to an activity, so the
        // receiver can choose a screen based on whether the app is in the foreground when the user
        // taps.
        Intent clickIntent = new Intent(this, NotificationClickReceiver.class);
        clickIntent.setAction("com.evvaza.android.notification_clicked");
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        clickIntent.putExtra("remote_message", remoteMessage);
        // Uses the rule id when it is positive, and otherwise the type. For example, ruleId 42
        // gives id 42; ruleId 0 with type 2 gives id 2. Two messages of the same type without a
        // rule id therefore replace each other in the tray.
        int notificationId = remoteMessage.getRuleId() > 0 ? (int) remoteMessage.getRuleId() : remoteMessage.getNotificationType();
        // The notification id is the request code, so each notification has its own pending
        // intent; FLAG_UPDATE_CURRENT puts this message's content into the one it replaces,
        // FLAG_ONE_SHOT lets it fire once, and a mutability flag is required when targeting
        // Android 12 or later.
        PendingIntent contentIntent = PendingIntent.getBroadcast(WtnApplication.getAppContext(), notificationId, clickIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Empty-string defaults keep null out of the builder. Language "ar" reads only the Arabic
        // fields, and any other language reads only the English fields, with no fallback to the
        // other language.
        String title = "";
        String message = "";

        if (AppPreferences.getLanguage().equals("ar")) {
            if (!TextUtils.isEmpty(remoteMessage.getTitleArabic())) {
                title = remoteMessage.getTitleArabic();
            }
            if (!TextUtils.isEmpty(remoteMessage.getBodyArabic())) {
                message = remoteMessage.getBodyArabic();
            }
        } else {
            if (!TextUtils.isEmpty(remoteMessage.getTitleEnglish())) {
                title = remoteMessage.getTitleEnglish();
            }
            if (!TextUtils.isEmpty(remoteMessage.getBodyEnglish())) {
                message = remoteMessage.getBodyEnglish();
            }
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id must equal the one created below. On Android O and later, the channel's
        // importance takes the place of setPriority and setSound.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "evvaza_notification")
                .setSmallIcon(R.drawable.app_icon_notif)
                .setColor(AppUtils.getColor(R.color.bluish_green_00816e))
                .setAutoCancel(true)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(defaultSoundUri)
                .setContentIntent(contentIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            // Creating a channel whose id already exists does not reset its importance, so calling
            // this on every message keeps any changes the user made.
            NotificationChannel channel = new NotificationChannel("evvaza_notification", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        if (notificationManager != null) {
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

}
