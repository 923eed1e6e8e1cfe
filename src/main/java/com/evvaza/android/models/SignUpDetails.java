/*
 * Carries the details sent when signing up or logging in. The two constructors fill different
 * subsets. The first sets profile image, full name, display name, password and device data,
 * leaving email null. The second sets email, password and device data, leaving names and image
 * null. userId and token are never set by a constructor, only through setUserId and setToken.
 */
package com.evvaza.android.models;

public class SignUpDetails {
    private String userId;
    private String profileImageUrl;
    private String fullName;
    private String displayName;
    private String deviceId;
    private String notificationId;
    private String deviceType;
    private String password;
    private String email;

    /**
     * The display name comes last in the parameter list, not next to fullName; all seven
     * parameters are Strings, so passing them out of order still compiles.
     */
    public SignUpDetails(String profileImageUrl, String fullName, String deviceId, String notificationId, String deviceType, String password, String displayName) {
        this.profileImageUrl = profileImageUrl;
        this.fullName = fullName;
        this.deviceId = deviceId;
        this.notificationId = notificationId;
        this.deviceType = deviceType;
        this.password = password;
        this.displayName = displayName;
    }

    /**
     * The parameter order is password, email, notificationId, deviceId, deviceType, unlike the
     * field order; because every argument is a String, swapped arguments compile silently.
     */
    public SignUpDetails(String password, String email, String notificationId, String deviceId, String deviceType) {
        this.deviceId = deviceId;
        this.notificationId = notificationId;
        this.deviceType = deviceType;
        this.password = password;
        this.email = email;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getPassword() {
        return password;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    /**
     * Returns null until setToken has been called, since neither constructor sets token.
     */
    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Declared after the methods; Java allows a field anywhere in the class body, and the getter
     * and setter above use it.
     */
    private String token;

}
