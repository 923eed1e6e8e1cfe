package com.evvaza.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvaza.android.R;

/**
 * Fired 24 hours after NotificationScheduler.scheduleRegisterReminder; reminds the user to finish
 * registering, unless registration is done or the profile is complete by then.
 */
public class RegisterReminderAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean registerDone = AppPreferences.readBooleanWithDefault("RegisterNotificationDone", false);
        if (!registerDone && !AppPreferences.isProfileComplete()) {
            AppReminderAlarmReceiver.showReminder(context, NotificationScheduler.REGISTER_REQUEST_CODE,
                    context.getString(R.string.register_reminder_message));
        }
    }
}
