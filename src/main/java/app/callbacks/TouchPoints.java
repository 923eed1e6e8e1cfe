/*
 * Loads touch points with no arguments; the view, also an ErrorView, gets the list to show or an
 * error string.
 */
package app.callbacks;

import com.evvaza.android.models.response.home.TouchPoint;

import java.util.List;

import views.BaseView;
import views.ErrorView;

public interface TouchPoints {

    interface ViewCallback extends BaseView, ErrorView {

        void onTouchPointsShown(List<TouchPoint> touchPoints);

        void showTouchPointsError(String msg);


    }

    interface ApiCallback{
        void loadTouchPoints() throws IllegalAccessException;

    }
}
