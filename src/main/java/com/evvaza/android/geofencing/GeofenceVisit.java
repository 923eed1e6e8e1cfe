package com.evvaza.android.geofencing;

import io.realm.internal.p_2;
import io.realm.s3_2;
import io.realm.t2_2;

/**
 * Stored visit: a point and the time it was recorded, used by LocationWorkerReciver to skip repeat
 * lookups on the same day.
 */
public class GeofenceVisit extends t2_2 implements s3_2 {
    private double latitude;
    private double longitude;
    private long timestamp;

    public GeofenceVisit() {
        // Realm proxy instances need their object context set up
        if (this instanceof p_2) {
            ((p_2) this).p();
        }
    }

    public GeofenceVisit(double lat,double lang, long timestamp){
        if (this instanceof p_2) {
            ((p_2) this).p();
        }
        // Latitude goes through l(), longitude through c() and the timestamp through b().
        l(lat);
        c(lang);
        b(timestamp);
    }


    /**
     * Getters and setters use the overridable accessors rather than the fields, so a subclass that
     * overrides them is read and written through its overrides.
     */
    public void setLongitude(double l){
        c(l);
    }

    public long getTimestamp() {
        return a();
    }

    public double getLatitude() {
        return h();
    }

    public double getLongitude() {
        return f();
    }

    @Override
    public long a() {
        return timestamp;
    }

    @Override
    public void b(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void c(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public double f() {
        return this.longitude;
    }

    @Override
    public double h() {
        return latitude;
    }

    @Override
    public void l(double latitude) {
        this.latitude = latitude;
    }

    public void setTimestamp(long timestamp) {
        this.b(timestamp);
    }

    public void setLatitude(double latitude) {
        this.l(latitude);
    }

}
