package com.evvaza.android.models.response.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service of a touch point with its rating, carried inside TouchPoint's parcel. An unset rating
 * reads 0.0.
 */
public class Service implements Parcelable {

    @Expose
    @SerializedName("serviceTypeId")
    private String serviceTypeId;
    @Expose
    @SerializedName("rating")
    private double rating;

    public Service() {
    }

    /**
     * Reads serviceTypeId and then rating, the order writeToParcel writes them.
     */
    protected Service(Parcel in) {
        serviceTypeId = in.readString();
        rating = in.readDouble();
    }

    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public double getRating() {
        return rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceTypeId);
        dest.writeDouble(rating);
    }
}
