/*
 * One per-criterion rating inside an Evaluation: the criterion id, a numeric score and a text
 * response, plus the record id, timestamps and status. Gson sets the fields through their
 * @SerializedName keys, and the class holds no logic.
 */
package com.evvaza.android.models.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EvaluationRating {

    @Expose
    @SerializedName("evaluationCriteriaId")
    private Integer evaluationCriteriaId;

    /**
     * A free-text answer kept beside the numeric score; either one may be null on its own.
     */
    @Expose
    @SerializedName("evaluationRatingResponse")
    private String evaluationRatingResponse;

    /**
     * Boxed Integer, so a missing score is null rather than 0.
     */
    @Expose
    @SerializedName("evaluationRatingScore")
    private Integer evaluationRatingScore;

    @Expose
    @SerializedName("id")
    private Integer id;

    /**
     * The timestamps are primitive longs and read as 0 when absent.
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

    public long getCreatedDate() {
        return createdDate;
    }

    public Integer getEvaluationCriteriaId() {
        return evaluationCriteriaId;
    }

    public String getEvaluationRatingResponse() {
        return evaluationRatingResponse;
    }

    public Integer getEvaluationRatingScore() {
        return evaluationRatingScore;
    }

    public Integer getId() {
        return id;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getStatus() {
        return status;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setEvaluationCriteriaId(Integer evaluationCriteriaId) {
        this.evaluationCriteriaId = evaluationCriteriaId;
    }

    public void setEvaluationRatingResponse(String evaluationRatingResponse) {
        this.evaluationRatingResponse = evaluationRatingResponse;
    }

    public void setEvaluationRatingScore(Integer evaluationRatingScore) {
        this.evaluationRatingScore = evaluationRatingScore;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
