package com.evvaza.android.models.notification;

/**
 * Location record written to the Firebase database under users/&lt;userId&gt;. The database writes
 * the values its getters return.
 */
public class FirebaseNotificationData {
    private long userId;
    private double latitude;
    private double longitude;
    private String deviceId;

    public FirebaseNotificationData(long userId, double latitude, double longitude, String deviceId) {
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.deviceId = deviceId;
    }

    public long getUserId() {
        return userId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
