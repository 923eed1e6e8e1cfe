/*
 * Contracts for saving an evaluation draft with request, language and user id; the view is told
 * the draft was saved, failed with text, or was cancelled.
 */
package app.callbacks;

import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;

import views.BaseView;

public interface EvaluationDraft {
    interface ViewCallback extends BaseView{

        void onDraftSaved();

        void showDraftError(String err);

        void onDraftCancelled();


    }

    interface ApiCallback{
        void saveEvaluationDraft(CreateEvalRequest params, String lang, int userId) throws IllegalAccessException;
    }
}
