/*
 * Category of a poll question as parsed from JSON, with an id, English and Arabic names, and an
 * active flag.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.google.gson.annotations.SerializedName;

public class ServicePollQuestionCategory {

    @SerializedName("id")
    public Integer id;

    @SerializedName("englishName")
    public String englishName;

    @SerializedName("arabicName")
    public String arabicName;

    @SerializedName("isActive")
    public Boolean isActive;
}
