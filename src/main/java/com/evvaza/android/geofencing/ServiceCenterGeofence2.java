/*
 * Realm record of a geofence around one service center, storing the center id as primary key
 * together with a timestamp and a radius. It holds no logic beyond plain accessors, so callers
 * decide what the timestamp and radius values mean.
 */
package com.evvaza.android.geofencing;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ServiceCenterGeofence2 extends RealmObject {

    /**
     * As the Realm primary key, it allows at most one stored geofence row per service center id.
     */
    @PrimaryKey
    private int serviceCenterId;

    private long timestamp;

    private int radius;

    /**
     * Realm needs this public no-argument constructor so it can create instances itself when
     * reading rows.
     */
    public ServiceCenterGeofence2(){}

    public ServiceCenterGeofence2(int serviceCenterId, long timestamp, int radius) {
        this.serviceCenterId = serviceCenterId;
        this.timestamp = timestamp;
        this.radius = radius;
    }

    public void setServiceCenterId(int serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getServiceCenterId() {
        return serviceCenterId;
    }
}
