/*
 * Loads a page of contributions for a filter and passes the result to a ContributionList view.
 * loadContributions sends the request only while a view is attached, marks loading, and registers
 * the subscription. The reply comes back through onSuccess or onError. The success and error hooks
 * clear the view's loading state when a view is present. The API source is the one given to the
 * constructor, or one the no-argument constructor creates.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.response.touchpointdetail.ContributionsResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.ContributionList;

public class ContributionsInteractor extends BaseRefreshInteractor<ContributionList.ViewCallback> implements ContributionList.ApiCallback, RxSingleSubscriberEvents<ApiResponse<ContributionsResponse>> {


    private static final String TAG = "f0";
    /**
     * Only one of these is set, depending on the constructor: observables by the injecting one,
     * defaultObservables by the no-argument one. loadContributions uses observables whenever it is
     * non-null.
     */
    private EvvazaApiObservables observables, defaultObservables;

    public ContributionsInteractor() {
        defaultObservables = new EvvazaApiObservables();
    }

    public ContributionsInteractor(EvvazaApiObservables evvazaApiObservables) {
        this.observables = evvazaApiObservables;
    }
    /**
     * Loading is cleared before the null check, so it is reset even when there is nothing to show.
     * The view receives the data together with the response's next URL.
     */
    private void showContributions(ApiResponse<ContributionsResponse> response) {
        ContributionList.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            if (response == null) {
                return;
            }
            view.onContributionsLoaded(response.getData(), response.getNextUrl());
        }

    }

    /**
     * The view gets three calls in a fixed order: the HTTP code, then cleared loading, then an
     * empty contributions error.
     */
    @Override
    protected void onHttpError(int code) {
        if (getView() != null) {
            getView().showHttpError(code);
            getView().setLoading(false, false);
            getView().showContributionsError("");
        }

    }

    @Override
    protected void onErrorMessage(String message) {
        ContributionList.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.showContributionsError(message);
        }
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showSessionExpired(message);
        }

    }

    @Override
    protected void onNetworkError() {
        ContributionList.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.showNetworkError();
        }
    }

    @Override
    public void loadContributions(String filterParams,int page,String nextUrl) throws IllegalAccessException {
        if (getView() != null) {
            getView().setLoading(false, true);
            addSubscription((observables == null ? defaultObservables.getContributions(filterParams,page,nextUrl) : observables.getContributions(filterParams,page,nextUrl)).subscribe(singleSubscriber(this)));
        }
    }

    @Override
    public void onSuccess(ApiResponse<ContributionsResponse> response) {
        // A null response reaches the view not at all; an unsuccessful one is reported as an error.
        if (response != null && response.isSuccess()) {
            showContributions(response);
        } else if (response != null) {
            onErrorMessage("");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Every thrown error goes to the inherited handleError, tagged with this class's TAG.
        handleError(throwable, TAG);
    }
}
