/*
 * Creates a level-one evaluation for a touch point and turns the server's reply into a rating step
 * on an EvaluationCreate view. createEvaluation sets the view loading and subscribes through the
 * shared EvvazaApiObservables instance. onSuccess parses the returned data into an integer rate.
 * onError sends failures whose text contains "HTTP 400" one way and all others to the inherited
 * handleError. Every call on the view is guarded by a null check on getView().
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.EvaluationCreate;

public class CreateEvaluationInteractor extends BaseRefreshInteractor<EvaluationCreate.ViewCallback>
        implements EvaluationCreate.ApiCallback, RxSingleSubscriberEvents<ApiResponse> {

    private static final String TAG = "g0";
    private EvvazaApiObservables observables;
    public CreateEvaluationInteractor() {
        observables = new EvvazaApiObservables();
    }

    /**
     * Reached only from onError for an "HTTP 400" failure. It clears loading and calls the view's
     * onEvaluationCreated.
     */
    private void showBadRequest() {
        EvaluationCreate.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.onEvaluationCreated();
        }
    }

    /**
     * Receives the truncated rate from onSuccess and shows the matching evaluation step.
     */
    private void showRating(int rate) {
        EvaluationCreate.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.showEvaluationStep(rate);
        }
    }

    /**
     * The view gets three calls in a fixed order: cleared loading, then an empty evaluation error,
     * then the HTTP code.
     */
    @Override
    protected void onHttpError(int code) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showEvaluationError("");
            getView().showHttpError(code);
        }
    }

    @Override
    protected void onErrorMessage(String message) {
        EvaluationCreate.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.showEvaluationError(message);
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
     * A network failure also raises an empty evaluation error after the network notice.
     */
    @Override
    protected void onNetworkError() {
        EvaluationCreate.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.showNetworkError();
            view.showEvaluationError("");
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The data is parsed as a double and truncated, so "4.0" gives 4 and "3.7" gives 3. A
        // missing or non-numeric value is reported as an evaluation error.
        int rate;
        try {
            // Text such as "NaN" parses without an exception and casts to 0, so it reaches
            // showRating as rate 0 rather than the error path.
            rate = (int) Double.parseDouble(String.valueOf(response.getData()));
        } catch (NumberFormatException e) {
            onErrorMessage("");
            return;
        }
        showRating(rate);
    }

    @Override
    public void createEvaluation(CreateEvalRequest request, String touchPointId) throws IllegalAccessException {
        if (getView() != null) {
            getView().setLoading(true, true);
            addSubscription(EvvazaApiObservables.getInstance().createEvalutionsForLevelOne(request, touchPointId).subscribe(singleSubscriber(this)));
        }
    }

    @Override
    public void onError(Throwable error) {
        // The test is on the throwable's text. Retrofit's HttpException message has the form "HTTP
        // 400 ...", so such a failure takes this branch, as does any other error whose toString
        // contains that text.
        if (error.toString().contains("HTTP 400")) {
            showBadRequest();
        } else {
            handleError(error, TAG);
        }

    }

}
