/*
 * Request pairing a device id with a flag telling whether that device is subscribed to
 * notifications. Both values come from the constructor, and either can be replaced through its
 * setter.
 */
package com.evvaza.android.models.request;

public class NotificationRequest {
    private String deviceId;
    private boolean isSubscribed;

    /**
     * The flag comes first and the device id second, which is the reverse of the field order.
     */
    public NotificationRequest(boolean isSubscribed, String deviceId) {
        this.isSubscribed = isSubscribed;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }
}
