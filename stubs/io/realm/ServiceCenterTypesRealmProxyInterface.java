// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.models.response.categories.ServiceCenterTypes.
 */
public interface ServiceCenterTypesRealmProxyInterface {

    String realmGet$createdBy();
    String realmGet$createdDate();
    String realmGet$entityId();
    String realmGet$id();
    com.evvaza.android.models.response.categories.Info realmGet$info();
    String realmGet$modifiedBy();
    String realmGet$modifiedDate();
    String realmGet$sectorId();
    String realmGet$status();
    String realmGet$version();
    void realmSet$createdBy(String createdBy);
    void realmSet$createdDate(String createdDate);
    void realmSet$entityId(String entityId);
    void realmSet$id(String id);
    void realmSet$info(com.evvaza.android.models.response.categories.Info info);
    void realmSet$modifiedBy(String modifiedBy);
    void realmSet$modifiedDate(String modifiedDate);
    void realmSet$sectorId(String sectorId);
    void realmSet$status(String status);
    void realmSet$version(String version);
}
