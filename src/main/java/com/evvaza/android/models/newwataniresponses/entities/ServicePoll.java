/*
 * One poll entry as parsed from JSON, holding its level, its parent question id, whether it is
 * required, and the Poll and ServicePollQuestion it links.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.google.gson.annotations.SerializedName;

public class ServicePoll {

    @SerializedName("id")
    public Integer id;

    @SerializedName("level")
    public Integer level;

    @SerializedName("isActive")
    public Boolean isActive;

    @SerializedName("parentQuestionId")
    public Integer parentQuestionId;

    /**
     * This is a primitive boolean, so a missing or null "isRequired" reads as false.
     */
    @SerializedName("isRequired")
    public boolean isServicePollRequired;

    @SerializedName("poll")
    public Poll poll;

    @SerializedName("question")
    public ServicePollQuestion servicePollQuestion;
}
