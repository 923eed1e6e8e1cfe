/*
 * Fetches evaluations for one item id; the view receives an EvaluationsResponse or, on failure, a
 * string its parameter calls a code.
 */
package app.callbacks;

import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationsResponse;

import views.BaseView;

public interface Evaluations {

    interface ViewCallback extends BaseView{

        void showEvaluationsError(String code);

        void onEvaluationsLoaded(EvaluationsResponse response);


    }


    interface ApiCallback{
        void getEvaluations(String itemid) throws IllegalAccessException;

    }
}
