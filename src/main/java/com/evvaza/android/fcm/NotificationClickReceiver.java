/*
 * Handles taps on the notifications that FCMMessagingService posts. onReceive stores the context,
 * and handleClick reads the NotificationContent under "remote_message". The target depends on
 * whether the app is in the foreground, the notification type, and whether the profile is
 * complete. Touch point types (1 and 3) start CategoryActivity in a fresh task with the service
 * center id. Question types open in-app question screens in the foreground or CategoryActivity in
 * the background. In the background, every other case opens the splash screen.
 */
package com.evvaza.android.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailActivity;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.Logger;

public class NotificationClickReceiver extends BroadcastReceiver {

    public static final String TAG = NotificationClickReceiver.class.getSimpleName();
    private Context context;

    @Override
    public void onReceive (Context context, Intent intent) {

        Logger.logDebug(TAG, "Notification Clicked");
        this.context = context;
        handleClick(intent);
    }

    private void handleClick(Intent intent) {
        Logger.logDebug(TAG, "Notification Clicked "+AppUtils.isAppInForeground());
        if (intent != null) {
            Logger.logDebug(TAG, "Notification Clicked 1"+AppUtils.isAppInForeground());
            // The extra is cast and then dereferenced in every branch below, so a non-null intent
            // must carry "remote_message".
            NotificationContent notificationContent = (NotificationContent) intent.getParcelableExtra("remote_message");
            // In the foreground there is no final else. Types 0, 5 and 6, and question types while
            // the profile is incomplete, do nothing on tap.
            if (AppUtils.isAppInForeground()) {
                if (notificationContent.getNotificationType() == EvvazaNotificationManager.NType.QUESTION_2.getEventId() && AppPreferences.isProfileComplete()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("remote_message", notificationContent);
                    Navigator.getInstance().openNotificationQuestion(bundle);
                }else if (notificationContent.getNotificationType() == EvvazaNotificationManager.NType.CONTRIBUTE_1.getEventId()) {
                    // Without an IsGeofencing extra, a contribute tap counts as non-geofencing and
                    // a geofence tap counts as geofencing.
                    openServiceCenter(notificationContent, intent.getBooleanExtra("IsGeofencing", false));
                }else if (notificationContent.getNotificationType() == EvvazaNotificationManager.NType.Geofence.getEventId()) {
                    openServiceCenter(notificationContent, intent.getBooleanExtra("IsGeofencing", true));
                }else if (notificationContent.getNotificationType() == EvvazaNotificationManager.NType.GeofencingQuestion.getEventId() && AppPreferences.isProfileComplete()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("remote_message", notificationContent);
                    Navigator.getInstance().openGeofencingQuestion(bundle);
                }
            } else {
                // In the background, both question types open CategoryActivity with the whole
                // content only when the profile is complete. A question tap with an incomplete
                // profile falls through to the splash branch, as do types 0, 5 and 6.
                if ((notificationContent.getNotificationType()==EvvazaNotificationManager.NType.QUESTION_2.getEventId() ||
                        notificationContent.getNotificationType()==EvvazaNotificationManager.NType.GeofencingQuestion.getEventId()) && AppPreferences.isProfileComplete()) {
                    openCategory(notificationContent);
                }else if (notificationContent.getNotificationType() == EvvazaNotificationManager.NType.CONTRIBUTE_1.getEventId()) {
                    openServiceCenter(notificationContent, intent.getBooleanExtra("IsGeofencing", false));
                }else if (notificationContent.getNotificationType()==EvvazaNotificationManager.NType.Geofence.getEventId()) {
                    openServiceCenter(notificationContent, intent.getBooleanExtra("IsGeofencing", true));
                }else {
                    Navigator.getInstance().openSplashWithNotification(notificationContent);
                }
            }
        }else {
            Logger.logDebug(TAG, "Notification Clicked Null");
        }
    }

    /**
     * Does nothing when the service center id is empty. Only categoryIntent is started. It needs
     * FLAG_ACTIVITY_NEW_TASK because the application context is not an activity, and CLEAR_TASK
     * drops any existing back stack, so the category screen becomes the task's root.
     */
    private void openServiceCenter(NotificationContent ntContent, boolean isGefoencing){
        if (!TextUtils.isEmpty(ntContent.getServiceCenterId())) {
            Bundle bundle = new Bundle();
            bundle.putString("touchPointId", ntContent.getServiceCenterId());
            Intent touchPointDetailIntent = new Intent(WtnApplication.getAppContext(), TouchPointDetailActivity.class);
            touchPointDetailIntent.putExtras(bundle);
            touchPointDetailIntent.putExtra("IsGeofencing", isGefoencing);
            touchPointDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent categoryIntent = new Intent(WtnApplication.getAppContext(), CategoryActivity.class);
            categoryIntent.putExtra("IsGeofencing", isGefoencing);
            categoryIntent.putExtra("touchPointId", ntContent.getServiceCenterId());
            categoryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            WtnApplication.getAppContext().startActivity(categoryIntent);
        }

    }

    /**
     * Passes the full content rather than an id, and clears the task for the same reason as
     * openServiceCenter.
     */
    void openCategory(NotificationContent notificationContent){
        Intent intent = new Intent(WtnApplication.getAppContext(), CategoryActivity.class);
        intent.putExtra("remote_message", notificationContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        WtnApplication.getAppContext().startActivity(intent);
    }

}
