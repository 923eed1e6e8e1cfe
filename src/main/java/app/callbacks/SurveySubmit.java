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
         * The criteria must be an ArrayList. The poll id goes with the criteria, so surveyId is not
         * sent.
         */
        void submitSurvey(String feedBackComment, int channelId, ArrayList<SurveyEvaluationCriteria> criterias, String serviceId, String surveyId) throws IllegalAccessException;

    }
}
