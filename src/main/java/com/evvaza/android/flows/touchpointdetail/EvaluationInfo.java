package com.evvaza.android.flows.touchpointdetail;

/**
 * Payload of an EVALUATION row: a name, comment text and score.
 */
public class EvaluationInfo {
    private String name;
    private String comment;
    private double score;
    private String serviceTypeId;

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public double getScore() {
        return score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    /**
     * The service type id: EvaluationFragment matches it against the service being evaluated.
     */
    public String getId() {
        return serviceTypeId;
    }

    /**
     * TouchPointDetailFragment's name for the row's name.
     */
    public void setTitle(String title) {
        this.name = title;
    }

    /**
     * TouchPointDetailFragment's name for the row's score. A service without a rating (null)
     * scores 0.
     */
    public void setRating(Double rating) {
        this.score = rating == null ? 0 : rating;
    }
}
