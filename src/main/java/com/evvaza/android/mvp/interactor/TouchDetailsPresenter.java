/*
 * Submits an evaluation update for a channel and, if the server accepts it, fetches the services
 * for the channel type, then reports that second response to the view. The two requests are
 * chained with flatMap, so one subscriber handles both. A rejected update is forwarded unchanged
 * and shown as an error in onSuccess. Transport failures from either request reach onError and the
 * inherited handleError.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.touchdetails.UpdateEvalRequest;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.EvaluationUpdate;

public class TouchDetailsPresenter extends BaseRefreshInteractor<EvaluationUpdate.ViewCallback>
        implements EvaluationUpdate.ApiCallback,
        RxSingleSubscriberEvents<ApiResponse<TouchPoint>> {

    private static final String TAG = "p0";
    private EvvazaApiObservables apiObservables = new EvvazaApiObservables();

    /**
     * Stops loading and hands the whole response, not just its data, to the view; without a view
     * nothing happens.
     */
    private void handleTouchPoint(ApiResponse<TouchPoint> touchPointApiResponse) {
        final EvaluationUpdate.ViewCallback touchDetailsViewCallback = getView();
        if (touchDetailsViewCallback == null) {
            return;
        }
        touchDetailsViewCallback.setLoading(false, false);
        if (touchPointApiResponse != null) {

            touchDetailsViewCallback.onEvaluationUpdated(touchPointApiResponse);

        }
    }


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

            getView().setLoading(false, false);
            getView().showEvaluationUpdateError(errorMessage);
        }
    }

    @Override
    protected void onSessionExpired(String errorMessage) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showError(errorMessage);
        }
    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showNetworkError();
        }
    }

    /**
     * channelSid and the request body go to the update, and channelType is kept for the follow-up
     * services request. Nothing is sent when no view is attached.
     */
    @Override
    public void updateEvaluation(String channelSid, UpdateEvalRequest updateEvalRequest, String value, String channelType) throws IllegalAccessException {
        if (getView() != null) {

            getView().setLoading(true, true);
            addSubscription(apiObservables.updateEvalutions(channelSid, updateEvalRequest)
                    .flatMap(apiResponseApiResponse -> fetchChannelServices(channelType, apiResponseApiResponse))
                    .subscribe(singleSubscriber(this)));
        }
    }

    /**
     * Returns a raw rx.Single so that both the services response and a forwarded failed update
     * reach the same subscriber.
     */
    private rx.Single fetchChannelServices(String channelType, ApiResponse v) {
        // A failed update is passed on as it is, so onSuccess shows its error message without any
        // services request.
        if (v.isSuccess()) {
            return apiObservables.getChannelServices(channelType);
        } else {
            return rx.Single.just(v);
        }
    }

    /**
     * A null response gets no callback, so the loading indicator stays on.
     */
    @Override
    public void onSuccess(ApiResponse<TouchPoint> apiResponse) {
        if (apiResponse != null) {

            if (apiResponse.isSuccess()) {
                handleTouchPoint(apiResponse);
            } else {
                onErrorMessage(apiResponse.getError());
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        handleError(t, TAG);
    }


}
