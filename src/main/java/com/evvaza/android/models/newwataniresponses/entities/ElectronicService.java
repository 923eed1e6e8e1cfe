/*
 * Immutable record of one electronic service as parsed from JSON, with its category, bilingual
 * names, status flags, dates kept as raw strings, and counters. getTitle chooses the display name
 * from the app language setting.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.evvaza.android.utils.AppPreferences;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ElectronicService implements Serializable {

    @SerializedName("category")
    final ElectronicServiceCategory category;

    /**
     * This is a primitive int, so a missing or null "id" in the JSON leaves it at 0 rather than
     * null; getId boxes it into an Integer.
     */
    @SerializedName("id")
    final int id;

    @SerializedName("arabicName")
    final String arabicName;

    @SerializedName("englishName")
    final String englishName;

    @SerializedName(value = "isActive")
    final Boolean isActive;

    @SerializedName(value = "isDeleted")
    final Boolean isDeleted;

    @SerializedName("createDate")
    final String createDate;

    @SerializedName("updateDate")
    final String updateDate;

    @SerializedName("deletedDate")
    final String deletedDate;

    @SerializedName("migratedId")
    final int migratedId;

    @SerializedName("total")
    final int total;

    /**
     * Gson can fill these final fields reflectively without calling this constructor, so the
     * constructor mainly serves code that builds instances directly. Each argument is stored
     * unchanged.
     */
    public ElectronicService(ElectronicServiceCategory category, int id, String arabicName, String englishName,
                             Boolean isActive, Boolean isDeleted, String createDate, String updateDate, String
                                     deletedDate, int migratedId, int total) {
        this.category = category;
        this.id = id;
        this.arabicName = arabicName;
        this.englishName = englishName;
        this.isActive = isActive;
        this.isDeleted = isDeleted;
        this.createDate = createDate;
        this.updateDate = updateDate;
        this.deletedDate = deletedDate;
        this.migratedId = migratedId;
        this.total = total;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns arabicName for language "ar" and englishName for every other value.
     */
    public String getTitle() {
        if (AppPreferences.getLanguage().equals("ar")) {
            return arabicName;
        } else {
            return englishName;
        }
    }

}
