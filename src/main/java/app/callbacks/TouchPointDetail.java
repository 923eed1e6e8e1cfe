/*
 * Loads one TouchPoint by its id string; the view receives that TouchPoint or an error message.
 */
package app.callbacks;

import com.evvaza.android.models.response.home.TouchPoint;

import views.BaseView;

public interface TouchPointDetail {
    interface ViewCallback extends BaseView {


        void onTouchPointDetailLoaded(TouchPoint body);

        void showTouchPointDetailError(String err);

    }


    interface ApiCallback{
        void loadTouchPointDetail(String touchPointId) throws IllegalAccessException;

    }
}
