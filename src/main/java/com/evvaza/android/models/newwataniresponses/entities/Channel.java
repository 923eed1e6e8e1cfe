package com.evvaza.android.models.newwataniresponses.entities;

import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.utils.AppPreferences;

import serialization.JsonKey;

/**
 * Read-only JSON model of a channel. The nested types are private, so callers reach their values
 * only through the getters below.
 */
public class Channel {

    @JsonKey("id")
    Integer id;

    @JsonKey("sector")
    Sector sector;

    @JsonKey("channelType")
    ChannelType channelType;

    @JsonKey("entity")
    Entity entity;

    @JsonKey("logo")
    String logo;

    @JsonKey("arabicName")
    String arabicName;

    @JsonKey("englishName")
    String englishName;

    @JsonKey("latitude")
    Double latitude;

    @JsonKey("longitude")
    Double longitude;

    @JsonKey("isActive")
    Boolean isActive;

    @JsonKey("migratedId")
    Integer migratedId;

    @JsonKey("averageRating")
    public Double averageRating;

    @JsonKey("selectedEvalutionCount")
    Integer selectedEvaluationCount;

    @JsonKey("totalEvalutionCount")
    Integer totalEvaluationCount;

    @JsonKey("csat")
    Double csat;

    /**
     * Reads the "sector" object inside "entity". Both must be present, or this throws a
     * NullPointerException.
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
     * Returns the channel type id, the same value as getChannelTypeId, not an id taken from the
     * sector field.
     */
    public Integer getSectorId() {
        return channelType.id;
    }

    /**
     * Only the exact code "ar" selects the Arabic name; every other language falls back to
     * English.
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

    /**
     * Always returns the English name, whatever the app language.
     */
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
     * Needs both channelType and its category to be present; if either is missing, this throws.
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

    private static class Entity {

        @JsonKey("id")
        Integer id;

        @JsonKey("arabicName")
        String arabicName;

        @JsonKey("englishName")
        String englishName;

        @JsonKey("logo")
        String logo;

        @JsonKey("csat")
        Double csat;

        @JsonKey("sector")
        SectorChannelType sectorChannelType;

        /**
         * Returns this entity's own id, not the id of the nested sector.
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

        @JsonKey("id")
        Integer id;

        @JsonKey("category")
        ChannelCategory channelCategory;

        @JsonKey("arabicName")
        String arabicName;

        @JsonKey("englishName")
        String englishName;
    }

    private static class ChannelCategory {

        @JsonKey("id")
        public Integer id;

        @JsonKey("arabicName")
        public String arabicName;

        @JsonKey("englishName")
        public String englishName;
    }

}
