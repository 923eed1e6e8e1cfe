/*
 * Loads the user's missing touch points and passes them, or an error, to an attached view
 * callback. The request source is an observables object given to the constructor or, when none was
 * given, the shared instance from EvvazaApiObservables.getInstance(). The response arrives in
 * onSuccess, which unwraps the ApiResponse envelope into data or error text. Failures go to the
 * inherited handleError and the hook overrides here.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.response.missingtouchpoint.MissingTouchPointsResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.MissingTouchPoints;

import rx.Single;

public class MyTouchPointsInteractor extends BaseRefreshInteractor<MissingTouchPoints.ViewCallback>
        implements MissingTouchPoints.ApiCallback, RxSingleSubscriberEvents<ApiResponse<MissingTouchPointsResponse>> {
    private static final String TAG = "m";
    /**
     * Null unless supplied to the constructor; checked on every load.
     */
    private EvvazaApiObservables observables;

    public MyTouchPointsInteractor(EvvazaApiObservables injectedObservables) {
        this.observables = injectedObservables;
    }

    /**
     * Leaves observables null, which makes loads fall back to EvvazaApiObservables.getInstance().
     */
    public MyTouchPointsInteractor() {
    }


    @Override
    public void loadMissingTouchPoints() throws IllegalAccessException {
        MissingTouchPoints.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(true, true);
            // The null check runs on each load, so the shared instance is looked up per request
            // rather than stored.
            Single<ApiResponse<MissingTouchPointsResponse>> request = observables != null ?
                    observables.getMyTouchPointsApi() :
                    EvvazaApiObservables.getInstance().getMyTouchPointsApi();
            addSubscription(request.subscribe(this.singleSubscriber(this)));

        }
    }

    @Override
    protected void onHttpError(int errorCode) {
        MissingTouchPoints.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String message) {
        MissingTouchPoints.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.showMissingTouchPointsError(message);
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
    protected void onNetworkError() {
        MissingTouchPoints.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.showNoNetwork();
        }
    }

    @Override
    public void onSuccess(ApiResponse<MissingTouchPointsResponse> response) {
        // Returns before touching the response when the view has detached, so the result is
        // dropped.
        if (getView() == null) return;
        getView().showLoading(false, false);

        // On failure the envelope's error text goes straight to the view, without passing through
        // onErrorMessage.
        if (!response.isSuccess())
            getView().showMissingTouchPointsError(response.getError());
        else
            getView().onMissingTouchPointsLoaded(response.getData());

    }

    @Override
    public void onError(Throwable e) {
        // There is no token-refresh retry here; a 401 goes to handleError like any other error.
        handleError(e, TAG);
    }


}
