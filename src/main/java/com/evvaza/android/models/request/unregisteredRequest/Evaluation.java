/*
 * Models an evaluation in the unregistered-user flow: survey and service type ids as strings, a
 * feedback comment and a list of criterion ratings, each field bound to a JSON key equal to its
 * name. It implements Serializable so it can travel inside addUnregistered through Java
 * serialization.
 */
package com.evvaza.android.models.request.unregisteredRequest;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Evaluation implements Serializable {

    @SerializedName("surveyId")
    private String surveyId;

    @SerializedName("serviceTypeId")
    private String serviceTypeId;

    @SerializedName("feedbackComment")
    private String feedbackComment;

    /**
     * Java serialization of this field works only if the list instance and every element are
     * serializable; EvaluationCriteriasItem is, and so is ArrayList.
     */
    @SerializedName("evaluationCriterias")
    private List<EvaluationCriteriasItem> evaluationCriterias;

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    public void setFeedbackComment(String feedbackComment) {
        this.feedbackComment = feedbackComment;
    }

    public void setEvaluationCriterias(List<EvaluationCriteriasItem> evaluationCriterias) {
        this.evaluationCriterias = evaluationCriterias;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public String getFeedbackComment() {
        return feedbackComment;
    }

    public List<EvaluationCriteriasItem> getEvaluationCriterias() {
        return evaluationCriterias;
    }

    @Override
    public String toString()
    {
        // The criteria appear through the list's own toString, which prints each item's toString.
        return "Evaluation{" +
                "surveyId = '" + surveyId + '\'' +
                ",serviceTypeId = '" + serviceTypeId + '\'' +
                ",feedbackComment = '" + feedbackComment + '\'' +
                ",evaluationCriterias = '" + evaluationCriterias + '\'' +
                "}";
    }
}
