/*
 * Loads missing touch points without parameters; the view, which also extends ErrorView, receives
 * a MissingTouchPointsResponse or an error message.
 */
package app.callbacks;

import com.evvaza.android.models.response.missingtouchpoint.MissingTouchPointsResponse;

import views.BaseView;
import views.ErrorView;

public interface MissingTouchPoints {

    interface ViewCallback extends BaseView, ErrorView {

        void showMissingTouchPointsError(String msg);

        void onMissingTouchPointsLoaded(MissingTouchPointsResponse responseParser);


    }


    interface ApiCallback{
        void loadMissingTouchPoints() throws IllegalAccessException;
    }

}
