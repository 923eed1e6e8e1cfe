/*
 * Sends a geofence notification to the server through the shared EvvazaApiObservables instance and
 * handles the reply for a GeofenceNotificationSetup view. saveGeofenceNotification subscribes this
 * object as the single subscriber and hands the subscription to the base class. onSuccess,
 * onErrorMessage and onSessionExpired only write debug logs. onHttpError, when a view is attached,
 * clears loading and shows the status code, and onError passes every failure to the inherited
 * handleError with this class's tag.
 */
package com.evvaza.android.mvp.interactor;

import app.callbacks.GeofenceNotificationSetup;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.GeofenceNotification;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.Logger;

import rx.Subscription;

/**
 * Handles Input and results of API endpoints related to geofence notifications
 */
public class GeofenceInteractor extends BaseRefreshInteractor<GeofenceNotificationSetup.ViewCallback>
        implements GeofenceNotificationSetup.ApiCallback, RxSingleSubscriberEvents<ApiResponse> {

    private static final String TAG = GeofenceInteractor.class.getSimpleName();
    private boolean sent;

    @Override
    protected void onHttpError(int statusCode) {
        // Returns early when no view is attached, so an HTTP error that arrives after the view is
        // gone is dropped.
        if (getView() == null) return;
        getView().showLoading(false, false);
        getView().showHttpError(statusCode);
    }

    @Override
    protected void onErrorMessage(String message) {
        Logger.logDebug("fffffffrfrf4333", ""+message);
    }

    @Override
    protected void onSessionExpired(String message) {
        Logger.logDebug("fffffffrfrf4333", ""+message);
    }

    @Override
    protected void onNetworkError() {
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        Logger.logDebug("fffffffrfrf4333", ""+apiResponse.getData());
    }

    @Override
    public void onError(Throwable throwable) {
        handleError(throwable, TAG);
    }

    @Override
    public void saveGeofenceNotification(GeofenceNotification notification)  throws IllegalAccessException {

        Logger.logDebug("fffffffrfrf4333", ""+notification);

        Subscription subscription = EvvazaApiObservables.getInstance().geofenceNotificationApi(notification)
                .subscribe(singleSubscriber(this));
        addSubscription(subscription);

    }


}
