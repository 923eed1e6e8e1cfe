/*
 * Mutable holder for one feedback question: its text, an id kept as a string and the list of
 * options offered for it, each filled through a setter and read back through a getter.
 */
package com.evvaza.android.models.notification;

import java.util.List;

public class Feedback {

    /**
     * Stays null until setFeedbackOptions is called, because no empty list is created by default.
     */
    private List<FeedbackOptions> feedbackOptions;
    private String feedbackQuestion;
    private String questionId;

    public List<FeedbackOptions> getFeedbackOptions() {
        return feedbackOptions;
    }

    public String getFeedbackQuestion() {
        return feedbackQuestion;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setFeedbackOptions(List<FeedbackOptions> feedbackOptions) {
        this.feedbackOptions = feedbackOptions;
    }

    public void setFeedbackQuestion(String feedbackQuestion) {
        this.feedbackQuestion = feedbackQuestion;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
