/*
 * Loads a channel-service details payload and reports the outcome to an attached view callback.
 * loadChannelServices shows loading, builds a request and subscribes this object, so the result
 * returns through onSuccess or onError. A successful payload is handed to the view. An error whose
 * text contains HTTP 400 is treated as an empty result, and every other error goes to the
 * inherited handleError and the hook overrides here, which hide loading and show an error state.
 * Each callback re-reads getView and does nothing once the view has detached.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.newwataniresponses.apiresponses.ChannelServicesApiResponse;
import com.evvaza.android.models.request.touchdetails.CreateEvalRequest;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.ChannelServices;

import rx.Single;

public class ChannelServicesDetailsInteractor extends BaseRefreshInteractor<ChannelServices.ViewCallback>
        implements ChannelServices.ApiCallback, RxSingleSubscriberEvents<ChannelServicesApiResponse> {

    private static final String TAG = "l0";
    /**
     * Holds the last request built by loadChannelServices; it is replaced on every load.
     */
    Single<ChannelServicesApiResponse> pendingRequest = null;
    private final EvvazaApiObservables observables = new EvvazaApiObservables();

    /**
     * Treats a 400 as "no services" rather than as an error, so the view shows its empty state and
     * no error message.
     */
    private void onBadRequest() {
        ChannelServices.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.onChannelServicesEmpty();
        }

    }

    /**
     * A null payload still clears loading but skips onChannelServicesLoaded, so the view keeps
     * what it showed before.
     */
    private void handleChannelServices(ChannelServicesApiResponse touchPointResponse) {
        ChannelServices.ViewCallback viewCallback = getView();
        if (viewCallback != null) {
            viewCallback.showLoading(false, false);
            if (touchPointResponse != null)
                viewCallback.onChannelServicesLoaded(touchPointResponse);
        }
    }

    @Override
    protected void onNetworkError() {

        // Besides the no-network state, sends an empty error text so the view also enters its
        // services-error state.
        ChannelServices.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.showNoNetwork();
            view.showChannelServicesError("");
        }

    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showChannelServicesError("");
            getView().showHttpError(errorCode);
        }
    }


    @Override
    protected void onErrorMessage(String message) {
        ChannelServices.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.showChannelServicesError(message);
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
    public void onSuccess(ChannelServicesApiResponse channelServicesApiResponse) {
        handleChannelServices(channelServicesApiResponse);
    }



    @Override
    public void loadChannelServices(CreateEvalRequest feedback, String channelServiceType) {
        // Without a view nothing is requested, so a load issued after detaching is dropped
        // silently.
        if (getView() != null) {
            getView().showLoading(true, true);
            pendingRequest = observables.getChannelServicesDetails(channelServiceType);
            addSubscription(pendingRequest.subscribe(this.singleSubscriber(this)));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Matches on the throwable's string form, so any error whose text contains HTTP 400 takes
        // the empty-result path, not only an HTTP exception.
        if (e.toString().contains("HTTP 400")) {
            onBadRequest();
        } else {
            handleError(e, TAG);
        }
    }
}
