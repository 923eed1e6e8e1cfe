package app.callbacks;

import com.evvaza.android.models.missingtouchpoint.AddMissingTouchPointRequest;

import views.BaseView;

public interface MissingTouchPoint{

    interface ViewCallback extends BaseView {


        void displaySuccess(String success);

        void displayFailure(String err);
    }



    interface ApiCallback{
        /**
         * The id of the entry being edited is passed beside the request (null adds a new one), and
         * callers must handle IllegalAccessException.
         */
        void submitMissingTouchPoint(AddMissingTouchPointRequest param, String serviceId) throws IllegalAccessException;

    }
}
