/*
 * Contracts for creating an evaluation: the API takes the request and a language, and the view
 * gets success, an error string or a step number to show.
 */
package app.callbacks;

import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;

import views.BaseView;

public interface EvaluationCreate {
    interface ViewCallback extends BaseView {
        void onEvaluationCreated();

        void showEvaluationError(String err);

        void showEvaluationStep(int step);
    }


    interface ApiCallback{
        void createEvaluation(CreateEvalRequest params, String lang) throws IllegalAccessException;
    }
}
