/*
 * Deletes one notification or all of them and reports the result to a ToggleSetting view.
 * updateToggle records the chosen mode in deleteAll and sends the matching request through the
 * shared EvvazaApiObservables instance. onSuccess passes that same flag to onToggleUpdated so the
 * view knows which deletion finished. Server-reported failures and HTTP errors both reach the view
 * through onToggleError.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.ToggleSetting;

public class NotificationDeleteInteractor extends BaseRefreshInteractor<ToggleSetting.ViewCallback>
        implements ToggleSetting.ApiCallback, RxSingleSubscriberEvents<ApiResponse> {

    private static final String TAG = "f";
    /**
     * Set only when a request is actually sent, so a call made without a view leaves the previous
     * value in place for onSuccess.
     */
    private boolean deleteAll;

    @Override
    public void updateToggle(String notificationId, boolean deleteAll) throws IllegalAccessException {
        if (getView() != null) {
            getView().setLoading(true, true);
            this.deleteAll = deleteAll;
            // notificationId is not used when deleteAll is true.
            addSubscription((deleteAll ? EvvazaApiObservables.getInstance().deleteAllNotificationsApi() :
                    EvvazaApiObservables.getInstance().deleteNotificationsApi(notificationId))
                    .subscribe(singleSubscriber(this)));
        }
    }

    /**
     * The view gets cleared loading, then an empty toggle error, then the HTTP code.
     */
    @Override
    protected void onHttpError(int code) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().onToggleError("");
            getView().showHttpError(code);
        }
    }

    @Override
    protected void onErrorMessage(String message) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().onToggleError(message);
        }
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showSessionExpired(message);
        }
    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showNetworkError();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        ToggleSetting.ViewCallback view = getView();
        if (view == null) {
            return;
        }
        view.setLoading(false, false);
        // The response must be non-null. On failure, loading is cleared before this branch and
        // again inside onErrorMessage.
        if (!response.isSuccess()) {
            onErrorMessage(response.getError());
        } else {
            view.onToggleUpdated(deleteAll);
        }
    }

    @Override
    public void onError(Throwable error) {
        handleError(error, TAG);
    }
}
