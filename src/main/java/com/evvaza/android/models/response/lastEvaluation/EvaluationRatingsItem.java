/*
 * Describes one rating inside a previous evaluation, as Gson parses it: a score, the criterion it
 * belongs to, a numeric id and a uuid, a status and two long date values. toString lists every
 * field for logging.
 */
package com.evvaza.android.models.response.lastEvaluation;

import com.google.gson.annotations.SerializedName;

public class EvaluationRatingsItem {

    /**
     * Kept as the raw long received; nothing in this class converts it to a date type.
     */
    @SerializedName("createdDate")
    private long createdDate;

    @SerializedName("modifiedDate")
    private long modifiedDate;

    @SerializedName("evaluationRatingScore")
    private double evaluationRatingScore;

    @SerializedName("id")
    private int id;

    @SerializedName("evaluationCriteriaId")
    private String evaluationCriteriaId;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("status")
    private String status;

    /**
     * Declared as Object, so Gson stores whatever JSON value arrives in its generic form: a map
     * for an object, a list for an array, a Double for a number, or null.
     */
    @SerializedName("evaluationRatingResponse")
    private Object evaluationRatingResponse;

    public long getCreatedDate() {
        return createdDate;
    }

    public String getEvaluationCriteriaId() {
        return evaluationCriteriaId;
    }

    public Object getEvaluationRatingResponse() {
        return evaluationRatingResponse;
    }

    public double getEvaluationRatingScore() {
        return evaluationRatingScore;
    }

    public int getId() {
        return id;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getStatus() {
        return status;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setEvaluationCriteriaId(String evaluationCriteriaId) {
        this.evaluationCriteriaId = evaluationCriteriaId;
    }

    public void setEvaluationRatingResponse(Object evaluationRatingResponse) {
        this.evaluationRatingResponse = evaluationRatingResponse;
    }

    public void setEvaluationRatingScore(double evaluationRatingScore) {
        this.evaluationRatingScore = evaluationRatingScore;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Builds one line of text holding all eight fields, each in quotes. A rating with id 7, score
     * 4.5 and no status prints id = '7', evaluationRatingScore = '4.5' and status = 'null'.
     */
    @Override
    public String toString() {
        return
                "EvaluationRatingsItem{" +
                        "createdDate = '" + createdDate + '\'' +
                        ",modifiedDate = '" + modifiedDate + '\'' +
                        ",evaluationRatingScore = '" + evaluationRatingScore + '\'' +
                        ",id = '" + id + '\'' +
                        ",evaluationCriteriaId = '" + evaluationCriteriaId + '\'' +
                        ",uuid = '" + uuid + '\'' +
                        ",status = '" + status + '\'' +
                        ",evaluationRatingResponse = '" + evaluationRatingResponse + '\'' +
                        "}";
    }
}
