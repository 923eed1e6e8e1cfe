/*
 * Pairs a category id with a numeric rating, read from JSON by Gson and parcelled as one element
 * of a touch point's rating list.
 */
package com.evvaza.android.models.response.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TouchPointEvaluationRating implements Parcelable {

    @Expose
    @SerializedName("categoryId")
    private String categoryId;
    @Expose
    @SerializedName("rating")
    private double rating;

    public TouchPointEvaluationRating() {
    }

    /**
     * Reads the string, then the double, the same order that writeToParcel writes them.
     */
    protected TouchPointEvaluationRating(Parcel in) {
        categoryId = in.readString();
        rating = in.readDouble();
    }

    /**
     * TouchPoint passes this CREATOR to createTypedArrayList to rebuild its rating list element by
     * element.
     */
    public static final Creator<TouchPointEvaluationRating> CREATOR = new Creator<TouchPointEvaluationRating>() {
        @Override
        public TouchPointEvaluationRating createFromParcel(Parcel in) {
            return new TouchPointEvaluationRating(in);
        }

        @Override
        public TouchPointEvaluationRating[] newArray(int size) {
            return new TouchPointEvaluationRating[size];
        }
    };

    public String getCategoryId() {
        return categoryId;
    }

    public double getRating() {
        return rating;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the two fields and no class name, which matches how writeTypedList parcels list
     * elements.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeDouble(rating);
    }
}
