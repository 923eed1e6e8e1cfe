/*
 * Sends the answer to a notification question as a NotificationQuestionRequest; the view is told
 * it was answered or receives an error string.
 */
package app.callbacks;

import com.evvaza.android.models.request.NotificationQuestionRequest;

import views.BaseView;

public interface NotificationQuestion {

    interface ViewCallback extends BaseView {
        void onNotificationQuestionAnswered();

        void showNotificationQuestionError(String err);

    }


    interface ApiCallback{
        void sendNotificationAnswer(NotificationQuestionRequest params) throws IllegalAccessException;

    }

}
