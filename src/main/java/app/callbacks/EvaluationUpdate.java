/*
 * Contracts for updating an existing evaluation by its user evaluation id, with request body,
 * language and device id; the view receives either an ApiResponse wrapping a TouchPoint or an
 * error string.
 */
package app.callbacks;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.touchdetails.UpdateEvalRequest;
import com.evvaza.android.models.response.home.TouchPoint;

import views.BaseView;

public interface EvaluationUpdate {

    interface ViewCallback extends BaseView {


        void showEvaluationUpdateError(String err);

        void onEvaluationUpdated(ApiResponse<TouchPoint> body);


    }


    interface ApiCallback{
        void updateEvaluation(String userEvalId, UpdateEvalRequest params, String lang, String deviceId) throws IllegalAccessException;

    }
}
