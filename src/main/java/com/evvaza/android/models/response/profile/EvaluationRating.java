package com.evvaza.android.models.response.profile;

import r2.FieldMark;
import r2.FieldName;

public class EvaluationRating {

    /**
     * The ids and the score are boxed Integers and may be null, so unbox them only after a check.
     */
    @FieldMark
    @FieldName("evaluationCriteriaId")
    private Integer evaluationCriteriaId;

    @FieldMark
    @FieldName("evaluationRatingResponse")
    private String evaluationRatingResponse;

    /**
     * The score is numeric, while the textual answer is held separately in
     * evaluationRatingResponse.
     */
    @FieldMark
    @FieldName("evaluationRatingScore")
    private Integer evaluationRatingScore;

    @FieldMark
    @FieldName("id")
    private Integer id;

    /**
     * Primitive longs default to 0, so a 0 here may mean the value was never set.
     */
    @FieldMark
    @FieldName("createdDate")
    private long createdDate;

    @FieldMark
    @FieldName("modifiedDate")
    private long modifiedDate;

    @FieldMark
    @FieldName("status")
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
