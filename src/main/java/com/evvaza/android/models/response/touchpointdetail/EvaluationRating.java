/*
 * Holds one criterion's rating within a Contributions entry: the criterion id, the rating's
 * response text and score, a status and string timestamps. Contributions keeps an array of these
 * next to its own averageRating. Nothing here computes that average or validates the score.
 */
package com.evvaza.android.models.response.touchpointdetail;

public class EvaluationRating {
    private String id;

    private String evaluationRatingResponse;

    /**
     * The score is a String, so code that totals or averages ratings must parse it itself, for
     * example Double.parseDouble("4") gives 4.0, and must also handle null or non-numeric text.
     */
    private String evaluationRatingScore;

    /**
     * Links the rating to an evaluation criterion by id only; no criterion object is held here.
     */
    private String evaluationCriteriaId;

    private String status;

    private String createdDate;

    private String modifiedDate;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getEvaluationCriteriaId() {
        return evaluationCriteriaId;
    }

    public String getEvaluationRatingResponse() {
        return evaluationRatingResponse;
    }

    public String getEvaluationRatingScore() {
        return evaluationRatingScore;
    }

    public String getId() {
        return id;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getStatus() {
        return status;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setEvaluationCriteriaId(String evaluationCriteriaId) {
        this.evaluationCriteriaId = evaluationCriteriaId;
    }

    public void setEvaluationRatingResponse(String evaluationRatingResponse) {
        this.evaluationRatingResponse = evaluationRatingResponse;
    }

    public void setEvaluationRatingScore(String evaluationRatingScore) {
        this.evaluationRatingScore = evaluationRatingScore;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Wraps each value in single quotes; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "EvaluationRatings{" +
                "id='" + id + '\'' +
                ", evaluationRatingResponse='" + evaluationRatingResponse + '\'' +
                ", evaluationRatingScore='" + evaluationRatingScore + '\'' +
                ", evaluationCriteriaId='" + evaluationCriteriaId + '\'' +
                ", status='" + status + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", modifiedDate='" + modifiedDate + '\'' +
                '}';
    }
}
