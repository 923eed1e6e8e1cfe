package app.callbacks;

import com.evvaza.android.models.response.touchpointdetail.evalutions.SurveyEvaluationCriteria;

import java.util.ArrayList;

import views.BaseView;

public interface SurveySubmit {
    interface ViewCallback extends BaseView {


        void showSurveyError(String err);

        void onSurveySubmitted();

        void onSurveyCancelled();

    }

    interface ApiCallback{
        /**
         * The criteria must be an ArrayList, and the message and language are plain strings next
         * to the IDs.
         */
        void submitSurvey(String touchPointId, int userId, ArrayList<SurveyEvaluationCriteria> criterias, String msg, String lang) throws IllegalAccessException;

    }
}
