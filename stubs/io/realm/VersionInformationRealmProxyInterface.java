// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.models.response.categories.VersionInformation.
 */
public interface VersionInformationRealmProxyInterface {

    String realmGet$id();
    void realmSet$id(String id);
    int realmGet$buildNo();
    void realmSet$buildNo(int buildNo);
    String realmGet$platformType();
    void realmSet$platformType(String platformType);
    String realmGet$osVersion();
    void realmSet$osVersion(String osVersion);
    Boolean realmGet$forceUpgrade();
    void realmSet$forceUpgrade(Boolean forceUpgrade);
    int realmGet$forceUpgradeVersion();
    void realmSet$forceUpgradeVersion(int forceUpgradeVersion);
    Integer realmGet$createdAt();
    void realmSet$createdAt(Integer createdAt);
}
