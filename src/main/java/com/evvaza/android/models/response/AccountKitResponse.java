/*
 * Holds the result of a sign-in exchange: session, firebaseToken and temporary tokens, a
 * profile-complete flag and the signed-in UserInfo. Fields carry no annotations, so a default Gson
 * mapping reads keys matching the field names, such as isProfileComplete.
 */
package com.evvaza.android.models.response;

public class AccountKitResponse {

    private String sessionToken;
    private String firebaseToken;
    private boolean isProfileComplete;
    /**
     * UserInfo is a Realm object; an instance parsed here is unmanaged until it is copied into a
     * Realm.
     */
    private UserInfo userInfo;
    private String tempToken;

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getTempToken() {
        return tempToken;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isProfileComplete() {
        return isProfileComplete;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public void setProfileComplete(boolean profileComplete) {
        isProfileComplete = profileComplete;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Prints userInfo through UserInfo.toString, so a null userInfo shows as null.
        return "AccountKitResponse{" +
                "sessionToken='" + sessionToken + '\'' +
                ", firebaseToken='" + firebaseToken + '\'' +
                ", isProfileComplete=" + isProfileComplete +
                ", userInfo=" + userInfo +
                ", tempToken='" + tempToken + '\'' +
                '}';
    }
}
