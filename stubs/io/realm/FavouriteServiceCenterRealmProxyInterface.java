// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.models.response.FavouriteServiceCenter.
 */
public interface FavouriteServiceCenterRealmProxyInterface {

    long realmGet$createdDate();
    String realmGet$id();
    long realmGet$modifiedDate();
    String realmGet$serviceCenterId();
    String realmGet$status();
    void realmSet$createdDate(long createdDate);
    void realmSet$id(String id);
    void realmSet$modifiedDate(long modifiedDate);
    void realmSet$serviceCenterId(String serviceCenterId);
    void realmSet$status(String status);
}
