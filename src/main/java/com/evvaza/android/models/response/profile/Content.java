/*
 * Represents one entry of the profile history list. It holds a rating and an evaluation date, the
 * channel details, and whichever touchpoint was evaluated, either a service centre or an
 * e-service, both typed as TouchPoint. It also holds the nested Evaluation record. Gson fills the
 * fields from the @SerializedName keys, and the accessors add no logic.
 */
package com.evvaza.android.models.response.profile;

import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.newwataniresponses.entities.ChannelService;
import com.evvaza.android.models.response.home.TouchPoint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {


    @SerializedName("rate")
    private String rate;
    @SerializedName("evaluationDate")
    private String evaluationDate;

    @SerializedName("channelService")
    private ChannelService channelService;

    /**
     * Boxed Integer, so an absent count is null rather than 0.
     */
    @SerializedName("channelEvaluationsCount")
    private Integer channelEvaluationsCount;

    @SerializedName("channel")
    private Channel channel;

    /**
     * Both serviceCenter and eservice are TouchPoint, and either is null when its key is missing,
     * so a caller checks each before use.
     */
    @Expose
    @SerializedName("serviceCenter")
    private TouchPoint serviceCenter;

    @Expose
    @SerializedName("eservice")
    private TouchPoint eservice;

    @Expose
    @SerializedName("evaluation")
    private Evaluation evaluation;

    public Channel getChannel() {
        return channel;
    }

    public Integer getChannelEvaluationsCount() {
        return channelEvaluationsCount;
    }

    public ChannelService getChannelService() {
        return channelService;
    }

    public TouchPoint getEservice() {
        return eservice;
    }

    public Evaluation getEvaluation() {
        return evaluation;
    }

    public String getEvaluationDate() {
        return evaluationDate;
    }

    public String getRate() {
        return rate;
    }

    public TouchPoint getServiceCenter() {
        return serviceCenter;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setChannelEvaluationsCount(Integer channelEvaluationsCount) {
        this.channelEvaluationsCount = channelEvaluationsCount;
    }

    public void setChannelService(ChannelService channelService) {
        this.channelService = channelService;
    }

    public void setEservice(TouchPoint eservice) {
        this.eservice = eservice;
    }

    public void setEvaluation(Evaluation evaluation) {
        this.evaluation = evaluation;
    }

    public void setEvaluationDate(String evaluationDate) {
        this.evaluationDate = evaluationDate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setServiceCenter(TouchPoint serviceCenter) {
        this.serviceCenter = serviceCenter;
    }
}
