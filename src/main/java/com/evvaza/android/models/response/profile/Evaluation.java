/*
 * Holds one submitted evaluation as nested in the profile history Content. It carries the target
 * ids, free-text feedback, an average rating, service type info and the per-criterion
 * EvaluationRating list. Gson fills every field through @SerializedName and @Expose, and the
 * accessors add no logic, so nothing here computes or checks averageRating against the ratings
 * list.
 */
package com.evvaza.android.models.response.profile;

import com.evvaza.android.models.response.categories.Info;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Evaluation {
    /**
     * The id fields are boxed Integers, so a missing or null key yields null; unboxing one into an
     * int without a check throws NullPointerException.
     */
    @Expose
    @SerializedName("evaluatedSurveyId")
    private Integer evaluatedSurveyId;

    @Expose
    @SerializedName("evaluatedServiceCenterId")
    private Integer evaluatedServiceCenterId;

    @Expose
    @SerializedName("feedBackComment")
    private String feedBackComment;

    @Expose
    @SerializedName("evaluatedServiceTypeId")
    private Integer evaluatedServiceTypeId;

    /**
     * Primitive double, so an absent averageRating reads as 0.0, the same as a real zero.
     */
    @Expose
    @SerializedName("averageRating")
    private double averageRating;

    @Expose
    @SerializedName("serviceTypeInfo")
    private Info serviceTypeInfo;

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * The primitive long timestamps default to 0 when the key is missing.
     */
    @Expose
    @SerializedName("createdDate")
    private long createdDate;

    @Expose
    @SerializedName("modifiedDate")
    private long modifiedDate;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Stays null until Gson sees an evaluationRatings key; an empty JSON array gives an empty
     * list.
     */
    @Expose
    @SerializedName("evaluationRatings")
    private List<EvaluationRating> evaluationRatings = null;

    public double getAverageRating() {
        return averageRating;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public Integer getEvaluatedServiceCenterId() {
        return evaluatedServiceCenterId;
    }

    public Integer getEvaluatedServiceTypeId() {
        return evaluatedServiceTypeId;
    }

    public Integer getEvaluatedSurveyId() {
        return evaluatedSurveyId;
    }

    public List<EvaluationRating> getEvaluationRatings() {
        return evaluationRatings;
    }

    public String getFeedBackComment() {
        return feedBackComment;
    }

    public Integer getId() {
        return id;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public Info getServiceTypeInfo() {
        return serviceTypeInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setEvaluatedServiceCenterId(Integer evaluatedServiceCenterId) {
        this.evaluatedServiceCenterId = evaluatedServiceCenterId;
    }

    public void setEvaluatedServiceTypeId(Integer evaluatedServiceTypeId) {
        this.evaluatedServiceTypeId = evaluatedServiceTypeId;
    }

    public void setEvaluatedSurveyId(Integer evaluatedSurveyId) {
        this.evaluatedSurveyId = evaluatedSurveyId;
    }

    public void setEvaluationRatings(List<EvaluationRating> evaluationRatings) {
        this.evaluationRatings = evaluationRatings;
    }

    public void setFeedBackComment(String feedBackComment) {
        this.feedBackComment = feedBackComment;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setServiceTypeInfo(Info serviceTypeInfo) {
        this.serviceTypeInfo = serviceTypeInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
