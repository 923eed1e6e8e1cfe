package com.evvaza.android.flows.touchpointdetail;

/**
 * Payload of an EVALUATION row: a name, comment text and score.
 */
public class EvaluationInfo {
    private String name;
    private String comment;
    private double score;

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
}
