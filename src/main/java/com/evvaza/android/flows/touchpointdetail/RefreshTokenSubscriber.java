/*
 * Handles the result of a token refresh started by PreviousEvalCallback. A successful refresh
 * stores the new tokens and retries a clone of the original call; a 401 from the refresh itself
 * expires the session and logs the user out.
 */
package com.evvaza.android.flows.touchpointdetail;

import com.evvaza.android.models.newwataniresponses.apiresponses.RefreshTokenApiResponse;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;

import retrofit2.Call;
import retrofit2.HttpException;

import rx.Subscriber;

class RefreshTokenSubscriber extends Subscriber<RefreshTokenApiResponse> {

    final PreviousEvalCallback callback;
    final EvvazaApiObservables observables;
    final Call call;

    RefreshTokenSubscriber(PreviousEvalCallback callback, EvvazaApiObservables observables, Call call) {

        this.callback = callback;
        this.observables = observables;
        this.call = call;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // The loader is hidden on every error, but only a 401 clears the refresh flag and ends the
        // session.
        callback.activity.showLoading(false, true);

        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            AppPreferences.setAccessTokenRefresh(false);

            callback.activity.showSessionExpired("Session Expired");

            // Both results of the logout call are ignored.
            observables.logoutUserApi()
                    .subscribe(response -> { }, error -> { });
        }
    }

    @Override
    public void onNext(RefreshTokenApiResponse refreshTokenApiResponse) {

        // An unsuccessful refresh response clears the refresh flag and hides the loader without a retry.
        if (refreshTokenApiResponse.isSuccessful()) {
            // The flag is cleared on either outcome of onNext; a Retrofit Call runs only once,
            // which is why the retry below enqueues a clone.
            AppPreferences.setAccessTokenRefresh(false);
            AppPreferences.setSessionToken(refreshTokenApiResponse.refreshTokenEntity.accessToken);
            AppPreferences.setTempSessionToken(refreshTokenApiResponse.refreshTokenEntity.refreshToken);

            // Retry the original request with the refreshed tokens
            call.clone().enqueue(new RetryEvalCallback(this));
        } else {
            AppPreferences.setAccessTokenRefresh(false);
            callback.activity.showLoading(false, true);
        }
    }
}
