/*
 * Immutable record of an electronic service category parsed from JSON, with an offline flag,
 * bilingual names, status flags, raw date strings and counters. It has no getters, so only code in
 * the same package can read its package-private fields.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ElectronicServiceCategory implements Serializable {

    @SerializedName(value = "isOffline")
    final Boolean isOffline;

    /**
     * This is an int rather than an Integer, so an absent or null id reads as 0. The same holds
     * for migratedId and total.
     */
    @SerializedName(value = "id")
    final int id;

    @SerializedName(value = "arabicName")
    final String arabicName;

    @SerializedName(value = "englishName")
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
     * Copies each argument into its final field. Gson can build instances without passing through
     * here, so checks added to this constructor would not apply to parsed objects.
     */
    public ElectronicServiceCategory(Boolean isOffline, int id, String arabicName, String englishName,
                                     Boolean isActive, Boolean isDeleted, String createDate, String updateDate,
                                     String deletedDate, int migratedId, int total) {
        this.isOffline = isOffline;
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


}
