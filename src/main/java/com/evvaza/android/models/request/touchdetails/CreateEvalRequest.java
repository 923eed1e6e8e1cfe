/*
 * Gathers one evaluation submission: service type and survey ids, a free-text comment,
 * per-criterion ratings and a geofencing flag. The ratings use the Ratings class from the response
 * evalutions package, not the Ratings class beside this one in touchdetails.
 */
package com.evvaza.android.models.request.touchdetails;

import com.evvaza.android.models.response.touchpointdetail.evalutions.Ratings;

public class CreateEvalRequest {

    /**
     * Both ids are doubles, so an id that is never set reads as 0.0.
     */
    private double serviceTypeId;
    private double surveyId;
    private String feedbackComment;
    private Ratings [] evaluationCriterias;
    /**
     * With no annotations, a default Gson setup names this key isGeofencing after the field, not
     * after the getter.
     */
    private boolean isGeofencing;

    public Ratings [] getEvaluationCriterias ()
    {
        return evaluationCriterias;
    }

    public String getFeedbackComment ()
    {
        return feedbackComment;
    }

    public double getServiceTypeId ()
    {
        return serviceTypeId;
    }

    public double getSurveyId ()
    {
        return surveyId;
    }

    public boolean isGeofencing () {
        return isGeofencing;
    }

    public void setEvaluationCriterias (Ratings [] evaluationCriterias)
    {
        this.evaluationCriterias = evaluationCriterias;
    }

    public void setFeedbackComment (String feedbackComment)
    {
        this.feedbackComment = feedbackComment;
    }

    public void setGeofencing (boolean geofencing) {
        isGeofencing = geofencing;
    }

    public void setServiceTypeId (double serviceTypeId)
    {
        this.serviceTypeId = serviceTypeId;
    }

    public void setSurveyId (double surveyId)
    {
        this.surveyId = surveyId;
    }
}
