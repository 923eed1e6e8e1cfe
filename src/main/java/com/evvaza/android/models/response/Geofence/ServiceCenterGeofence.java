/*
 * Holds one service center as parsed from JSON by Gson, and lets it travel between Android
 * components as a Parcelable and show on a map as a clustering item. Gson fills the fields from
 * the keys in each SerializedName annotation. writeToParcel and the Parcel constructor pass all
 * fourteen fields in one fixed order, and the nested Location and WorkingDays objects travel as
 * Parcelables of their own. The clustering library reads the marker position from the location
 * field, so location must be set before the item is clustered.
 */
package com.evvaza.android.models.response.Geofence;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.evvaza.android.models.response.home.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceCenterGeofence implements ClusterItem, Parcelable {


    @Expose
    @SerializedName("entityId")
    private String entityId;
    @Expose
    @SerializedName("sectorId")
    private String sectorId;
    @Expose
    @SerializedName("arabicTitle")
    private String arabicTitle;
    @Expose
    @SerializedName("englishTitle")
    private String englishTitle;

    @Expose
    @SerializedName("location")
    private Location location;
    @Expose
    @SerializedName("distance")
    private double distanceInMtrs;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("shareURL")
    private String shareURL;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("type")
    private String type;
    /**
     * Read from JSON and carried through the Parcel as a float, in the same slot order as the
     * other fields.
     */
    @Expose
    @SerializedName("radius")
    private float radius;
    @Expose
    @SerializedName("workingHourFrom")
    private String workingHourFrom;
    @Expose
    @SerializedName("workingHourTo")
    private String workingHourTo;
    @Expose
    @SerializedName("workingDays")
    private WorkingDays workingDays;


    /**
     * Android uses this creator to rebuild instances from a Parcel; it calls the Parcel
     * constructor, so it depends on the read order there.
     */
    public static final Creator<ServiceCenterGeofence> CREATOR = new Creator<ServiceCenterGeofence>() {
        @Override
        public ServiceCenterGeofence createFromParcel(Parcel in) {
            return new ServiceCenterGeofence(in);
        }

        @Override
        public ServiceCenterGeofence[] newArray(int size) {
            return new ServiceCenterGeofence[size];
        }
    };

    public String getArabicTitle() {

        return arabicTitle;
    }



    public Location getLocation() {
        return location;
    }




    public String getShareURL() {
        return shareURL;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public WorkingDays getWorkingDays() {
        return workingDays;



    }


    public String getSectorId() {
        return sectorId;
    }

    public void setSectorId(String sectorId) {
        this.sectorId = sectorId;
    }

    public String getEnglishTitle() {
        return englishTitle;
    }

    public void setEnglishTitle(String englishTitle) {
        this.englishTitle = englishTitle;
    }

    public void setArabicTitle(String arabicTitle) {
        this.arabicTitle = arabicTitle;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWorkingDays(WorkingDays workingDays) {
        this.workingDays = workingDays;
    }

    public String getWorkingHourFrom() {
        return workingHourFrom;
    }

    public void setWorkingHourFrom(String workingHourFrom) {
        this.workingHourFrom = workingHourFrom;
    }

    public String getWorkingHourTo() {
        return workingHourTo;
    }

    public void setWorkingHourTo(String workingHourTo) {
        this.workingHourTo = workingHourTo;
    }

    public ServiceCenterGeofence() {
    }

    public double getDistanceInMtrs() {
        return distanceInMtrs;
    }

    public void setDistanceInMtrs(double distanceInMtrs) {
        this.distanceInMtrs = distanceInMtrs;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEntityId() {

        return entityId;
    }

    public int getId() {
        return id;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }







    /**
     * Reads the fields in exactly the order writeToParcel writes them, from entityId through
     * workingDays. Adding, removing or reordering a field on one side only makes every later read
     * land in the wrong field. The two nested objects are read with their own classes' loaders so
     * that their CREATOR fields can be found.
     */
    protected ServiceCenterGeofence(Parcel in) {

        entityId = in.readString();
        sectorId= in.readString();
        arabicTitle = in.readString();
        englishTitle =in.readString();

        location = in.readParcelable(Location.class.getClassLoader());
        distanceInMtrs = in.readDouble();
        id = in.readInt();
        shareURL = in.readString();
        imageUrl = in.readString();
        type = in.readString();
        radius = in.readFloat();
        workingHourFrom= in.readString();
        workingHourTo=in.readString();
        workingDays= in.readParcelable(WorkingDays.class.getClassLoader());


    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are passed on to both nested Parcelables so that they get the same write options
     * as this object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(entityId);
        dest.writeString(sectorId);
        dest.writeString(arabicTitle);
        dest.writeString(englishTitle);

        dest.writeParcelable(location, flags);
        dest.writeDouble(distanceInMtrs);
        dest.writeInt(id);
        dest.writeString(shareURL);
        dest.writeString(imageUrl);
        dest.writeString(type);
        dest.writeFloat(radius);
        dest.writeString(workingHourFrom);
        dest.writeString(workingHourTo);
        dest.writeParcelable(workingDays,flags);


    }

    public static Creator<ServiceCenterGeofence> getCREATOR() {
        return CREATOR;
    }

    /**
     * Builds a new LatLng from the latitude and longitude of location on each call. If location is
     * null, for example when the JSON had no "location" key, this throws NullPointerException.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(location.getLatitude(),location.getLongitude());
    }

    /**
     * Returns null, so this item gives the clustering library no title text.
     */
    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Returns null, so this item gives the clustering library no snippet text.
     */
    @Override
    public String getSnippet() {
        return null;
    }
}
