/*
 * Sends the user's answer to a notification question. When the server replies, it tells the app to
 * refresh its notification list and reports the result to the attached NotificationQuestion view.
 * sendNotificationAnswer stores the request and subscribes on the shared EvvazaApiObservables.
 * onSuccess reads the stored request's rule id for a local broadcast, so it depends on
 * sendNotificationAnswer having run first. Thrown errors go to handleError and send no broadcast.
 */
package com.evvaza.android.mvp.interactor;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.NotificationQuestionRequest;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.NotificationQuestion;

/**
 * Interactor handling interactions for {@link app.callbacks.NotificationQuestion}.
 */
public class NotificationQuestionInteractor extends BaseRefreshInteractor<NotificationQuestion.ViewCallback> implements
        NotificationQuestion.ApiCallback, RxSingleSubscriberEvents<ApiResponse> {

    private static final String TAG = "a0";

    /**
     * Holds the request from sendNotificationAnswer until onSuccess needs its rule id; a later
     * send replaces it.
     */
    private NotificationQuestionRequest request;

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String error) {
        if (getView() != null) {
            // Unlike onHttpError, this hook and the two below leave the loading state untouched.
            getView().showNotificationQuestionError(error);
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

    /**
     * Api callback.
     *
     * @param apiResponse response
     */
    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // Runs before the view check and whatever the success flag, so the list is told to refresh
        // even with no view attached or with a failure body.
        broadcastRuleUpdate(request.getRuleId());
        if (getView() == null) {
            return;
        }

        if (!apiResponse.isSuccess()) {
            getView().showNotificationQuestionError(apiResponse.getError());
        } else {
            getView().onNotificationQuestionAnswered();
        }
    }

    public void broadcastRuleUpdate(long id) {
        // Receivers must register for this exact action with LocalBroadcastManager, and the
        // broadcast stays inside the app process. The rule id travels as a long extra under
        // "ruleId".
        Intent localIntent = new Intent("com.evvaza.android.UPDATE_NOTIFICATION_LIST");
        localIntent.putExtra("ruleId", id);
        LocalBroadcastManager.getInstance(WtnApplication.getAppContext()).sendBroadcast(localIntent);
    }

    /**
     * Handle error.
     */
    @Override
    public void onError(Throwable throwable) {
        handleError(throwable, TAG);
    }

    /**
     * Implementation of notification Question api call.
     *
     * @param request request
     */
    @Override
    public void sendNotificationAnswer(NotificationQuestionRequest request) throws IllegalAccessException {
        this.request = request;
        // No loading indicator is turned on here, and the request goes out even when no view is
        // attached.
        EvvazaApiObservables.getInstance().notificationQuestionApi(request)
                .subscribe(singleSubscriber(this));
    }
}
