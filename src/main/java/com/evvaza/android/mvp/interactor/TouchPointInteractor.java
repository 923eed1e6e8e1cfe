/*
 * Loads one touch point's details by id and passes them, or an error, to an attached view
 * callback. The request source depends on the constructor: one stores a supplied observables
 * object and the other builds its own. Each load and each retry uses whichever is set. The built
 * request is kept in pendingRequest so that a 401 can replay it after a token refresh. Other
 * errors go to the inherited handleError and the hook overrides here.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.newwataniresponses.apiresponses.TouchPointResponse;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.TouchPointDetail;

import retrofit2.HttpException;

import rx.Single;

public class TouchPointInteractor extends BaseRefreshInteractor<TouchPointDetail.ViewCallback>
        implements TouchPointDetail.ApiCallback, RxSingleSubscriberEvents<TouchPoint> {

    private static final String TAG = "n0";
    /**
     * Last request built by loadTouchPointDetail; onError resubscribes to it after a 401.
     */
    private Single<TouchPoint> pendingRequest;
    /**
     * Set only by the no-argument constructor.
     */
    private EvvazaApiObservables observables;
    /**
     * Set only by the constructor that takes an observables object; when non-null it takes
     * precedence over observables.
     */
    private EvvazaApiObservables injectedObservables;


    public TouchPointInteractor(EvvazaApiObservables injectedObservables) {
        this.injectedObservables = injectedObservables;
    }

    public TouchPointInteractor() {
        this.observables = new EvvazaApiObservables();
    }


    private void showTouchPoint(TouchPoint touchPointResponse) {
        TouchPointDetail.ViewCallback viewCallback = getView();
        if (viewCallback != null) {
            viewCallback.showLoading(false, false);
            // A null response clears loading without passing any data to the view.
            if (touchPointResponse != null)
                viewCallback.onTouchPointDetailLoaded(touchPointResponse);
        }
    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showNoNetwork();
        }
    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showTouchPointDetailError("");
            getView().showHttpError(errorCode);
        }
    }


    @Override
    protected void onErrorMessage(String message) {
        TouchPointDetail.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.showTouchPointDetailError(message);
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
    public void onSuccess(TouchPoint response) {
        // Only TouchPointResponse instances are handled; any other TouchPoint result is ignored
        // and loading stays shown.
        if (response instanceof TouchPointResponse){
            TouchPointResponse tp = (TouchPointResponse) response;
            if (tp.getIsSuccessful())
                showTouchPoint(response);
            else
                onErrorMessage(tp.getMessage());
        }
    }

    @Override
    public void loadTouchPointDetail(String touchPointId) {
        if (getView() != null) {
            getView().showLoading(true, true);
            if (injectedObservables == null)
                pendingRequest = observables.getChannelServices(touchPointId);
            else
                pendingRequest = injectedObservables.getChannelServices(touchPointId);
            addSubscription(pendingRequest.subscribe(this.singleSubscriber(this)));
        }
    }


    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            // Picks the same observables object the load used, so the refresh and the replay go to
            // the same source.
            refreshTokenThenSubscribeAlt(pendingRequest, injectedObservables == null ? observables : injectedObservables, this.singleSubscriber(this));
        } else {
            handleError(e, TAG);
        }
    }
}
