/*
 * Holds one channel record that Gson parses from JSON, with its type, category, owning entity,
 * location, rating figures and names in Arabic and English. Private nested classes mirror the
 * nested JSON objects. Several public getters reach into them, so getChannelCategoryType goes from
 * channel type to category to id. The name getters pick Arabic or English on each call, using the
 * language stored in AppPreferences.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.utils.AppPreferences;

import com.google.gson.annotations.SerializedName;

public class Channel {

    @SerializedName("id")
    Integer id;

    @SerializedName("sector")
    Sector sector;

    @SerializedName("channelType")
    ChannelType channelType;

    /**
     * Parsed into the nested Entity class, whose own "sector" key fills a SectorChannelType rather
     * than the Sector used by this class's "sector" field.
     */
    @SerializedName("entity")
    Entity entity;

    @SerializedName("logo")
    String logo;

    @SerializedName("arabicName")
    String arabicName;

    @SerializedName("englishName")
    String englishName;

    @SerializedName("latitude")
    Double latitude;

    @SerializedName("longitude")
    Double longitude;

    @SerializedName("isActive")
    Boolean isActive;

    @SerializedName("migratedId")
    Integer migratedId;

    @SerializedName("averageRating")
    public Double averageRating;

    /**
     * The JSON keys here and for totalEvaluationCount are spelled "Evalution". Gson matches on the
     * key string, not the field name, so the key must keep the server's spelling.
     */
    @SerializedName("selectedEvalutionCount")
    Integer selectedEvaluationCount;

    @SerializedName("totalEvalutionCount")
    Integer totalEvaluationCount;

    @SerializedName("csat")
    Double csat;

    /**
     * Follows entity and then its sector object, so it throws NullPointerException when the
     * response had no entity or the entity had no sector.
     */
    public Integer getSectorChannelId(){
        return entity.sectorChannelType.getId();
    }


    public Integer getId() {
        return id;
    }

    public Sector getSector() {
        return sector;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns the channel type's id, the same value that getChannelTypeId gives, not anything from
     * the sector field; it throws if channelType is null.
     */
    public Integer getSectorId() {
        return channelType.id;
    }

    /**
     * Reads the language setting on every call. For "ar" it returns arabicName, and for any other
     * value, such as "en", it returns englishName; either may be null when the JSON left it out.
     */
    public String getChannelName() {
        if (AppPreferences.getLanguage().equals("ar")) {
            return arabicName;
        } else {
            return englishName;
        }
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getChannelTypeName() {
        return channelType.englishName;
    }

    public Integer getChannelTypeId() {
        return channelType.id;
    }

    public String getEntityLogo() {
        return entity.logo;
    }


    /**
     * Walks channelType and then its category, so both nested objects must be present in the JSON.
     */
    public Integer getChannelCategoryType() {
        return channelType.channelCategory.id;
    }

    public Double getCsat() {
        return csat;
    }

    public Integer getSelectedEvaluationCount() {
        return selectedEvaluationCount;
    }

    public Integer getTotalEvaluationCount() {
        return totalEvaluationCount;
    }

    /**
     * Shape of the JSON "entity" object. It is private, so outside callers reach its data only
     * through Channel getters such as getEntityLogo and getSectorChannelId.
     */
    private static class Entity {

        @SerializedName("id")
        Integer id;

        @SerializedName("arabicName")
        String arabicName;

        @SerializedName("englishName")
        String englishName;

        @SerializedName("logo")
        String logo;

        @SerializedName("csat")
        Double csat;

        @SerializedName("sector")
        SectorChannelType sectorChannelType;

        /**
         * Returns the entity's own id.
         */
        public Integer getSectorId() {
            return id;
        }

        public String getEntityName() {
            if (AppPreferences.getLanguage().equals("ar")) {
                return arabicName;
            } else {
                return englishName;
            }
        }
    }

    private static class ChannelType {

        @SerializedName("id")
        Integer id;

        @SerializedName("category")
        ChannelCategory channelCategory;

        @SerializedName("arabicName")
        String arabicName;

        @SerializedName("englishName")
        String englishName;
    }

    private static class ChannelCategory {

        @SerializedName("id")
        public Integer id;

        @SerializedName("arabicName")
        public String arabicName;

        @SerializedName("englishName")
        public String englishName;
    }

}
