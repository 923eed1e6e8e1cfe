/*
 * Fetches the unread notification count for a badge and passes it to the view, or shows the
 * server's error message instead. Failures go through the inherited handleError, which calls the
 * protected hooks below, and each hook checks for a view first. Only the HTTP error hook touches
 * the loading indicator.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.Badge;

public class NotificationCountPresenter extends BaseRefreshInteractor<Badge.ViewCallback>
        implements Badge.ApiCallback,
        RxSingleSubscriberEvents<ApiResponse<Integer>> {

    private static final String TAG = "o";
    private EvvazaApiObservables apiObservables = new EvvazaApiObservables();


    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String errorMessage) {
        if (getView() != null) {

            getView().showBadgeError(errorMessage);
        }
    }

    @Override
    public void loadBadge() {
        // Has no view check and never turns on loading; the view is checked only when the result
        // arrives.
        addSubscription(apiObservables.notificationCountApi().subscribe(singleSubscriber(this)));
    }

    @Override
    protected void onSessionExpired(String errorMessage) {
        if (getView() != null) {
            getView().showError(errorMessage);
        }
    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().showNetworkError();
        }
    }


    @Override
    public void onSuccess(ApiResponse<Integer> apiResponse) {
        if (getView() != null) {

            // The payload is passed through only when isSuccess holds; otherwise the server message is shown.
            if (apiResponse.isSuccess() && apiResponse.getData() != null) {
                getView().onBadgeLoaded(apiResponse.getData());
            } else {
                onErrorMessage(apiResponse.getError());
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // With no view attached the error is dropped, so handleError and its hooks never run.
        if (getView() != null) {
            handleError(t, TAG);
        }
    }
}
