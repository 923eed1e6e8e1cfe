/*
 * Holds one evaluation entry read from a JSON response. It carries the per-criterion
 * EvaluationRating array, an average score, the ids of the evaluated service center, survey and
 * service type, a feedback comment, a status, string timestamps and a nested Info for the service
 * type. Each field is reached only through a plain getter and setter with no checks, so null and
 * missing values pass through unchanged. toString joins all eleven fields into one line for
 * logging.
 */
package com.evvaza.android.models.response.touchpointdetail;

import com.evvaza.android.models.response.categories.Info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contributions {
    /**
     * Stored independently of averageRating: nothing in this class derives one from the other, so
     * changing one through its setter leaves the other as it was.
     */
    private EvaluationRating[] evaluationRatings;

    /**
     * A primitive, so it reads 0.0 rather than null when no value was ever set.
     */
    private double averageRating;

    private String evaluatedServiceCenterId;

    private String evaluatedSurveyId;

    /**
     * Dates here are kept as raw strings, unlike the long timestamps in Data, so any parsing or
     * ordering is left to the caller.
     */
    private String modifiedDate;

    private String feedBackComment;

    private String status;

    private String createdDate;

    private String evaluatedServiceTypeId;

    /**
     * The serialized name equals the field name, so the JSON key is serviceTypeInfo either way;
     * the unannotated fields rely on Gson's default field-name mapping.
     */
    @Expose
    @SerializedName("serviceTypeInfo")
    private Info serviceTypeInfo;

    private String id;

    public double getAverageRating() {
        return averageRating;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getEvaluatedServiceCenterId() {
        return evaluatedServiceCenterId;
    }

    public String getEvaluatedServiceTypeId() {
        return evaluatedServiceTypeId;
    }

    public String getEvaluatedSurveyId() {
        return evaluatedSurveyId;
    }

    public EvaluationRating[] getEvaluationRatings() {
        return evaluationRatings;
    }

    public String getFeedBackComment() {
        return feedBackComment;
    }

    public String getId() {
        return id;
    }

    public String getModifiedDate() {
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

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEvaluatedServiceCenterId(String evaluatedServiceCenterId) {
        this.evaluatedServiceCenterId = evaluatedServiceCenterId;
    }

    public void setEvaluatedServiceTypeId(String evaluatedServiceTypeId) {
        this.evaluatedServiceTypeId = evaluatedServiceTypeId;
    }

    public void setEvaluatedSurveyId(String evaluatedSurveyId) {
        this.evaluatedSurveyId = evaluatedSurveyId;
    }

    /**
     * Keeps the caller's array reference itself, so later edits to that array show through
     * getEvaluationRatings.
     */
    public void setEvaluationRatings(EvaluationRating[] evaluationRatings) {
        this.evaluationRatings = evaluationRatings;
    }

    public void setFeedBackComment(String feedBackComment) {
        this.feedBackComment = feedBackComment;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setServiceTypeInfo(Info serviceTypeInfo) {
        this.serviceTypeInfo = serviceTypeInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Includes every field; null references print as the text null, and serviceTypeInfo uses its
     * own toString.
     */
    @Override
    public String toString() {
        return "ClassPojo [feedBackComment = " + feedBackComment + ", id = " + id + ", averageRating = " + averageRating + ", status = " + status + ", evaluationRatings = " + evaluationRatings + ", evaluatedSurveyId = " + evaluatedSurveyId + ", evaluatedServiceCenterId = " + evaluatedServiceCenterId + ", createdDate = " + createdDate + ", evaluatedServiceTypeId = " + evaluatedServiceTypeId + ", modifiedDate = " + modifiedDate + ", serviceTypeInfo = " + serviceTypeInfo + "]";
    }
}
