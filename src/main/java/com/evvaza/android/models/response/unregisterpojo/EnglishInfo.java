/*
 * Holds the English-language text for a service center and mirrors ArabicInfo field for field.
 * Gson binds each field to the JSON key in its @SerializedName annotation. Center keeps one of
 * each, and a caller reads one language's text by choosing between getEnglishInfo and
 * getArabicInfo. The shared shape lets both be read the same way. The methods only store and
 * return values.
 */
package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class EnglishInfo implements Serializable {

    @SerializedName("createdDate")
    private long createdDate;

    /**
     * The string is kept as the server sends it. Nothing checks that it names English, so the
     * class name alone doesn't fix the content's language.
     */
    @SerializedName("languageType")
    private String languageType;

    @SerializedName("address")
    private String address;

    @SerializedName("city")
    private String city;

    /**
     * Like createdDate, this long stays 0 when the key is missing. No conversion to a date type
     * happens here.
     */
    @SerializedName("modifiedDate")
    private long modifiedDate;

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("region")
    private String region;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("status")
    private String status;

    /**
     * Stored apart from address, city and region. Nothing builds it from those parts, so changing
     * one of them through a setter leaves this unchanged.
     */
    @SerializedName("completeAddress")
    private String completeAddress;

    @SerializedName("serviceCenterType")
    private String serviceCenterType;

    public long getCreatedDate() {
        return createdDate;
    }

    public String getLanguageType() {
        return languageType;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getRegion() {
        return region;
    }

    public String getUuid() {
        return uuid;
    }

    public String getStatus() {
        return status;
    }

    public String getCompleteAddress() {
        return completeAddress;
    }

    public String getServiceCenterType() {
        return serviceCenterType;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setLanguageType(String languageType) {
        this.languageType = languageType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCompleteAddress(String completeAddress) {
        this.completeAddress = completeAddress;
    }

    public void setServiceCenterType(String serviceCenterType) {
        this.serviceCenterType = serviceCenterType;
    }

    /**
     * Uses the same quoted format as ArabicInfo's toString, so the two line up when printed side
     * by side.
     */
    @Override
    public String toString() {
        return "EnglishInfo{" +
                "createdDate = '" + createdDate + '\'' +
                ",languageType = '" + languageType + '\'' +
                ",address = '" + address + '\'' +
                ",city = '" + city + '\'' +
                ",modifiedDate = '" + modifiedDate + '\'' +
                ",id = '" + id + '\'' +
                ",title = '" + title + '\'' +
                ",region = '" + region + '\'' +
                ",uuid = '" + uuid + '\'' +
                ",status = '" + status + '\'' +
                ",completeAddress = '" + completeAddress + '\'' +
                ",serviceCenterType = '" + serviceCenterType + '\'' +
                "}";
    }
}
