/*
 * Question record parsed from JSON, with its category, English and Arabic names, and active and
 * required flags; ServicePoll holds one under the key "question".
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.google.gson.annotations.SerializedName;

public class ServicePollQuestion {

    @SerializedName("id")
    public Integer id;

    @SerializedName("category")
    public ServicePollQuestionCategory category;

    @SerializedName("englishName")
    public String englishName;

    @SerializedName("arabicName")
    public String arabicName;

    @SerializedName("isActive")
    public Boolean isActive;

    @SerializedName("isRequired")
    public Boolean isRequired;
}
