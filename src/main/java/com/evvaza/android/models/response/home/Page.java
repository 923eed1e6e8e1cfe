/*
 * Keeps paging values (number, size, totalElements, totalPages) as Strings and lets them cross
 * Android components as a Parcelable. Its only constructor reads from a Parcel, so code outside
 * this package and its subclasses gets a Page through CREATOR. writeToParcel and that constructor
 * must keep the same order.
 */
package com.evvaza.android.models.response.home;

import android.os.Parcel;
import android.os.Parcelable;

public class Page implements Parcelable {
    private String number;
    private String size;
    private String totalElements;
    private String totalPages;

    /**
     * Reads totalElements, number, totalPages, size: the order writeToParcel writes them, not the
     * declaration order.
     */
    protected Page(Parcel in) {
        this.totalElements = in.readString();
        this.number = in.readString();
        this.totalPages = in.readString();
        this.size = in.readString();
    }

    public String getNumber() {
        return number;
    }

    public String getSize() {
        return size;
    }

    public String getTotalElements() {
        return totalElements;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTotalElements(String totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(String totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.totalElements);
        dest.writeString(this.number);
        dest.writeString(this.totalPages);
        dest.writeString(this.size);
    }

    public static final Parcelable.Creator<Page> CREATOR = new Parcelable.Creator<Page>() {
        @Override
        public Page createFromParcel(Parcel source) {
            return new Page(source);
        }

        @Override
        public Page[] newArray(int size) {
            return new Page[size];
        }
    };
}
