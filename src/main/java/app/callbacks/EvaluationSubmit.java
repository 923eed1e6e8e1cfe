/*
 * Submits an evaluation: the API takes the request, language and user id, and the view learns of
 * success, an error message or a cancelled submit.
 */
package app.callbacks;

import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;

import views.BaseView;

public interface EvaluationSubmit {
    interface ViewCallback extends BaseView{

        void onEvaluationSubmitted();

        void showSubmitError(String err);

        void onSubmitCancelled();


    }

    interface ApiCallback{
        void submitEvaluation(CreateEvalRequest params, String lang, int userId) throws IllegalAccessException;
    }
}
