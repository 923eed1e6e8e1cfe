/*
 * Handles the retried previous-ratings request after a token refresh, reaching the activity and
 * the original title and service id through the subscriber's callback. A success stores the
 * ratings and opens the evaluation flow; a failure only hides the loader.
 */
package com.evvaza.android.flows.touchpointdetail;

import com.evvaza.android.models.response.lastEvaluation.PreviousEvalResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RetryEvalCallback implements Callback<PreviousEvalResponse> {

    final RefreshTokenSubscriber subscriber;

    RetryEvalCallback(RefreshTokenSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onResponse(Call<PreviousEvalResponse> call, Response<PreviousEvalResponse> response) {
        subscriber.callback.activity.showLoading(false, true);

        if (response.isSuccessful()) {

            PreviousEvalResponse evaluationResponse = response.body();
            // An unsuccessful code still opens the flow with the ratings left unchanged.
            subscriber.callback.activity.evaluationRatings = evaluationResponse.getData().getEvaluationRatings();

        }

        subscriber.callback.activity.showEvaluationFlow(subscriber.callback.title, subscriber.callback.serviceId);
    }

    @Override
    public void onFailure(Call<PreviousEvalResponse> call, Throwable t) {
        subscriber.callback.activity.showLoading(false, true);
    }
}
