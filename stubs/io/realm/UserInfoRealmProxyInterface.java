// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.models.response.UserInfo.
 */
public interface UserInfoRealmProxyInterface {

    com.evvaza.android.models.newwataniresponses.entities.Nationality realmGet$country();
    long realmGet$dob();
    String realmGet$email();
    io.realm.RealmList realmGet$favouriteServiceCenters();
    String realmGet$firstName();
    String realmGet$gender();
    String realmGet$lastName();
    String realmGet$nationality();
    String realmGet$phoneNumber();
    String realmGet$pictureUrl();
    boolean realmGet$profileComplete();
    String realmGet$userId();
    void realmSet$country(com.evvaza.android.models.newwataniresponses.entities.Nationality country);
    void realmSet$dob(long dob);
    void realmSet$email(String email);
    void realmSet$favouriteServiceCenters(io.realm.RealmList favouriteServiceCenters);
    void realmSet$firstName(String firstName);
    void realmSet$gender(String gender);
    void realmSet$lastName(String lastName);
    void realmSet$nationality(String nationality);
    void realmSet$phoneNumber(String phoneNumber);
    void realmSet$pictureUrl(String pictureUrl);
    void realmSet$profileComplete(boolean profileComplete);
    void realmSet$userId(String userId);
}
