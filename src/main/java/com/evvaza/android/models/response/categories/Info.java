/*
 * Stores one entity's display info as a Realm object that is also a Parcelable: English and Arabic
 * titles, a logo URL, a "csat" string and an address. getTitle picks the title by the language
 * that AppPreferences reports. Only four of the five strings go into the Parcel, so csat is null
 * on any copy rebuilt from a Parcel. The write and read orders must match.
 */
package com.evvaza.android.models.response.categories;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvaza.android.utils.AppPreferences;

import io.realm.RealmObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Info extends RealmObject implements Parcelable {

    @Expose
    @SerializedName("titleEnglish")
    private String title;
    @Expose
    @SerializedName("titleArabic")
    private String titleArabic;
    /**
     * Filled from the JSON key "logo" but exposed through the imageUrl getter and setter.
     */
    @Expose
    @SerializedName("logo")
    private String imageUrl;
    @Expose
    @SerializedName("csat")
    private String csat;
    @Expose
    @SerializedName("address")
    private String address;

    public Info() {
    }


    /**
     * Returns the Arabic title only when the language equals "ar"; any other value gives the
     * English title. The Arabic value may be null even when an English title exists.
     */
    public String getTitle() {
        if (AppPreferences.getLanguage().equals("ar"))
            return getTitleArabic();
        else
            return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleArabic() {
        return titleArabic;
    }

    public void setTitleArabic(String titleArabic) {
        this.titleArabic = titleArabic;
    }

    public String getCsat() {
        return csat;
    }

    public void setCsat(String csat) {
        this.csat = csat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw title field instead of calling getTitle. Calling getTitle would store the
     * Arabic text in the English slot when the language is "ar". The order is English title,
     * Arabic title, address and then image URL.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(getTitleArabic());
        dest.writeString(getAddress());
        dest.writeString(getImageUrl());
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    /**
     * Reads back in the same four-slot order as writeToParcel; csat is never read, so it stays
     * null.
     */
    protected Info(Parcel in) {
        setTitle(in.readString());
        setTitleArabic(in.readString());
        setAddress(in.readString());
        setImageUrl(in.readString());
    }
}
