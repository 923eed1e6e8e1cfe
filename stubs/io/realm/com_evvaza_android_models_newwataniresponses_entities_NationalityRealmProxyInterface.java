// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.models.newwataniresponses.entities.Nationality.
 */
public interface com_evvaza_android_models_newwataniresponses_entities_NationalityRealmProxyInterface {

    Integer realmGet$id();
    void realmSet$id(Integer id);
    String realmGet$createdDate();
    void realmSet$createdDate(String createdDate);
    String realmGet$updateDate();
    void realmSet$updateDate(String updateDate);
    String realmGet$englishName();
    void realmSet$englishName(String englishName);
    String realmGet$arabicName();
    void realmSet$arabicName(String arabicName);
}
