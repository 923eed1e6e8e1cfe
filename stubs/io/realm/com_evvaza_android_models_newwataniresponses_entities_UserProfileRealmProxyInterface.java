// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.models.newwataniresponses.entities.UserProfile.
 */
public interface com_evvaza_android_models_newwataniresponses_entities_UserProfileRealmProxyInterface {

    Integer realmGet$id();
    void realmSet$id(Integer id);
    Integer realmGet$evaluation();
    void realmSet$evaluation(Integer evaluation);
    String realmGet$createDate();
    void realmSet$createDate(String createDate);
    String realmGet$nid();
    void realmSet$nid(String nid);
    String realmGet$firstName();
    void realmSet$firstName(String firstName);
    String realmGet$lastName();
    void realmSet$lastName(String lastName);
    String realmGet$email();
    void realmSet$email(String email);
    String realmGet$gender();
    void realmSet$gender(String gender);
    String realmGet$birthDay();
    void realmSet$birthDay(String birthDay);
    String realmGet$profilePicture();
    void realmSet$profilePicture(String profilePicture);
    String realmGet$profilePic();
    void realmSet$profilePic(String profilePic);
    com.evvaza.android.models.newwataniresponses.entities.UserNationality realmGet$userNationality();
    void realmSet$userNationality(com.evvaza.android.models.newwataniresponses.entities.UserNationality userNationality);
    com.evvaza.android.models.newwataniresponses.entities.UserBeneficiary realmGet$userBeneficiary();
    void realmSet$userBeneficiary(com.evvaza.android.models.newwataniresponses.entities.UserBeneficiary userBeneficiary);
    String realmGet$extractedNationality();
    void realmSet$extractedNationality(String extractedNationality);
}
