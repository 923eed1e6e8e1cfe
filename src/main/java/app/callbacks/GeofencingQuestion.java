/*
 * Sends a geofencing answer as a GeofencingQuestionRequest; the view is told it was answered or
 * gets an error string.
 */
package app.callbacks;

import com.evvaza.android.models.request.GeofencingQuestionRequest;

import views.BaseView;

public interface GeofencingQuestion {

    interface ViewCallback extends BaseView {

        void onGeofencingAnswered();

        void showGeofencingError(String err);

    }

    interface ApiCallback{
        void sendGeofencingAnswer(GeofencingQuestionRequest params) throws IllegalAccessException;
    }
}
