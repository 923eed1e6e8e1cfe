/*
 * Loads a survey result from a string and an int score; the view is told it was shown, was closed,
 * or failed.
 */
package app.callbacks;

import views.BaseView;

public interface SurveyResult {

    interface ViewCallback extends BaseView {

        void showSurveyResultError( String err);

        void onSurveyResultShown();


        void onSurveyResultClosed();


    }

    interface ApiCallback{
        void loadSurveyResult(String param, int score) throws IllegalAccessException;
    }



}
