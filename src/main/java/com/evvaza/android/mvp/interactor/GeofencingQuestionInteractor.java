/*
 * Sends the answer to a geofencing question and tells a GeofencingQuestion view whether the server
 * accepted it. sendGeofencingAnswer subscribes directly through the shared EvvazaApiObservables
 * instance, without first checking for a view or setting the loading state. On success, a local
 * broadcast asking for the notification list to update goes out before the view is consulted. Only
 * onHttpError touches the view's loading state.
 */
package com.evvaza.android.mvp.interactor;

import android.content.Intent;

import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.GeofencingQuestionRequest;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.callbacks.GeofencingQuestion;

public class GeofencingQuestionInteractor extends BaseRefreshInteractor<GeofencingQuestion.ViewCallback> implements GeofencingQuestion.ApiCallback, RxSingleSubscriberEvents<ApiResponse> {

    private static final String TAG = "i";

    private GeofencingQuestionRequest geofencingRequest;

    @Override
    protected void onHttpError(int code) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showHttpError(code);
        }
    }

    /**
     * This hook and the two after it report to the view but leave its loading state as it is.
     */
    @Override
    protected void onErrorMessage(String message) {
        if (getView() != null) {
            getView().showGeofencingError(message);
        }
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() != null) {
            getView().showSessionExpired(message);
        }

    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().showNetworkError();
        }
    }

    @Override
    public void sendGeofencingAnswer(GeofencingQuestionRequest geofencingRequest) throws IllegalAccessException {
        // The request is subscribed even when no view is attached; the results are then dropped in
        // the callbacks.
        this.geofencingRequest = geofencingRequest;
        EvvazaApiObservables.getInstance().geofencingQuestionApi(geofencingRequest).subscribe(singleSubscriber(this));
    }

    @Override
    public void onSuccess(ApiResponse response) {

        // Sent first and unconditionally, so the update is requested even when no view is attached
        // or the server reports failure.
        broadcastNotificationUpdate();

        GeofencingQuestion.ViewCallback view = getView();
        if (view == null) {
            return;
        }

        // The response must be non-null here, because isSuccess is called on it directly.
        if (!response.isSuccess()) {
            view.showGeofencingError(response.getError());
        } else {
            view.onGeofencingAnswered();
        }
    }

    public void broadcastNotificationUpdate(){
        // Receivers registered with LocalBroadcastManager for this exact action string get the
        // intent. Delivery stays inside the app's own process.
        Intent localIntent = new Intent("com.evvaza.android.UPDATE_NOTIFICATION_LIST");
        LocalBroadcastManager.getInstance(WtnApplication.getAppContext()).sendBroadcast(localIntent);
    }

    @Override
    public void onError(Throwable error) {
        handleError(error, TAG);
    }

}
