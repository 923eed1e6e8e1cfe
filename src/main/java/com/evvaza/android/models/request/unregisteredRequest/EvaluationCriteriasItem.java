/*
 * Holds one criterion's rating within an Evaluation: a double score, the criterion id and a
 * nullable parent criterion id.
 */
package com.evvaza.android.models.request.unregisteredRequest;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class EvaluationCriteriasItem implements Serializable {

    /**
     * As a primitive double it reads 0.0 when never set.
     */
    @SerializedName("evaluationRating")
    private double evaluationRating;

    @SerializedName("evaluationCriteriaId")
    private String evaluationCriteriaId;

    private Integer parentEvaluationCriteriaId;

    public void setEvaluationRating(double evaluationRating) {
        this.evaluationRating = evaluationRating;
    }

    public void setEvaluationCriteriaId(String evaluationCriteriaId) {
        this.evaluationCriteriaId = evaluationCriteriaId;
    }

    public double getEvaluationRating() {
        return evaluationRating;
    }

    public String getEvaluationCriteriaId() {
        return evaluationCriteriaId;
    }

    public Integer getParentEvaluationCriteriaId() {
        return parentEvaluationCriteriaId;
    }

    public void setParentEvaluationCriteriaId(Integer parentEvaluationCriteriaId) {
        this.parentEvaluationCriteriaId = parentEvaluationCriteriaId;
    }

    @Override
    public String toString()
    {
        // The parent id is not part of this text.
        return "EvaluationCriteriasItem{" +
                "evaluationRating = '" + evaluationRating + '\'' +
                ",evaluationCriteriaId = '" + evaluationCriteriaId + '\'' +
                "}";
    }
}
