/*
 * Saves a GeofenceNotification request and tells the view whether it was saved or which error text
 * came back.
 */
package app.callbacks;

import com.evvaza.android.models.request.GeofenceNotification;

import views.BaseView;

public interface GeofenceNotificationSetup {

    interface ViewCallback extends BaseView {

        void onGeofenceNotificationSaved();

        void showGeofenceNotificationError(String err);
    }


    interface ApiCallback{
        void saveGeofenceNotification(GeofenceNotification params) throws IllegalAccessException;
    }
}
