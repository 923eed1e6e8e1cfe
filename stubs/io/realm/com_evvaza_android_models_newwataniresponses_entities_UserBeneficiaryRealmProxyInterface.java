// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.models.newwataniresponses.entities.UserBeneficiary.
 */
public interface com_evvaza_android_models_newwataniresponses_entities_UserBeneficiaryRealmProxyInterface {

    Integer realmGet$id();
    void realmSet$id(Integer id);
    boolean realmGet$isActive();
    void realmSet$isActive(boolean isActive);
    String realmGet$isVerified();
    void realmSet$isVerified(String isVerified);
    String realmGet$mobile();
    void realmSet$mobile(String mobile);
    boolean realmGet$isBlocked();
    void realmSet$isBlocked(boolean isBlocked);
    String realmGet$otp();
    void realmSet$otp(String otp);
    String realmGet$createDate();
    void realmSet$createDate(String createDate);
    boolean realmGet$isIntegration();
    void realmSet$isIntegration(boolean isIntegration);
}
