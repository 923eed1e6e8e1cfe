/*
 * Fetches evaluations for one channel service and passes them, or an error, to an attached view
 * callback. The request source depends on the constructor used: one stores a supplied observables
 * object and the other builds its own. getEvaluations prefers the supplied one when present. The
 * response arrives in onSuccess, which unwraps the ApiResponse envelope. Failures go to the
 * inherited handleError and on to the hook overrides here.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationsResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.Evaluations;

import rx.Single;

public class EvaluationsInteractor extends BaseRefreshInteractor<Evaluations.ViewCallback>
        implements Evaluations.ApiCallback, RxSingleSubscriberEvents<ApiResponse<EvaluationsResponse>> {


    private static final String TAG = "m0";
    /**
     * Set only by the no-argument constructor; getEvaluations reads it when injectedObservables is
     * null.
     */
    private EvvazaApiObservables observables;
    /**
     * Set only by the constructor that takes an observables object, so a caller can supply its own
     * request source.
     */
    private EvvazaApiObservables injectedObservables;

    public EvaluationsInteractor(EvvazaApiObservables injectedObservables) {
        this.injectedObservables = injectedObservables;
    }

    public EvaluationsInteractor() {
        this.observables = new EvvazaApiObservables();
    }


    private void showEvaluations(EvaluationsResponse evaluationsResponse) {
        Evaluations.ViewCallback viewCallback = getView();
        if (viewCallback != null) {
            viewCallback.showLoading(false, false);
            if (evaluationsResponse != null)
                viewCallback.onEvaluationsLoaded(evaluationsResponse);
        }
    }

    @Override
    protected void onNetworkError() {
        Evaluations.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.showNoNetwork();
        }
    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showEvaluationsError("");
            getView().showHttpError(errorCode);
        }
    }


    @Override
    protected void onErrorMessage(String message) {
        Evaluations.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.showEvaluationsError(message);
        }
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showSessionExpired(message);
        }
    }


    @Override
    public void getEvaluations(String channelServiceId) {
        if (getView() != null) {
            // Unlike the other loads in this package, the first flag passed here is false.
            getView().showLoading(false, true);
            Single<ApiResponse<EvaluationsResponse>> request =
                    injectedObservables == null ?
                            observables.getEvaluations(channelServiceId) :
                            injectedObservables.getEvaluations(channelServiceId);
            addSubscription(request.subscribe(this.singleSubscriber(this)));
        }
    }

    @Override
    public void onSuccess(ApiResponse<EvaluationsResponse> response) {
        // A null response is ignored and loading stays as it was; otherwise isSuccess decides
        // between the data and the envelope's error text.
        if (response != null) {
            if (response.isSuccess())
                showEvaluations(response.getData());
            else
                onErrorMessage(response.getError());
        }
    }


    @Override
    public void onError(Throwable e) {
        // There is no token-refresh retry here: every error, 401 included, goes straight to
        // handleError.
        handleError(e, TAG);
    }
}
