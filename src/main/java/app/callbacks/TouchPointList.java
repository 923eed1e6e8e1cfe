/*
 * Loads touch points for a language, with flags for auto-updating subscriptions and for fetching
 * deleted entries. The view receives the touch points along with sector channel types and
 * channels, an error, or a refreshing state to show.
 */
package app.callbacks;

import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.newwataniresponses.entities.SectorChannelType;
import com.evvaza.android.models.response.home.TouchPoint;

import java.util.ArrayList;
import java.util.List;

import views.BaseView;

public interface TouchPointList {

    interface ViewCallback extends BaseView {

        void onTouchPointsLoaded(List<TouchPoint> touchPoints, List<SectorChannelType> responseParser, ArrayList<Channel> channels);

        void showTouchPointsError(String msg);

        void setRefreshing(boolean refreshing);

    }


    interface ApiCallback{
        void loadTouchPoints(String lang, boolean autoUpdateSubscriptions, boolean fetchDeleted) throws IllegalAccessException;
    }
}
