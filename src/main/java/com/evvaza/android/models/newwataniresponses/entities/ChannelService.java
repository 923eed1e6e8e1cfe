/*
 * Holds one service record parsed from JSON, with rating counts, names in two languages, its
 * sector and, under the JSON key "entity", a whole Channel. getTitle picks the display name from
 * the app language.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.utils.AppPreferences;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ChannelService implements Serializable {


    @SerializedName("id")
    public Integer id;

    @SerializedName("englishName")
    public String englishName;

    @SerializedName("arabicName")
    public String arabicName;

    @SerializedName("logo")
    public String logo;

    @SerializedName("totalEvalutionCount")
    public Integer totalEvaluationCount;

    @SerializedName("csat")
    public Double csat;

    @SerializedName("selectedEvalutionCount")
    public Integer  selectedEvaluationCount;

    @SerializedName("isActive")
    public Boolean  isActive;

    @SerializedName("averageRating")
    public Double averageRating;

    @SerializedName("sector")
    public Sector sector;

    /**
     * The JSON key is "entity" but the value is parsed as a Channel, so the entity's fields fill
     * Channel's fields whenever their serialized names match.
     */
    @SerializedName("entity")
    public Channel channel;

    /**
     * Returns arabicName when the stored language is "ar" and englishName for any other value.
     */
    public String getTitle() {
        if (AppPreferences.getLanguage().equals("ar")) {
            return arabicName;
        } else {
            return englishName;
        }
    }
}
