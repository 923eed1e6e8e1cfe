/*
 * Sends the logout request and reports its outcome to a view that uses the PasswordReset callback
 * contract. requestPasswordReset shows loading and subscribes this object to logoutUserApi.
 * onSuccess clears local Realm data, then calls onPasswordResetSent, or passes the getArMessage
 * text to the onErrorMessage hook when the response is not successful. Each error hook clears
 * loading and calls the matching view method, and every callback does nothing when no view is
 * attached.
 */
package com.evvaza.android.mvp.interactor;

import app.callbacks.PasswordReset;

import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.models.newwataniresponses.apiresponses.BasicApiResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import io.realm.Realm;

import retrofit2.HttpException;

import rx.Subscription;

/**
 * Handles Input and results of API endpoints related to logout
 */
public class LogoutInteractor extends BaseRefreshInteractor<PasswordReset.ViewCallback>
        implements PasswordReset.ApiCallback, RxSingleSubscriberEvents<BasicApiResponse> {

    private static final String TAG = LogoutInteractor.class.getSimpleName();

    private final EvvazaApiObservables apiObservables;

    public LogoutInteractor() {
        // All logout and token-refresh calls go through the shared EvvazaApiObservables instance.
        apiObservables = EvvazaApiObservables.getInstance();
    }

    /**
     * Logs the user out
     */
    @Override
    public void requestPasswordReset() {
        // Without a view nothing is requested, so no loading state is left showing.
        if (getView() == null) return;
        getView().showLoading(true, true);
        Subscription subscription = apiObservables.logoutUserApi()
                .subscribe(singleSubscriber(this));
        addSubscription(subscription);
    }

    @Override
    protected void onHttpError(int statusCode) {
        if (getView() == null) return;
        getView().showLoading(false, false);
        getView().showHttpError(statusCode);
    }

    @Override
    protected void onErrorMessage(String message) {
        if (getView() == null) return;
        getView().showLoading(false, false);
        getView().showPasswordResetError(message);
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() == null) return;
        getView().showLoading(false, false);
        getView().showSessionExpired(message);
    }

    @Override
    protected void onNetworkError() {
        if (getView() == null) return;
        getView().showLoading(false, false);
        getView().showNetworkError();
    }

    @Override
    public void onSuccess(BasicApiResponse basicApiResponse) {
        if (getView() == null) return;

        // Local data is deleted before the response's success flag is checked, so it is gone even
        // when the server rejects the logout; the Realm instance is closed right after.
        Realm realm = Realm.getDefaultInstance();
        RealmHelper.getInstance().deleteAll(realm);
        realm.close();

        getView().showLoading(false, false);
        if (!basicApiResponse.isSuccessful()) {
            onErrorMessage(basicApiResponse.getArMessage());
        } else {
            getView().onPasswordResetSent();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof HttpException) {

            // On HTTP 401 the logout is resubscribed after a token refresh; other errors go to
            // handleError.
            if (((HttpException)throwable).code() == 401){
                // A fresh logoutUserApi single is built for the new attempt and this object stays
                // the subscriber, so the repeated result reaches the same onSuccess and onError.
                refreshTokenThenSubscribeAlt(apiObservables.logoutUserApi(), apiObservables,
                        singleSubscriber(this));
                return;
            }
        }
        handleError(throwable, TAG);
    }
}
