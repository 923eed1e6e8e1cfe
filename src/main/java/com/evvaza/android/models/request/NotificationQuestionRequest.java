/*
 * Request carrying a user's response to a notification question: the response type, an optional
 * free text, and the rule and service center ids it relates to. Each overloaded constructor fills
 * a different subset of those fields, and any field left out stays null for a String or 0 for a
 * long. responseSource starts as "ANDROID" under every constructor because of its field
 * initializer, and only setResponseSource changes it.
 */
package com.evvaza.android.models.request;

@SuppressWarnings("UnusedDeclaration")
public class NotificationQuestionRequest {
    private long ruleId;
    private long serviceCenterId;
    private String userResponseType;
    private String responseSource = "ANDROID";
    private String responseText;

    public String getResponseSource() {
        return responseSource;
    }

    public String getResponseText() {
        return responseText;
    }

    public long getRuleId() {
        return ruleId;
    }

    public long getServiceCenterId() {
        return serviceCenterId;
    }

    public String getUserResponseType() {
        return userResponseType;
    }

    public void setResponseSource(String responseSource) {
        this.responseSource = responseSource;
    }

    public void setResponseText(String responseText) {
        this.responseText = responseText;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public void setServiceCenterId(long serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    public void setUserResponseType(String userResponseType) {
        this.userResponseType = userResponseType;
    }

    /**
     * Across the overloads, a long placed before userResponseType is the service center id and a
     * long placed after it is the rule id. For example, (5, "A", 9) sets serviceCenterId 5 and
     * ruleId 9, while ("A", 9) sets only ruleId 9.
     */
    public NotificationQuestionRequest(String responseText, String userResponseType) {
        this.responseText = responseText;
        this.userResponseType = userResponseType;
    }

    public NotificationQuestionRequest(String responseText, String userResponseType, long ruleId) {
        this.responseText = responseText;
        this.userResponseType = userResponseType;
        this.ruleId = ruleId;
    }

    public NotificationQuestionRequest(String responseText, long serviceCenterId, String userResponseType, long ruleId) {
        this.responseText = responseText;
        this.serviceCenterId = serviceCenterId;
        this.userResponseType = userResponseType;
        this.ruleId = ruleId;
    }

    public NotificationQuestionRequest(String responseText, long serviceCenterId, String userResponseType) {
        this.responseText = responseText;
        this.serviceCenterId = serviceCenterId;
        this.userResponseType = userResponseType;
    }


    /**
     * This (String, long) form differs from the (long, String) form below only in argument order,
     * and that position decides whether the long becomes ruleId or serviceCenterId.
     */
    public NotificationQuestionRequest(String userResponseType, long ruleId) {
        this.userResponseType = userResponseType;
        this.ruleId = ruleId;
    }

    public NotificationQuestionRequest(String userResponseType) {
        this.userResponseType = userResponseType;
    }

    public NotificationQuestionRequest(long serviceCenterId, String userResponseType, long ruleId) {
        this.serviceCenterId = serviceCenterId;
        this.userResponseType = userResponseType;
        this.ruleId = ruleId;
    }

    public NotificationQuestionRequest(long serviceCenterId, String userResponseType) {
        this.serviceCenterId = serviceCenterId;
        this.userResponseType = userResponseType;
    }


}
