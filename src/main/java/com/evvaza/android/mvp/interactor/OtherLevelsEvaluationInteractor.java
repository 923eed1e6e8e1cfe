/*
 * Submits an evaluation for a touch point at a given level and reports to an EvaluationSubmit
 * view. submitEvaluation sets the view loading and subscribes through the shared
 * EvvazaApiObservables instance. Every success calls showSuccess without reading the response.
 * Errors whose text contains "HTTP 400" go to showBadRequest, and the rest go to the inherited
 * handleError. Each view update first checks that a view is attached.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.EvaluationSubmit;

public class OtherLevelsEvaluationInteractor extends BaseRefreshInteractor<EvaluationSubmit.ViewCallback>
        implements EvaluationSubmit.ApiCallback,
        RxSingleSubscriberEvents<ApiResponse> {

    private static final String TAG = "h0";
    private EvvazaApiObservables observables;

    public OtherLevelsEvaluationInteractor() {
        observables = new EvvazaApiObservables();
    }

    /**
     * Reached only from onError for an "HTTP 400" failure. It clears loading and calls
     * onEvaluationSubmitted.
     */
    private void showBadRequest() {
        EvaluationSubmit.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.onEvaluationSubmitted();
        }
    }


    /**
     * Reached only from onSuccess. It clears loading and calls the view's onSubmitCancelled.
     */
    private void showSuccess() {
        EvaluationSubmit.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.onSubmitCancelled();
        }
    }

    /**
     * The view gets cleared loading, then an empty submit error, then the HTTP code.
     */
    @Override
    protected void onHttpError(int code) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showSubmitError("");
            getView().showHttpError(code);
        }
    }

    @Override
    protected void onErrorMessage(String message) {
        EvaluationSubmit.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.showSubmitError(message);
        }
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showSessionExpired(message);
        }

    }

    /**
     * A network failure also raises an empty submit error after the network notice.
     */
    @Override
    protected void onNetworkError() {
        EvaluationSubmit.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.showNetworkError();
            view.showSubmitError("");
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        showSuccess();
    }

    @Override
    public void onError(Throwable error) {
        // Matching is on the throwable's text. Retrofit's HttpException message begins with "HTTP
        // 400" for that status.
        if (error.toString().contains("HTTP 400")) {
            showBadRequest();
        } else {
             handleError(error, TAG);
        }
    }

    @Override
    public void submitEvaluation(CreateEvalRequest request, String touchPointId, int level) {
        // With no view attached, no request is sent.
        if (getView() != null) {
            getView().setLoading(true, true);
            addSubscription(EvvazaApiObservables.getInstance().createEvaluationsForOtherLevels(request, touchPointId, level).subscribe(singleSubscriber(this)));
        }

    }
}
