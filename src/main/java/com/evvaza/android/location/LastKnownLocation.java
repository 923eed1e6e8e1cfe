/*
 * Realm record for the most recent device location, with a static in-memory instance that
 * LocationTracker overwrites on every update and stores under id 1.
 */
package com.evvaza.android.location;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class LastKnownLocation extends RealmObject {

    /**
     * Created once at class load with new, so it is an unmanaged Realm object; getInstance returns
     * this in-memory copy, not a stored row.
     */
    private static LastKnownLocation INSTANCE;

    static {
        INSTANCE = new LastKnownLocation();
    }

    @PrimaryKey
    private int id;

    private Double latitude;

    private Double longitude;

    private float accuracy;

    private long time;

    /**
     * Realm requires a public no-argument constructor.
     */
    public LastKnownLocation(){}

    public static LastKnownLocation getInstance(){

        return INSTANCE;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public int getId() {

        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getAccuracy() {
        return accuracy;
    }

    /**
     * Latitude is returned as a nullable Double and is null before the first set, while
     * getLongitude turns a missing value into NaN, so callers must check the two differently.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLongitude() {
        return longitude != null ? longitude : Double.NaN;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
