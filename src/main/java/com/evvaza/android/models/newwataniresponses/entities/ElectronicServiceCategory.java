package com.evvaza.android.models.newwataniresponses.entities;

import serialization.JsonKey;

/**
 * Category attached to each ElectronicService through its "category" key. Immutable once built.
 */
public class ElectronicServiceCategory {

    @JsonKey(value = "isOffline")
    final Boolean isOffline;

    @JsonKey(value = "id")
    final int id;

    @JsonKey(value = "arabicName")
    final String arabicName;

    @JsonKey(value = "englishName")
    final String englishName;

    @JsonKey(value = "isActive")
    final Boolean isActive;

    @JsonKey(value = "isDeleted")
    final Boolean isDeleted;

    @JsonKey("createDate")
    final String createDate;

    @JsonKey("updateDate")
    final String updateDate;

    @JsonKey("deletedDate")
    final String deletedDate;

    @JsonKey("migratedId")
    final int migratedId;

    @JsonKey("total")
    final int total;

    /**
     * The argument order differs from ElectronicService: isOffline comes first here. Same-typed
     * neighbours such as the date strings can be swapped without a compile error.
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
