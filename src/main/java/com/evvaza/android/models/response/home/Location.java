/*
 * Holds a latitude and longitude pair that Gson fills from the JSON keys of the same names and
 * that Android parcels carry between screens. A Parcel stores no field names, so writeToParcel and
 * the Parcel constructor must keep the same field order. CREATOR is what the framework calls to
 * rebuild single instances and arrays.
 */
package com.evvaza.android.models.response.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Coordinates of a touch point or service center, carried inside their parcels. Both read 0.0 when
 * unset.
 */
public class Location implements Parcelable {

    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("longitude")
    private double longitude;

    /**
     * No-argument constructor, used by Gson and by code that sets the coordinates through the
     * setters.
     */
    public Location() {
    }

    /**
     * Reads latitude and then longitude, the order writeToParcel writes them.
     */
    protected Location(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position, or later values read shifted.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
