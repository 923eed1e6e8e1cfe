/*
 * Mutable sector record with an id and Arabic and English names, filled by Gson from JSON or
 * through its setters, and Serializable. Channel's nested entity reads its "sector" key into this
 * type.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.evvaza.android.utils.AppPreferences;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class SectorChannelType implements Serializable {

    @SerializedName("id")
    private Integer id;

    @SerializedName("arabicName")
    private String arabicName;

    @SerializedName("englishName")
    private String englishName;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public Integer getId() {
        return id;
    }

    public String getArabicName() {
        return arabicName;
    }

    public String getEnglishName() {
        return englishName;
    }

    /**
     * Returns arabicName when the language setting is "ar" and englishName otherwise, reading the
     * setting on every call.
     */
    public String getTitle() {
        if (AppPreferences.getLanguage().equals("ar")) {
            return arabicName;
        } else {
            return englishName;
        }
    }
}
