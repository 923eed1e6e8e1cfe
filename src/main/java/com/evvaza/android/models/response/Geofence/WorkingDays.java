/*
 * Holds one flag per weekday for a service center's opening days, read from JSON by Gson and
 * passed between components as a Parcelable. Every flag starts as true. When Gson builds the
 * object with the no-argument constructor, a day missing from the JSON therefore stays true. Each
 * flag goes into the Parcel as an int, 1 for true and 0 for false, in the order Sunday to
 * Saturday, and the Parcel constructor reads them back in that same order.
 */
package com.evvaza.android.models.response.Geofence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WorkingDays implements Parcelable {

    @Expose
    @SerializedName("saturday")
    private boolean saturday=true;
    @Expose
    @SerializedName("friday")
    private boolean friday=true;
    @Expose
    @SerializedName("thursday")
    private boolean thursday=true;
    @Expose
    @SerializedName("wednesday")
    private boolean wednesday=true;
    @Expose
    @SerializedName("tuesday")
    private boolean tuesday=true;
    @Expose
    @SerializedName("monday")
    private boolean monday=true;
    @Expose
    @SerializedName("sunday")
    private boolean sunday=true;

    public WorkingDays() {

    }

    public boolean isSaturday() {
        return saturday;
    }

    public boolean isFriday() {
        return friday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public boolean isMonday() {
        return monday;
    }

    public boolean isSunday() {
        return sunday;
    }

    public void setSaturday(boolean saturday) {
        this.saturday = saturday;
    }

    public void setFriday(boolean friday) {
        this.friday = friday;
    }

    public void setThursday(boolean thursday) {
        this.thursday = thursday;
    }

    public void setWednesday(boolean wednesday) {
        this.wednesday = wednesday;
    }

    public void setTuesday(boolean tuesday) {
        this.tuesday = tuesday;
    }

    public void setMonday(boolean monday) {
        this.monday = monday;
    }

    public void setSunday(boolean sunday) {
        this.sunday = sunday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Sunday first, which is the reverse of the field order. The Parcel constructor must
     * read in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sunday?1:0);
        dest.writeInt(monday?1:0);
        dest.writeInt(tuesday?1:0);
        dest.writeInt(wednesday?1:0);
        dest.writeInt(thursday?1:0);
        dest.writeInt(friday?1:0);
        dest.writeInt(saturday?1:0);
    }
    public static Creator<WorkingDays> getCREATOR() {
        return CREATOR;
    }


    public static final Creator<WorkingDays> CREATOR = new Creator<WorkingDays>() {
        @Override
        public WorkingDays createFromParcel(Parcel in) {
            return new WorkingDays(in);
        }

        @Override
        public WorkingDays[] newArray(int size) {
            return new WorkingDays[size];
        }
    };


    /**
     * Any stored int other than 1 becomes false. For example, ints 1,0,1,1,1,1,1 restore every day
     * open except Monday.
     */
    protected WorkingDays(Parcel in) {
        sunday=(in.readInt()==1)?true:false;
        monday=(in.readInt()==1)?true:false;
        tuesday=(in.readInt()==1)?true:false;
        wednesday=(in.readInt()==1)?true:false;
        thursday=(in.readInt()==1)?true:false;
        friday=(in.readInt()==1)?true:false;
        saturday=(in.readInt()==1)?true:false;
    }
}
