/*
 * A Realm model of one recorded location, with a latitude, a longitude and a time in milliseconds.
 * Every getter and setter goes through the proxy interface's realmGet$ and realmSet$ methods. A
 * Realm-managed proxy can override these to reach the database, while a plain instance just uses
 * the fields.
 */
package com.evvaza.android.geofencing;

import io.realm.RealmObject;
import io.realm.com_evvaza_android_geofencing_GeofenceVisitRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class GeofenceVisit extends RealmObject implements com_evvaza_android_geofencing_GeofenceVisitRealmProxyInterface {
    private double latitude;
    private double longitude;
    private long timestamp;

    /**
     * Only a RealmObjectProxy instance needs its object context injected; a plain new
     * GeofenceVisit skips this step.
     */
    public GeofenceVisit() {
        // Realm proxy instances need their object context set up
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public GeofenceVisit(double lat,double lang, long timestamp){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Latitude goes through realmSet$latitude(), longitude through realmSet$longitude() and the timestamp through realmSet$timestamp().
        realmSet$latitude(lat);
        realmSet$longitude(lang);
        realmSet$timestamp(timestamp);
    }


    /**
     * Routed through realmSet$longitude, so a managed proxy writes the change to Realm.
     */
    public void setLongitude(double l){
        realmSet$longitude(l);
    }

    /**
     * Milliseconds since the epoch, which callers test with DateUtils.isToday.
     */
    public long getTimestamp() {
        return realmGet$timestamp();
    }

    public double getLatitude() {
        return realmGet$latitude();
    }

    public double getLongitude() {
        return realmGet$longitude();
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$longitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public double realmGet$longitude() {
        return this.longitude;
    }

    @Override
    public double realmGet$latitude() {
        return latitude;
    }

    @Override
    public void realmSet$latitude(double latitude) {
        this.latitude = latitude;
    }

    public void setTimestamp(long timestamp) {
        this.realmSet$timestamp(timestamp);
    }

    public void setLatitude(double latitude) {
        this.realmSet$latitude(latitude);
    }

}
