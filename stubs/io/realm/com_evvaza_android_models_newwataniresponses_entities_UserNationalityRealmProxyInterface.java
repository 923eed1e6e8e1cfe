// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.models.newwataniresponses.entities.UserNationality.
 */
public interface com_evvaza_android_models_newwataniresponses_entities_UserNationalityRealmProxyInterface {

    String realmGet$arabicName();
    void realmSet$arabicName(String arabicName);
    String realmGet$englishName();
    void realmSet$englishName(String englishName);
    Integer realmGet$id();
    void realmSet$id(Integer id);
}
