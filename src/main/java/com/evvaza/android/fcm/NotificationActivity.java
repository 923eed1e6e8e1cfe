/*
 * Opens the screen a notification points to by passing the NotificationContent from the launching
 * intent to EvvazaNotificationManager.
 */
package com.evvaza.android.fcm;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import androidx.annotation.Nullable;

import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.utils.Logger;

/**
 * Hands the parcelled NotificationContent to EvvazaNotificationManager and finishes in onResume,
 * so it never stays on screen.
 */
public class NotificationActivity extends AppCompatActivity {

    public static final String TAG = NotificationActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logError(TAG, "onCreate: ");
        handleIntent( getIntent() );
    }

    @Override
    protected void onResume() {
        super.onResume();
        finish();
    }

    /**
     * The extra is read twice, once to test it and once to pass it on. When the intent or the
     * extra is missing, handleMissingMessage runs and does nothing, so the activity only finishes
     * in onResume.
     */
    private void handleIntent( Intent intent ) {
        if ( intent != null && intent.getParcelableExtra("remote_message") != null )
        {
            EvvazaNotificationManager.handleNotification((NotificationContent) intent.getParcelableExtra("remote_message"));
        }
        else {
            handleMissingMessage();
        }
    }

    private void handleMissingMessage() {

    }

}
