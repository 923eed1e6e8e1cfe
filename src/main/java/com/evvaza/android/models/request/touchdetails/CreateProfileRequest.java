package com.evvaza.android.models.request.touchdetails;

/**
 * Body of the create-profile call; the notification id (FCM token) is set just before sending.
 */
public class CreateProfileRequest {
    private String notificationId;

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
