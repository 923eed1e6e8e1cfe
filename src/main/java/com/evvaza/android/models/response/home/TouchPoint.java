/*
 * Holds one touch point as Gson parses it from a home response: contact and identity strings,
 * rating and evaluation counters, Arabic and English info, a location, services and per-category
 * evaluation ratings. It acts as a map cluster item, turning its location into a LatLng for the
 * clustering library. It is also a Parcelable, so it can be passed between Android components.
 * writeToParcel and the Parcel constructor share one fixed field order, and CREATOR joins them
 * when a parcel is read back. Nested objects and lists are parcelled by their own classes, with
 * TouchPointEvaluationRating.CREATOR rebuilding the rating list.
 */
package com.evvaza.android.models.response.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.evvaza.android.models.newwataniresponses.entities.ChannelService;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TouchPoint implements ClusterItem, Parcelable {

    @Expose
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @Expose
    @SerializedName("totalEvaluation")
    private int totalEvaluation;
    @Expose
    @SerializedName("totalEvalCount")
    private int totalEvalCount;
    @Expose
    @SerializedName("totalContribution")
    private int totalContribution;
    @Expose
    @SerializedName("totalRating")
    private float totalRating;
    @Expose
    @SerializedName("googleRating")
    private float googleRating;
    @Expose
    @SerializedName("entityId")
    private String entityId;
    @Expose
    @SerializedName("sectorId")
    private String sectorId;
    @Expose
    @SerializedName("averageRating")
    private double averageRating;
    @Expose
    @SerializedName("touchPointEvaluationRating")
    private List<TouchPointEvaluationRating> touchPointEvaluationRating = null;
    @Expose
    @SerializedName("arabicInfo")
    private LanguageInfo arabicInfo;
    @Expose
    @SerializedName("csat")
    private String csat;
    @Expose
    @SerializedName("recentEvalCount")
    private int recentEvalCount;
    @Expose
    @SerializedName("englishInfo")
    private LanguageInfo englishInfo;
    @Expose
    @SerializedName("location")
    private Location location;
    /**
     * Filled from the JSON key "distance", not "distanceInMtrs"; the field name only shapes the
     * getter.
     */
    @Expose
    @SerializedName("distance")
    private double distanceInMtrs;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("shareURL")
    private String shareURL;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("data")
    public ArrayList<ChannelService> channelServices;
    @Expose
    @SerializedName("entityImageUrl")
    private String entityImageUrl;
    @Expose
    @SerializedName("services")
    private List<Service> services;
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * Gives Gson a constructor to create an instance before it sets fields by reflection; fields
     * missing from the JSON keep their Java defaults (0, 0f, 0.0 or null).
     */
    public TouchPoint() {
    }

    /**
     * Rebuilds an instance by reading fields in exactly the order writeToParcel wrote them. Parcel
     * values carry no names, so reading one out of turn shifts every later value, for example an
     * int read where a float was written.
     */
    protected TouchPoint(Parcel in) {
        phoneNumber = in.readString();
        totalEvaluation = in.readInt();
        totalEvalCount = in.readInt();
        totalContribution = in.readInt();
        totalRating = in.readFloat();
        googleRating = in.readFloat();
        entityId = in.readString();
        sectorId = in.readString();
        averageRating = in.readDouble();
        // The typed list is rebuilt with the element class's CREATOR, matching writeTypedList on
        // the write side.
        touchPointEvaluationRating = in.createTypedArrayList(TouchPointEvaluationRating.CREATOR);
        // The class loader lets readParcelable find each nested class's CREATOR; these three reads
        // follow the Arabic, English, location order of writeToParcel.
        arabicInfo = in.readParcelable(LanguageInfo.class.getClassLoader());
        englishInfo = in.readParcelable(LanguageInfo.class.getClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());
        distanceInMtrs = in.readDouble();
        id = in.readString();
        shareURL = in.readString();
        imageUrl = in.readString();
        entityImageUrl = in.readString();
        // readList fills an existing list rather than returning one, so a fresh list is made
        // first.
        services = new ArrayList<>();
        // read in the same order as writeToParcel: services list, then type
        in.readList(services, Service.class.getClassLoader());
        type = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild TouchPoint objects, for example from an
     * Intent extra or a Bundle; newArray supplies typed arrays for parcelled arrays.
     */
    public static final Creator<TouchPoint> CREATOR = new Creator<TouchPoint>() {
        @Override
        public TouchPoint createFromParcel(Parcel in) {
            return new TouchPoint(in);
        }

        @Override
        public TouchPoint[] newArray(int size) {
            return new TouchPoint[size];
        }
    };

    public LanguageInfo getArabicInfo() {
        return arabicInfo;
    }

    public double getAverageRating() {
        return averageRating;
    }

    public String getCsat() {
        return csat;
    }

    public double getDistanceInMtrs() {
        return distanceInMtrs;
    }

    public LanguageInfo getEnglishInfo() {
        return englishInfo;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityImageUrl() {
        return entityImageUrl;
    }

    public float getGoogleRating() {
        return googleRating;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Location getLocation() {
        return location;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRecentEvalCount() {
        return recentEvalCount;
    }

    public String getSectorId() {
        return sectorId;
    }

    public List<Service> getServices() {
        return services;
    }

    public String getShareURL() {
        return shareURL;
    }

    public int getTotalContribution() {
        return totalContribution;
    }

    public int getTotalEvalCount() {
        return totalEvalCount;
    }

    public int getTotalEvaluation() {
        return totalEvaluation;
    }

    public float getTotalRating() {
        return totalRating;
    }

    public List<TouchPointEvaluationRating> getTouchPointEvaluationRating() {
        return touchPointEvaluationRating;
    }

    public String getType() {
        return type;
    }

    public void setArabicInfo(LanguageInfo arabicInfo) {
        this.arabicInfo = arabicInfo;
    }

    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setGoogleRating(float googleRating) {
        this.googleRating = googleRating;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSectorId(String sectorId) {
        this.sectorId = sectorId;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setTotalContribution(int totalContribution) {
        this.totalContribution = totalContribution;
    }

    public void setTotalEvaluation(int totalEvaluation) {
        this.totalEvaluation = totalEvaluation;
    }

    public void setTotalRating(float totalRating) {
        this.totalRating = totalRating;
    }

    public void setTouchPointEvaluationRating(List<TouchPointEvaluationRating> touchPointEvaluationRating) {
        this.touchPointEvaluationRating = touchPointEvaluationRating;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns null, so the clustering library gets no title for this item.
     */
    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Likewise supplies no snippet text.
     */
    @Override
    public String getSnippet() {
        return null;
    }

    /**
     * The clustering library calls this to place the item. It builds a new LatLng from the
     * location's latitude and longitude on every call, so location must first be set from JSON or
     * by setLocation.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Returns 0 because none of the written values are file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor mirrors one for one. A new
     * parcelled field must be written and read at the same position in both places. Nested
     * Parcelables get flags passed on unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phoneNumber);
        dest.writeInt(totalEvaluation);
        dest.writeInt(totalEvalCount);
        dest.writeInt(totalContribution);
        dest.writeFloat(totalRating);
        dest.writeFloat(googleRating);
        dest.writeString(entityId);
        dest.writeString(sectorId);
        dest.writeDouble(averageRating);
        // writeTypedList stores elements without class names, so the reader must be given
        // TouchPointEvaluationRating.CREATOR.
        dest.writeTypedList(touchPointEvaluationRating);
        dest.writeParcelable(arabicInfo, flags);
        dest.writeParcelable(englishInfo, flags);
        dest.writeParcelable(location, flags);
        dest.writeDouble(distanceInMtrs);
        dest.writeString(id);
        dest.writeString(shareURL);
        dest.writeString(imageUrl);
        dest.writeString(entityImageUrl);
        // writeList tags each element with its type, so readList can rebuild it with the Service
        // class loader.
        dest.writeList(services);
        dest.writeString(type);
    }
}
