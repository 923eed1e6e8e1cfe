/*
 * Saves an evaluation draft for a touch point at a given level through
 * createEvalutionsForOtherLevelsForUnregistred and reports to an EvaluationDraft view.
 * saveEvaluationDraft sets the view loading and subscribes through the shared EvvazaApiObservables
 * instance. Any success calls onDraftSaved without reading the response. An error whose text
 * contains "HTTP 400" calls onDraftCancelled, and other errors go to the inherited handleError.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.EvaluationDraft;

public class UnregisteredEvaluationInteractor extends BaseRefreshInteractor<EvaluationDraft.ViewCallback>
        implements EvaluationDraft.ApiCallback,
        RxSingleSubscriberEvents<ApiResponse> {

    private static final String TAG = "i0";
    private EvvazaApiObservables observables;

    public UnregisteredEvaluationInteractor() {
        observables = new EvvazaApiObservables();
    }

    /**
     * Reached only from onError for an "HTTP 400" failure. It clears loading and calls
     * onDraftCancelled.
     */
    private void showBadRequest() {
        EvaluationDraft.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.onDraftCancelled();
        }
    }

    /**
     * Reached only from onSuccess, whatever the response contains.
     */
    private void showSuccess() {
        EvaluationDraft.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.onDraftSaved();
        }
    }

    /**
     * The view gets cleared loading, then an empty draft error, then the HTTP code.
     */
    @Override
    protected void onHttpError(int code) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showDraftError("");
            getView().showHttpError(code);
        }
    }

    @Override
    protected void onErrorMessage(String message) {
        EvaluationDraft.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.showDraftError(message);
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
     * A network failure also raises an empty draft error after the network notice.
     */
    @Override
    protected void onNetworkError() {
        EvaluationDraft.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.showNetworkError();
            view.showDraftError("");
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
    public void saveEvaluationDraft(CreateEvalRequest request, String touchPointId, int level) throws IllegalAccessException {
        if (getView() != null) {
            getView().setLoading(true, true);
            addSubscription(EvvazaApiObservables.getInstance().createEvalutionsForOtherLevelsForUnregistred(request, touchPointId, level).subscribe(singleSubscriber(this)));
        }

    }
}
