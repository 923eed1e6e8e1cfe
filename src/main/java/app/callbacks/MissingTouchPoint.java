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
         * The language is passed separately from the request, and callers must handle
         * IllegalAccessException.
         */
        void submitMissingTouchPoint(AddMissingTouchPointRequest param, String lang) throws IllegalAccessException;

    }
}
