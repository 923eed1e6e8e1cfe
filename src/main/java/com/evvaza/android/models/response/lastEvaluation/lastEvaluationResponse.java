/*
 * Holds one earlier evaluation as Gson parses it: the service type, service centre and survey it
 * was for, an average rating, a feedback comment, status text and a list of per-criterion rating
 * items. Its toString nests each rating item's own toString, so logging one object prints the
 * whole evaluation with its ratings.
 */
package com.evvaza.android.models.response.lastEvaluation;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class lastEvaluationResponse {

    /**
     * The int ids stay 0 when their key is absent, since Gson leaves unmatched fields at their
     * Java defaults.
     */
    @SerializedName("evaluatedServiceTypeId")
    private int evaluatedServiceTypeId;

    @SerializedName("evaluatedServiceCenterId")
    private int evaluatedServiceCenterId;

    /**
     * Taken as the server sends it; nothing here recomputes it from evaluationRatings.
     */
    @SerializedName("averageRating")
    private double averageRating;

    /**
     * Each element is deserialized as an EvaluationRatingsItem; a missing key leaves the list
     * null, not empty.
     */
    @SerializedName("evaluationRatings")
    private List<EvaluationRatingsItem> evaluationRatings;

    @SerializedName("feedBackComment")
    private String feedBackComment;

    @SerializedName("id")
    private int id;

    /**
     * Typed as Object, so any JSON value type is accepted here and kept in Gson's generic form.
     */
    @SerializedName("eserviceId")
    private Object eserviceId;

    @SerializedName("evaluationStatus")
    private String evaluationStatus;

    @SerializedName("evaluatedSurveyId")
    private int evaluatedSurveyId;

    @SerializedName("evaluationStatusDescription")
    private String evaluationStatusDescription;

    public double getAverageRating() {
        return averageRating;
    }

    public Object getEserviceId() {
        return eserviceId;
    }

    public int getEvaluatedServiceCenterId() {
        return evaluatedServiceCenterId;
    }

    public int getEvaluatedServiceTypeId() {
        return evaluatedServiceTypeId;
    }

    public int getEvaluatedSurveyId() {
        return evaluatedSurveyId;
    }

    public List<EvaluationRatingsItem> getEvaluationRatings() {
        return evaluationRatings;
    }

    public String getEvaluationStatus() {
        return evaluationStatus;
    }

    public String getEvaluationStatusDescription() {
        return evaluationStatusDescription;
    }

    public String getFeedBackComment() {
        return feedBackComment;
    }

    public int getId() {
        return id;
    }

    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }

    public void setEserviceId(Object eserviceId) {
        this.eserviceId = eserviceId;
    }

    public void setEvaluatedServiceCenterId(int evaluatedServiceCenterId) {
        this.evaluatedServiceCenterId = evaluatedServiceCenterId;
    }

    public void setEvaluatedServiceTypeId(int evaluatedServiceTypeId) {
        this.evaluatedServiceTypeId = evaluatedServiceTypeId;
    }

    public void setEvaluatedSurveyId(int evaluatedSurveyId) {
        this.evaluatedSurveyId = evaluatedSurveyId;
    }

    public void setEvaluationRatings(List<EvaluationRatingsItem> evaluationRatings) {
        this.evaluationRatings = evaluationRatings;
    }

    public void setEvaluationStatus(String evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public void setEvaluationStatusDescription(String evaluationStatusDescription) {
        this.evaluationStatusDescription = evaluationStatusDescription;
    }

    public void setFeedBackComment(String feedBackComment) {
        this.feedBackComment = feedBackComment;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Joins all ten fields in declaration order under a "Data{" label. The rating list prints as
     * its elements' toString inside brackets, for example evaluationRatings =
     * '[EvaluationRatingsItem{createdDate = ...}]', and a missing list prints as 'null'.
     */
    @Override
    public String toString() {
        return
                "Data{" +
                        "evaluatedServiceTypeId = '" + evaluatedServiceTypeId + '\'' +
                        ",evaluatedServiceCenterId = '" + evaluatedServiceCenterId + '\'' +
                        ",averageRating = '" + averageRating + '\'' +
                        ",evaluationRatings = '" + evaluationRatings + '\'' +
                        ",feedBackComment = '" + feedBackComment + '\'' +
                        ",id = '" + id + '\'' +
                        ",eserviceId = '" + eserviceId + '\'' +
                        ",evaluationStatus = '" + evaluationStatus + '\'' +
                        ",evaluatedSurveyId = '" + evaluatedSurveyId + '\'' +
                        ",evaluationStatusDescription = '" + evaluationStatusDescription + '\'' +
                        "}";
    }
}
