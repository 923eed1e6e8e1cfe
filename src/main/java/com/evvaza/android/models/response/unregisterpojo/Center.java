package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;
import java.util.List;

import r2.c_2;

/**
 * Serializable, so every field value must be serializable too. The Object-typed fields hold
 * whatever was set, and a non-serializable value there makes writing the whole Center fail with
 * NotSerializableException. No serialVersionUID is declared, so changing fields changes the
 * derived one.
 */
public class Center implements Serializable {

    @c_2("entityImageUrl")
    private String entityImageUrl;

    @c_2("country")
    private String country;

    @c_2("sectorId")
    private int sectorId;

    /**
     * The ratings and totals are primitive doubles and default to 0.0, so an unset rating is
     * indistinguishable from a real zero.
     */
    @c_2("googleRating")
    private double googleRating;

    /**
     * distance, phoneNumber and imageUrl are typed Object. Readers must check the runtime type
     * before casting, because a wrong cast throws ClassCastException.
     */
    @c_2("distance")
    private Object distance;

    @c_2("englishInfo")
    private EnglishInfo englishInfo;

    @c_2("totalRating")
    private double totalRating;

    /**
     * entityId, cityId, regionId, serviceCenterTypeId, sectorId and id are primitive ints and read
     * 0 when unset.
     */
    @c_2("entityId")
    private int entityId;

    @c_2("cityId")
    private int cityId;

    /**
     * May be null, since there is no empty-list default.
     */
    @c_2("services")
    private List<ServicesItem> services;

    @c_2("type")
    private String type;

    @c_2("phoneNumber")
    private Object phoneNumber;

    @c_2("regionId")
    private int regionId;

    @c_2("serviceCenterTypeId")
    private int serviceCenterTypeId;

    @c_2("totalContribution")
    private double totalContribution;

    @c_2("averageRating")
    private double averageRating;

    @c_2("imageUrl")
    private Object imageUrl;

    @c_2("shareURL")
    private String shareURL;

    @c_2("location")
    private Location location;

    @c_2("id")
    private int id;

    @c_2("totalEvaluation")
    private double totalEvaluation;

    @c_2("arabicInfo")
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

    /**
     * Returns the stored list itself, so changes made through it alter this Center.
     */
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

    @Override
    public String toString() {
        // englishInfo, arabicInfo, location and each services element print through their own
        // toString, so this string can grow large.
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
