package com.evvaza.android.models.newwataniresponses.entities;

import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.utils.AppPreferences;

import java.io.Serializable;

import serialization.JsonKey;

public class ChannelService implements Serializable {


    @JsonKey("id")
    public Integer id;

    @JsonKey("englishName")
    public String englishName;

    @JsonKey("arabicName")
    public String arabicName;

    @JsonKey("logo")
    public String logo;

    @JsonKey("totalEvalutionCount")
    public Integer totalEvaluationCount;

    @JsonKey("csat")
    public Double csat;

    @JsonKey("selectedEvalutionCount")
    public Integer  selectedEvaluationCount;

    @JsonKey("isActive")
    public Boolean  isActive;

    @JsonKey("averageRating")
    public Double averageRating;

    @JsonKey("sector")
    public Sector sector;

    /**
     * The "entity" key is read into a Channel, not into Channel's private Entity type.
     */
    @JsonKey("entity")
    public Channel channel;

    /**
     * Returns the Arabic name only when the language is exactly "ar"; otherwise it returns
     * English.
     */
    public String getTitle() {
        if (AppPreferences.getLanguage().equals("ar")) {
            return arabicName;
        } else {
            return englishName;
        }
    }
}
