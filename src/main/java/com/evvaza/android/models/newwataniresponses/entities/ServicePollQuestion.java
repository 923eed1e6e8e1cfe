package com.evvaza.android.models.newwataniresponses.entities;

import serialization.JsonKey;

/**
 * Question nested in ServicePoll under the "question" key. Its boxed flags can be null.
 */
public class ServicePollQuestion {

    @JsonKey("id")
    public Integer id;

    @JsonKey("category")
    public ServicePollQuestionCategory category;

    @JsonKey("englishName")
    public String englishName;

    @JsonKey("arabicName")
    public String arabicName;

    @JsonKey("isActive")
    public Boolean isActive;

    @JsonKey("isRequired")
    public Boolean isRequired;
}
