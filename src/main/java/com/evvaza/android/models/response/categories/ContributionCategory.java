/*
 * Stores a contribution category, made of an id and a title, as a Realm object keyed by id, and
 * lets it pass between components as a Parcelable. writeToParcel writes the id first and then the
 * title, and the Parcel constructor reads them back in that order. Both go through the getters and
 * setters, which Realm's proxies override on managed objects.
 */
package com.evvaza.android.models.response.categories;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import io.realm.annotations.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContributionCategory extends RealmObject implements Parcelable {


    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("id")
    @PrimaryKey
    private String id;

    public ContributionCategory() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getTitle());
    }

    public static final Creator<ContributionCategory> CREATOR = new Creator<ContributionCategory>() {
        @Override
        public ContributionCategory createFromParcel(Parcel in) {
            return new ContributionCategory(in);
        }

        @Override
        public ContributionCategory[] newArray(int size) {
            return new ContributionCategory[size];
        }
    };

    protected ContributionCategory(Parcel in) {
        setId(in.readString());
        setTitle(in.readString());
    }
}
