/*
 * Holds a set of String details (title, address parts, region, city, status, service center type,
 * languageType and dates) and can travel between Android components as a Parcelable. writeToParcel
 * writes the eleven fields in a fixed order that differs from their declaration order, and the
 * Parcel constructor reads them back in exactly that order. CREATOR calls that constructor when
 * Android rebuilds the object, so adding or removing a field means editing both methods at the
 * same position.
 */
package com.evvaza.android.models.response.home;

import android.os.Parcel;
import android.os.Parcelable;

public class LanguageInfo implements Parcelable {

    private String address;
    private String city;
    private String completeAddress;
    private String createdDate;
    private String id;
    private String languageType;
    private String modifiedDate;
    private String region;
    private String serviceCenterType;
    private String status;
    private String title;

    /**
     * Used to build an instance and fill it through the setters; the Parcel constructor is the
     * other way to create one.
     */
    public LanguageInfo() {
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCompleteAddress() {
        return completeAddress;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public String getLanguageType() {
        return languageType;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getRegion() {
        return region;
    }

    public String getServiceCenterType() {
        return serviceCenterType;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCompleteAddress(String completeAddress) {
        this.completeAddress = completeAddress;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setServiceCenterType(String serviceCenterType) {
        this.serviceCenterType = serviceCenterType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.region);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.languageType);
        dest.writeString(this.address);
        dest.writeString(this.status);
        dest.writeString(this.serviceCenterType);
        dest.writeString(this.createdDate);
        dest.writeString(this.modifiedDate);
        dest.writeString(this.city);
        dest.writeString(this.completeAddress);
    }

    /**
     * Reads in the same order as writeToParcel; each readString consumes the next value, so this
     * sequence must stay aligned with that method.
     */
    protected LanguageInfo(Parcel in) {
        this.region = in.readString();
        this.id = in.readString();
        this.title = in.readString();
        this.languageType = in.readString();
        this.address = in.readString();
        this.status = in.readString();
        this.serviceCenterType = in.readString();
        this.createdDate = in.readString();
        this.modifiedDate = in.readString();
        this.city = in.readString();
        this.completeAddress = in.readString();
    }

    /**
     * createFromParcel rebuilds an object through the protected constructor; newArray returns an
     * array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<LanguageInfo> CREATOR = new Parcelable.Creator<LanguageInfo>() {
        @Override
        public LanguageInfo createFromParcel(Parcel source) {
            return new LanguageInfo(source);
        }

        @Override
        public LanguageInfo[] newArray(int size) {
            return new LanguageInfo[size];
        }
    };
}
