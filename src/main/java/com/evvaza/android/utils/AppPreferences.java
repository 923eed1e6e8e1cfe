package com.evvaza.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.models.notification.RegisterNotification;
import com.evvaza.android.models.response.home.Location;
import com.evvaza.android.network.api.RetrofitProvider;

/**
 * The type App preferences.
 */
public final class AppPreferences {

    /**
     * Null until init runs. Every accessor reads it directly, so init must come first.
     */
    private static SharedPreferences prefs;

    /**
     * Private constructor to prevent initialization of this class.
     */
    private AppPreferences(){
    }

    /**
     * Method to get app begun or not.
     *
     * @return to get app begun or not
     */
    public static boolean isAppBegun() {
        return readBoolean("isAppBegun");
    }

    /**
     * Method to get access token refresh or not.
     *
     * @return to get access token refresh or not
     */
    public static Boolean isAccessTokenRefresh() {
        // Boxed result, but never null: a missing key gives false.
        return readBoolean("access_token_refresh");
    }

    /**
     * Method to get SESSION_EXPIRING or not.
     *
     * @return to get SESSION_EXPIRING or not
     */
    public static Boolean isSessionExpiring() {
        return readBoolean("SESSION_EXPIRING");
    }

    /**
     * Read boolean boolean.
     *
     * @param key the key
     * @return the boolean
     */
    private static boolean readBoolean(String key) {
        // A missing key reads as false.
        return prefs.getBoolean(key, false);
    }

    /**
     * Read float float.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the float
     */
    private static Float readFloat(String key, Float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    /**
     * Read long long.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the long
     */
    private static long readLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Read an integer from preferences.
     * @param key - preference name to read
     * @param defaultValue - default value to return if the value is not found for the given key.
     * @return - return integer value for the given key.
     */
    public static int readInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Read string string.
     *
     * @param key the key
     * @return the string
     */
    public static String readString(String key) {
        // A missing key reads as "", never null. Writing null through writeString removes the key,
        // so it reads as "" afterwards too.
        return prefs.getString(key, "");
    }

    /**
     * Read string string.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the string
     */
    public static String readStringWithDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Read boolean boolean.
     *
     * @param key          the key
     * @param defaultValue the default value
     * @return the boolean
     */
    public static boolean readBooleanWithDefault(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * Clear preferences.
     */
    public static void clearPreferences() {
        // Keeps some values across the wipe. They must be read before clear() and written back
        // after it. Everything else, such as session tokens, email and saved locations, is
        // removed.
        String fcmToken = getFcmToken();
        String language = getLanguage();
        boolean is_app_begun = isAppBegun();
        boolean user_video_view_status = readBooleanWithDefault("user_video_view_status",false);
        long appReminderTime = getAppReminderTime();
        long registerNotificationScheduledTime = getRegisterNotificationScheduledTime();
        if (prefs != null)
            prefs.edit().clear().apply();
        setFcmToken(fcmToken);
        setAppReminderTime(appReminderTime);
        setLanguage(language);
        setAppBegun(is_app_begun);
        writeBoolean("user_video_view_status",user_video_view_status);
        // Register notification flags are reset to not screen-registered, scheduled and done. The
        // old scheduled time is kept, or the current time if none was stored.
        setRegisterNotificationSchedule(false,true,true
                ,registerNotificationScheduledTime);
    }

    /**
     * Sets session token.
     *
     * @param session_token the session token
     */
    public static void setSessionToken(String session_token) {
        writeString("session_token", session_token);
    }

    /**
     * Sets app reminder notification.
     *
     * @param time the time
     */
    public static void setAppReminderTime(long time) {
        writeLong("appReminderNotification",time);
    }

    /**
     * Sets coachmark shown.
     *
     * @param shown the shown
     */
    public static void setCoachmarkShown(boolean shown) {
        writeBoolean("COACHMARK2", shown);
    }

    /**
     * Sets server url.
     *
     * @param serverUrl the server url
     */
    public static void setServerUrl(String serverUrl) {
        writeString("serverUrl", serverUrl);
    }

    /**
     * Sets language.
     *
     * @param language the language
     */
    public static void setLanguage(String language) {
        writeString("language", language);
    }

    /**
     * Sets email.
     *
     * @param email the email
     */
    public static void setEmail(String email) {
        writeString("email", email);
    }

    /**
     * Sets fcm token.
     *
     * @param fcmToken the fcm token
     */
    public static void setFcmToken(String fcmToken) {
        writeString("fcmToken", fcmToken);
    }

    /**
     * Sets firebase auth token.
     *
     * @param firebaseAuthToken the firebase auth token
     */
    public static void setFirebaseAuthToken(String firebaseAuthToken) {
        writeString("firebaseAuthToken", firebaseAuthToken);
    }
    /**
     * Sets GEOFENCES REGISTERED.
     *
     * @param isgeofenceregistered is geofence registered or not
     */
    public static void setGeofencesRegistered(Boolean isgeofenceregistered) {
        writeBoolean("RIGISTER_GEOFENCES_STATUS", isgeofenceregistered);
    }


    /**
     * Sets app begun.
     *
     * @param isAppBegun is  app begun or not
     */
    public static void setAppBegun(boolean isAppBegun) {
        writeBoolean("isAppBegun", isAppBegun);
    }

    /**
     * Sets profile complete.
     *
     * @param isProfileComplete the is profile complete
     */
    public static void setProfileComplete(boolean isProfileComplete) {
        writeBoolean("isProfileComplete", isProfileComplete);
    }

    /**
     * Sets last updated time.
     *
     * @param lastUpdatedTime the last updated time
     */
    public static void setLastUpdatedTime(long lastUpdatedTime) {
        writeLong("lastUpdatedTime", lastUpdatedTime);
    }



    /**
     * Sets last updated location.
     *
     * @param lat the lat
     * @param lon the lon
     */
    public static void setLastUserLocation(double lat, double lon) {
        writeDouble("LAST_USER_LOCATION_LAT", lat);
        writeDouble("LAST_USER_LOCATION_LONG", lon);
    }

    /**
     * Sets last requested location.
     *
     * @param lat the lat
     * @param lon the lon
     */
    public static void setLastRequestedLocation(double lat, double lon) {
        writeDouble("LAST_USER_LOCATION_LAT_REQUESTED", lat);
        writeDouble("LAST_USER_LOCATION_LONG_REQUESTED", lon);
    }

    /**
     * Save map radius.
     * @param mapRadius - the radius of map (region).
     */

    public static void setMapRadius (int mapRadius) {
        writeInt("mapRadius", mapRadius);
    }

    /**
     * Gets session token.
     *
     * @return the session token
     */
    public static String getSessionToken(){
        return readString("session_token");
    }

    /**
     * Save map zoom level
     * @param mapZoomLevel - the current level of map zoom.
     */
    public static void setMapZoomLevel (float mapZoomLevel) {
        writeFloat("mapZoomLevel", mapZoomLevel);
    }

    /**
     * Get stored app reminder time.
     *
     * @return app reminder time
     */
    public static long getAppReminderTime()
    {
        // Returns 0 when no reminder was saved.
        return readLong("appReminderNotification",0);
    }

    /**
     * Is notifications enabled.
     *
     * @param notificationsEnabled the notifications enabled
     */
    public static void setNotificationsEnabled(boolean notificationsEnabled) {
        writeBoolean("isNotificationsEnabled", notificationsEnabled);
    }


    /**
     * Gets whether the coachmark was shown.
     *
     * @return true if the coachmark was shown
     */
    public static boolean isCoachmarkShown() {
        return readBoolean("COACHMARK2");
    }

    /**
     * Sets temp session token.
     *
     * @param tempSessionToken the temp session token
     */
    public static void setTempSessionToken(String tempSessionToken){
        writeString("tempSessionToken",tempSessionToken);
    }

    /**
     * Gets server url.
     *
     * @return the server url
     */
    public static String getServerUrl(){
        // Falls back to the server from RetrofitProvider when none was saved.
        return readStringWithDefault("serverUrl",
            RetrofitProvider.getmCurrentDevServer());
    }

    /**
     * Sets access token refresh flag.
     *
     * @param isExponentialBackOffdone the is exponential back offdone
     */
    public static void setAccessTokenRefresh(Boolean isExponentialBackOffdone) {
        // Passing null throws NullPointerException on unboxing. The same holds for the other
        // Boolean and Long setters.
        writeBoolean("access_token_refresh", isExponentialBackOffdone);
    }

    /**
     * Gets language.
     *
     * @return the language
     */
    public static String getLanguage() {
        return readString("language");
    }

    /**
     * Method to set GEOFENCES FIRST TIME OR NOT.
     * @param isGeofenceFirstTime whether geofences are registered for the first time
     */
    public static void setGeofencesFirstTime(Boolean isGeofenceFirstTime) {
        writeBoolean("RIGISTER_GEOFENCES_FIRSTTIME", isGeofenceFirstTime);
    }
    /**
     * Method to set SESSION_EXPIRING.
     *
     * @param isSessionExpiring set session expiring or not
     */
    public static void setSessionExpiring(Boolean isSessionExpiring) {
        writeBoolean("SESSION_EXPIRING", isSessionExpiring);
    }

    /**
     * Method to read Double value from preference file.
     * @param key key value for preference
     * @param defaultValue default value.
     * @return double value
     */
    public static double readDouble(String key, double defaultValue) {
        // SharedPreferences has no double type, so a double is stored as its 64-bit pattern in a
        // long. Example: 1.0 is stored as 0x3FF0000000000000 and reads back as exactly 1.0.
        // Reading a key that holds another type throws ClassCastException.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
    }


    /**
     * method to set register notification.
     * @param registerNotification setting register notification
     */
    public static void setRegisterNotification(RegisterNotification registerNotification){
        Gson gson = new Gson();
        // Stored as a JSON string; getRegisterNotification parses it back.
        writeString("registerNotification", gson.toJson(registerNotification));
    }

    /**
     * method to get email.
     * @return email;
     */
    public static String getEmail(){
        return readString("email");
    }

    /**
     * method to set if screen is registered, notification is scheduled or notification is done.
     * @param isScreenRegistered whether the register notification screen flag is set
     * @param isScheduled if the notification is scheduled or not
     * @param isDone whether the register notification is done
     * @param time sets scheduled time.
     */
    public static void setRegisterNotificationSchedule (Boolean isScreenRegistered,
                                                        Boolean isScheduled, Boolean isDone, Long time){
        writeBoolean("RegisterNotificationScreen", isScreenRegistered);
        writeBoolean("REGISTER_NOTIFICATION_SCHEDULED", isScheduled);
        writeBoolean("RegisterNotificationDone", isDone);
        writeLong("RegisterNotificationScheduledTime", time);
    }

    /**
     * Gets scheduled Time of notification.
     * @return time in long.
     */
    public static long getRegisterNotificationScheduledTime(){
        // Defaults to the current time when nothing was scheduled.
        return readLong("RegisterNotificationScheduledTime", System.currentTimeMillis());
    }

    /**
     * method to get fcmtoken.
     * @return the fcm token
     */
    public static String getFcmToken(){
        return readString("fcmToken");
    }

    public static void setServiceType(String type) {
        writeString("serviceType", type);
    }

    public static String getFirebaseAuthToken() {
        return readString("firebaseAuthToken");
    }

    public static boolean isGeofencesRegistered() {
        // Unlike readBoolean, a missing key reads as true.
        return prefs.getBoolean("RIGISTER_GEOFENCES_STATUS", true);
    }

    public static void setUserMobileNumber(String number) {
        writeString("userMobileNumber", number);
    }

    public static boolean isProfileComplete() {
        return readBoolean("isProfileComplete");
    }

    public static void setUserRegion(String region) {
        writeString("USER_REGION", region);
    }

    public static long getLastUpdatedTime() {
        return readLong("lastUpdatedTime", 0);
    }

    public static void setUserResId(String userId) {
        writeString("userResId", userId);
    }

    public static Location getLastUserLocation(){
        Location lastLocation = new Location();
        lastLocation.setLatitude(AppPreferences.readDouble("LAST_USER_LOCATION_LAT", 0.0));
        lastLocation.setLongitude(AppPreferences.readDouble("LAST_USER_LOCATION_LONG", 0.0));
        return lastLocation;
    }

    /**
     * Write double into preferences.
     *
     * @param key   the key
     * @param value the value
     */
    public static void writeDouble(String key, double value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Raw bits keep the value exact, so readDouble returns the same double.
        prefsEditor.putLong(key, Double.doubleToRawLongBits(value));
        prefsEditor.commit();
    }

    /**
     * Get last location requested value.
     *
     * @return - Location object containing latLng values.
     */

    public static Location getLastRequestedLocation () {
        Location lastLocation = new Location();
        lastLocation.setLatitude(AppPreferences.readDouble("LAST_USER_LOCATION_LAT_REQUESTED", 0.0));
        lastLocation.setLongitude(AppPreferences.readDouble("LAST_USER_LOCATION_LONG_REQUESTED", 0.0));
        return lastLocation;
    }

    /**
     * Write Float into preferences.
     * @param key - key value for preference.
     * @param value - value to write in the key.
     */
    public static void writeFloat(String key, float value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putFloat(key, value);
        prefsEditor.commit();
    }

    /**
     * Read map radius from preferences.
     * @return - radius value.
     */

    public static int getMapRadius () {
        // Defaults to 8 until setMapRadius is called.
        return readInt ("mapRadius", 8);
    }

    /**
     * Write integer into preferences.
     * @param key - preference name to write.
     * @param value - integer value to write into preference.
     */
    public static void writeInt(String key, int value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.commit();
    }

    /**
     * Read last zoom level of the map.
     * @return - float value of the zoom level.
     */

    public static Float getMapZoomLevel () {
        // Float.MIN_VALUE is the smallest positive float, not a negative one. It is what callers
        // get when no zoom was saved.
        return readFloat ("mapZoomLevel", Float.MIN_VALUE);
    }

    /**
     * Write long value into key.
     * @param key - preference name to write.
     * @param time - value to write.
     */
    public static void writeLong(String key, long time) {
        // commit() writes to disk synchronously on the calling thread, and its success result is
        // ignored. Every write* method works the same way, one commit per value.
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putLong(key, time);
        prefsEditor.commit();
    }

    /**
     * Gets is notifications enabled .
     *
     * @return the is notifications enabled.
     */
    public static boolean isNotificationsEnabled() {
        // Until the user saves a choice, this follows the system setting for this app's
        // notifications.
        return readBooleanWithDefault("isNotificationsEnabled",
                (NotificationManagerCompat
                        .from(WtnApplication.getAppContext()).areNotificationsEnabled()));
    }

    /**
     * Write canonical string.
     *
     * @param key   the key
     * @param value the value
     */
    public static void writeString(String key, String value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }

    /**
     * Gets temp session token.
     *
     * @return the temp session token
     */
    public static String getTempSessionToken() {
        return readString("tempSessionToken");
    }

    /**
     * Write canonical boolean.
     *
     * @param key   the key
     * @param value the value
     */
    public static void writeBoolean(String key, boolean value) {
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putBoolean(key, value);
        prefsEditor.commit();
    }

    /**
     * Gets geofences first time or not.
     *
     * @return to get geofance is first time registered or not.
     */
    public static boolean isGeofencesFirstTime() {
        return readBoolean("RIGISTER_GEOFENCES_FIRSTTIME");
    }

    /**
     * get the register notification.
     * @return the register notification
     */
    public static RegisterNotification getRegisterNotification(){
        RegisterNotification notification = new RegisterNotification();
        Gson gson = new Gson();
        // Gson yields null for the empty string a missing key reads as, so callers get null when
        // nothing was saved. The instance created above is always replaced.
        notification = gson.fromJson(readString("registerNotification"), RegisterNotification.class);
        return notification;
    }


    public static String getServiceType() {
        return readString("serviceType");
    }

    public static String getUserMobileNumber() {
        return readString("userMobileNumber");
    }

    public static String getUserRegion() {
        return readString("USER_REGION");
    }

    public static String getUserResId() {
        // NavigationDrawerActivity looks up the UserInfo record with this id.
        return readString("userResId");
    }

    /**
     * Initiate the shared preference object.
     *
     * @param context the context
     */
    public static void init(Context context) {
        // Only the first call creates the instance; contexts passed later are ignored. The file is
        // private to the app.
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getString(R.string.preference_file_key),
                    Context.MODE_PRIVATE);
        }
    }
}
