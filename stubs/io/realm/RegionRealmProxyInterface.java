// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.models.response.categories.region.Region.
 */
public interface RegionRealmProxyInterface {

    String realmGet$id();
    void realmSet$id(String id);
    com.evvaza.android.models.response.categories.Info realmGet$info();
    void realmSet$info(com.evvaza.android.models.response.categories.Info info);
    long realmGet$updatedAt();
    void realmSet$updatedAt(long updatedAt);
    long realmGet$createdAt();
    void realmSet$createdAt(long createdAt);
    String realmGet$saudiApiRegionId();
    void realmSet$saudiApiRegionId(String saudiApiRegionId);
}
