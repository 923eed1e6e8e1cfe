package com.evvaza.android.models.request;

/**
 * Phone number and the OTP typed for it, with the device that asks. Field-based serialization
 * emits the field names as keys.
 */
public class VerifyPhoneNumberRequest {
    private String phoneNumber;
    private String otpNumber;
    private String deviceId;
    private String deviceType;
    private String notificationId;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getOtpNumber() {
        return otpNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setOtpNumber(String otpNumber) {
        this.otpNumber = otpNumber;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
