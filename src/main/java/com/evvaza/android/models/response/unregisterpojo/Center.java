/*
 * Describes one service center, which Gson fills from the "center" object inside Data. Each field
 * is bound to the key in its @SerializedName annotation. Text for each language arrives as nested
 * EnglishInfo and ArabicInfo objects, the offered services as a list of ServicesItem, and the
 * position as a Location. Getters and setters only read and write fields; nothing is computed or
 * checked. Because the class is Serializable, Java serialization of a Center also needs every
 * nested object, Location included, to be Serializable.
 */
package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Center implements Serializable {

    @SerializedName("entityImageUrl")
    private String entityImageUrl;

    @SerializedName("country")
    private String country;

    @SerializedName("sectorId")
    private int sectorId;

    /**
     * The rating fields are doubles, so a value such as 4.5 keeps its fraction. A missing key
     * leaves 0.0.
     */
    @SerializedName("googleRating")
    private double googleRating;

    /**
     * Typed as Object, so Gson stores the JSON value in its own shape: a String for text, a Double
     * for any number (12 comes back as 12.0), a map for a JSON object, or null. Callers check the
     * runtime type before casting.
     */
    @SerializedName("distance")
    private Object distance;

    @SerializedName("englishInfo")
    private EnglishInfo englishInfo;

    @SerializedName("totalRating")
    private double totalRating;

    @SerializedName("entityId")
    private int entityId;

    @SerializedName("cityId")
    private int cityId;

    /**
     * This is null, not empty, when the key is missing or JSON null. Gson builds one ServicesItem
     * per array element, in array order.
     */
    @SerializedName("services")
    private List<ServicesItem> services;

    @SerializedName("type")
    private String type;

    /**
     * Like distance, its runtime type follows the JSON value. A phone number sent as a JSON number
     * arrives as a Double, and 501234567 prints as 5.01234567E8. One sent as a string keeps its
     * exact text.
     */
    @SerializedName("phoneNumber")
    private Object phoneNumber;

    @SerializedName("regionId")
    private int regionId;

    @SerializedName("serviceCenterTypeId")
    private int serviceCenterTypeId;

    @SerializedName("totalContribution")
    private double totalContribution;

    @SerializedName("averageRating")
    private double averageRating;

    /**
     * Unlike entityImageUrl, which is a String, this is an Object, so it may hold a non-String
     * value or null.
     */
    @SerializedName("imageUrl")
    private Object imageUrl;

    @SerializedName("shareURL")
    private String shareURL;

    @SerializedName("location")
    private Location location;

    /**
     * Gson reads a JSON number into this int. A missing key leaves 0, and a value outside the int
     * range makes the parse fail rather than wrap.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("totalEvaluation")
    private double totalEvaluation;

    @SerializedName("arabicInfo")
    private ArabicInfo arabicInfo;

    public String getEntityImageUrl() {
        return entityImageUrl;
    }

    public String getCountry() {
        return country;
    }

    public int getSectorId() {
        return sectorId;
    }

    public double getGoogleRating() {
        return googleRating;
    }

    public Object getDistance() {
        return distance;
    }

    public EnglishInfo getEnglishInfo() {
        return englishInfo;
    }

    public double getTotalRating() {
        return totalRating;
    }

    public int getEntityId() {
        return entityId;
    }

    public int getCityId() {
        return cityId;
    }

    public List<ServicesItem> getServices() {
        return services;
    }

    public String getType() {
        return type;
    }

    public Object getPhoneNumber() {
        return phoneNumber;
    }

    public int getRegionId() {
        return regionId;
    }

    public int getServiceCenterTypeId() {
        return serviceCenterTypeId;
    }

    public double getTotalContribution() {
        return totalContribution;
    }

    public double getAverageRating() {
        return averageRating;
    }

    public Object getImageUrl() {
        return imageUrl;
    }

    public String getShareURL() {
        return shareURL;
    }

    public Location getLocation() {
        return location;
    }

    public int getId() {
        return id;
    }

    public double getTotalEvaluation() {
        return totalEvaluation;
    }

    public ArabicInfo getArabicInfo() {
        return arabicInfo;
    }

    public void setEntityImageUrl(String entityImageUrl) {
        this.entityImageUrl = entityImageUrl;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setSectorId(int sectorId) {
        this.sectorId = sectorId;
    }

    public void setGoogleRating(double googleRating) {
        this.googleRating = googleRating;
    }

    public void setDistance(Object distance) {
        this.distance = distance;
    }

    public void setEnglishInfo(EnglishInfo englishInfo) {
        this.englishInfo = englishInfo;
    }

    public void setTotalRating(double totalRating) {
        this.totalRating = totalRating;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setServices(List<ServicesItem> services) {
        this.services = services;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPhoneNumber(Object phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public void setServiceCenterTypeId(int serviceCenterTypeId) {
        this.serviceCenterTypeId = serviceCenterTypeId;
    }

    public void setTotalContribution(double totalContribution) {
        this.totalContribution = totalContribution;
    }

    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    public void setImageUrl(Object imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTotalEvaluation(double totalEvaluation) {
        this.totalEvaluation = totalEvaluation;
    }

    public void setArabicInfo(ArabicInfo arabicInfo) {
        this.arabicInfo = arabicInfo;
    }

    /**
     * Nested values, such as services, englishInfo, arabicInfo and location, print through their
     * own toString, so one call renders the whole subtree.
     */
    @Override
    public String toString() {
        return "Center{" +
                "entityImageUrl = '" + entityImageUrl + '\'' +
                ",country = '" + country + '\'' +
                ",sectorId = '" + sectorId + '\'' +
                ",googleRating = '" + googleRating + '\'' +
                ",distance = '" + distance + '\'' +
                ",englishInfo = '" + englishInfo + '\'' +
                ",totalRating = '" + totalRating + '\'' +
                ",entityId = '" + entityId + '\'' +
                ",cityId = '" + cityId + '\'' +
                ",services = '" + services + '\'' +
                ",type = '" + type + '\'' +
                ",phoneNumber = '" + phoneNumber + '\'' +
                ",regionId = '" + regionId + '\'' +
                ",serviceCenterTypeId = '" + serviceCenterTypeId + '\'' +
                ",totalContribution = '" + totalContribution + '\'' +
                ",averageRating = '" + averageRating + '\'' +
                ",imageUrl = '" + imageUrl + '\'' +
                ",shareURL = '" + shareURL + '\'' +
                ",location = '" + location + '\'' +
                ",id = '" + id + '\'' +
                ",totalEvaluation = '" + totalEvaluation + '\'' +
                ",arabicInfo = '" + arabicInfo + '\'' +
                "}";
    }
}
