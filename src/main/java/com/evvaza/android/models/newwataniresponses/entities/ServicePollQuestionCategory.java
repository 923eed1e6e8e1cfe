package com.evvaza.android.models.newwataniresponses.entities;

import serialization.JsonKey;

/**
 * Reached through ServicePollQuestion's "category" key. All fields are boxed and can be null.
 */
public class ServicePollQuestionCategory {

    @JsonKey("id")
    public Integer id;

    @JsonKey("englishName")
    public String englishName;

    @JsonKey("arabicName")
    public String arabicName;

    @JsonKey("isActive")
    public Boolean isActive;
}
