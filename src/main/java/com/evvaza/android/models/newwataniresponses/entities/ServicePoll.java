package com.evvaza.android.models.newwataniresponses.entities;

import serialization.JsonKey;

public class ServicePoll {

    @JsonKey("id")
    public Integer id;

    @JsonKey("level")
    public Integer level;

    @JsonKey("isActive")
    public Boolean isActive;

    @JsonKey("parentQuestionId")
    public Integer parentQuestionId;

    /**
     * A primitive boolean, so an unset flag reads false. ServicePollQuestion's boxed isRequired,
     * by contrast, can be null.
     */
    @JsonKey("isRequired")
    public boolean isServicePollRequired;

    @JsonKey("poll")
    public Poll poll;

    @JsonKey("question")
    public ServicePollQuestion servicePollQuestion;
}
