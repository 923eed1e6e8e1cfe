/*
 * Loads geofences around a LatLng; the view receives the ServiceCenterGeofence list together with
 * two strings and an int, an empty signal, or an error string.
 */
package app.callbacks;

import com.google.android.gms.maps.model.LatLng;
import com.evvaza.android.models.response.Geofence.ServiceCenterGeofence;

import java.util.List;

import views.BaseView;

public interface GeofenceList {

    interface ViewCallback extends BaseView {

        void onGeofencesLoaded(List<ServiceCenterGeofence> serviceCenterGeofenceList, String s, String touchPointName, int s1);

        void showGeofenceError(String err);

        void onGeofencesEmpty();


    }


    interface ApiCallback{
        void loadGeofences(LatLng newLoc) throws IllegalAccessException;
    }
}
