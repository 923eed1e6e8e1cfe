/*
 * Searches touch points with a query string, location values, a HomeFragment.OrderBy ordering, an
 * Integer, a list of Integers and an instance id. The view receives the results with sector
 * channel types and channels, an empty signal, an error or a refreshing state.
 */
package app.callbacks;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.evvaza.android.flows.home.HomeFragment;
import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.newwataniresponses.entities.SectorChannelType;
import com.evvaza.android.models.response.home.TouchPoint;

import java.util.ArrayList;
import java.util.List;

import views.BaseView;

public interface TouchPointSearch {


    interface   ViewCallback extends BaseView{

        void onSearchResults(List<TouchPoint> touchPoints, String param, String lang, int param2, List<SectorChannelType> param3, ArrayList<Channel> channels);

        void setRefreshing(boolean param);


        void showSearchError(String err);

        void onSearchEmpty();

    }


    interface ApiCallback{
        /**
         * Using HomeFragment.OrderBy ties this contract to the HomeFragment class for its ordering
         * type.
         */
        void searchTouchPoints(String param, LatLng lang, Long currentLoc, Location param2, HomeFragment.OrderBy param3, Integer param4, ArrayList<Integer> param5, String instanceId) throws IllegalAccessException;

    }

}
