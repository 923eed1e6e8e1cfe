/*
 * Asks the server whether the user is subscribed to notifications and makes local state match. The
 * stored flag, the geofence refresh with its registered flag, and the app reminder are switched on
 * or off together. runSetup starts the request; onSuccess applies the result and then reports it
 * to the view if one is attached.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.geofencing.GeofenceManager;
import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.NotificationScheduler;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.Setup;

public class NotificationSubscriptionPresenter extends BaseRefreshInteractor<Setup.ViewCallback>
        implements Setup.ApiCallback,
        RxSingleSubscriberEvents<ApiResponse<Integer>> {

    private static final String TAG = "p";
    private EvvazaApiObservables apiObservables = new EvvazaApiObservables();


    @Override
    protected void onHttpError(int error) {
        getView();
    }

    @Override
    protected void onErrorMessage(String message) {
        getView();
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() != null) {
        }
    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
        }
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {

        boolean isNotificationOn = false;
        try {
            // The data is turned back into a string and parsed as a JSON object. A JSONException,
            // as for a response without data, skips every step below, including the view callback.
            JSONObject data = new JSONObject(String.valueOf(apiResponse.getData()));
            // optBoolean gives false when the key is missing or can't be read as a boolean, so
            // such a response switches everything off.
            isNotificationOn = data.optBoolean("isSubscribedToNotification");
            AppPreferences.setNotificationsEnabled(isNotificationOn);

            // The notification preference is written before the schedules change, and the geofence
            // flag always follows the refresh state chosen here.
            if (!isNotificationOn) {

                GeofenceManager.getInstance().cancelRefresh();
                AppPreferences.setGeofencesRegistered(false);

                NotificationScheduler.cancelAppReminder();

            } else if (isNotificationOn) {


                GeofenceManager.getInstance().scheduleRefresh();
                AppPreferences.setGeofencesRegistered(true);
                NotificationScheduler.scheduleAppReminder();
            }

            if (getView() != null) {
                getView().onSetupResult(isNotificationOn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }


    @Override
    public void onError(Throwable t) {
        if (getView() != null) {
        }
    }

    /**
     * Has no view check and no loading indicator; the result is applied to preferences even when
     * no view is attached.
     */
    @Override
    public void runSetup() {
        addSubscription(apiObservables.notificationSubscribtionApi().subscribe(singleSubscriber(this)));
    }


}
