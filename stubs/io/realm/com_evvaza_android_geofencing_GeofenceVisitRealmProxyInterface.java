// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.geofencing.GeofenceVisit.
 */
public interface com_evvaza_android_geofencing_GeofenceVisitRealmProxyInterface {

    double realmGet$latitude();
    void realmSet$latitude(double latitude);
    double realmGet$longitude();
    void realmSet$longitude(double longitude);
    long realmGet$timestamp();
    void realmSet$timestamp(long timestamp);
}
