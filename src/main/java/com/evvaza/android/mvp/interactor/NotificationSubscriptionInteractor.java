/*
 * Switches the notification subscription on or off on the server and keeps the stored
 * notifications preference in step with the outcome. applyFlags records the requested state in
 * enabled and sends it with the device's Android id. onSuccess stores that state when the reply
 * succeeds, and the error hooks store the opposite value, so a failed change puts the preference
 * back. For example, applyFlags(true, false) followed by a network error stores false.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.NotificationRequest;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;

import app.callbacks.PermissionSettings;

/**
 * Interactor handling interactions for {@link app.callbacks.PermissionSettings}.
 */
public class NotificationSubscriptionInteractor extends BaseRefreshInteractor<PermissionSettings.ViewCallback> implements
        PermissionSettings.ApiCallback, RxSingleSubscriberEvents<ApiResponse> {

    private static final String TAG = "b0";
    /**
     * The state last asked for in applyFlags. The callbacks invert it to restore the previous
     * preference.
     */
    private boolean enabled;

    @Override
    public void applyFlags(boolean enabled, boolean onCreate) throws IllegalAccessException {
        // onCreate lets the request go out with no view attached and without the loading
        // indicator. Otherwise a view must be attached for anything to happen.
        if (getView() != null || onCreate) {
            if (!onCreate) {
                getView().showLoading(true, true);
            }
            this.enabled = enabled;

            // AppUtils.getAndroidId() identifies the device in each request.
            NotificationRequest request = new NotificationRequest(this.enabled, AppUtils.getAndroidId());

            rx.Subscription subscription = EvvazaApiObservables.getInstance()
                    .notificationSubscriptionApi(request)
                    .subscribe(singleSubscriber(this));
            addSubscription(subscription);
        }
    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showMessage("");
            // The rollback sits inside the view check, so with no view attached an HTTP failure
            // leaves the preference untouched.
            AppPreferences.setNotificationsEnabled(!this.enabled);
            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String error) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showMessage(error);
            AppPreferences.setNotificationsEnabled(!this.enabled);
        }
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showSessionExpired(message);
            AppPreferences.setNotificationsEnabled(!this.enabled);
        }
    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showNetworkError();
            AppPreferences.setNotificationsEnabled(!this.enabled);
        }
    }

    /**
     * Api callback.
     *
     * @param apiResponse response
     */
    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // Stored before the view check, so the preference follows the response even with no view.
        // A failure body stores the previous value here as well.
        AppPreferences.setNotificationsEnabled(apiResponse.isSuccess() ? enabled : !enabled);
        if (getView() == null) {
            return;
        }

        getView().showLoading(false, false);
        if (!apiResponse.isSuccess()) {
            // Repeats the value already stored before the view check.
            AppPreferences.setNotificationsEnabled(!this.enabled);
            getView().showMessage(apiResponse.getError());
        } else {
            getView().onSaved();
        }
    }

    /**
     * Handle error.
     */
    @Override
    public void onError(Throwable throwable) {
        handleError(throwable, TAG);
    }
}
