/*
 * Fetches a service's previous ratings and then opens the evaluation flow on the activity. A 401
 * is routed into onFailure, which refreshes the session token through RefreshTokenSubscriber; that
 * subscriber retries a clone of the call with RetryEvalCallback. The activity's loader stays up
 * until one of these paths dismisses it.
 */
package com.evvaza.android.flows.touchpointdetail;

import com.evvaza.android.models.response.lastEvaluation.PreviousEvalResponse;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Retrofit callback for a service's previous ratings. Any result other than a 401, successful or not,
 * hides the loader and opens the evaluation flow.
 */
class PreviousEvalCallback implements Callback<PreviousEvalResponse> {

    final TouchPointDetailActivity activity;
    final String title;
    final String serviceId;

    PreviousEvalCallback(TouchPointDetailActivity activity, String title, String serviceId) {
        this.activity = activity;
        this.title = title;
        this.serviceId = serviceId;
    }

    @Override
    public void onResponse(Call<PreviousEvalResponse> call, Response<PreviousEvalResponse> response) {
        // Wrapping the 401 in an HttpException lets onFailure take the same token refresh path as
        // a thrown 401.
        if (response.code() == 401) {
            onFailure(call, new HttpException(response));
            return;
        }
        activity.showLoading(false, true);

        if (response.isSuccessful()) {

            PreviousEvalResponse evaluationResponse = response.body();
            // Replaces the activity's list; on an unsuccessful code the list stays as
            // openEvaluationDialog left it, cleared or null.
            this.activity.evaluationRatings = evaluationResponse.getData().getEvaluationRatings();

        }

        activity.showEvaluationFlow(title, serviceId);
    }

    @Override
    public void onFailure(Call<PreviousEvalResponse> call, Throwable t) {
        // On 401 the session token is refreshed and the call is retried
        if (t instanceof HttpException && ((HttpException) t).code() == 401) {
            // The current session token is sent to the refresh call, and the refresh flag is set
            // while it runs.
            String tempToken = AppPreferences.getSessionToken();
            AppPreferences.setAccessTokenRefresh(true);
            EvvazaApiObservables observables = new EvvazaApiObservables();
            observables.refreshToken(tempToken)
                    .subscribe(new RefreshTokenSubscriber(this, observables, call));
        } else {
            activity.showLoading(false, true);
            activity.showEvaluationFlow(title, serviceId);
        }
    }
}
