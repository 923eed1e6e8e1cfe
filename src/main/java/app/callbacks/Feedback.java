/*
 * Sends a feedback string and tells the view it was sent or failed with a message.
 */
package app.callbacks;

import views.BaseView;

public interface Feedback {
    interface ViewCallback extends BaseView {

        void onFeedbackSent();

        void showFeedbackError(String err);
    }


    interface ApiCallback{
        void sendFeedback(String params) throws IllegalAccessException;
    }
}
