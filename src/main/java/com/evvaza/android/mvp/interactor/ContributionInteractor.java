/*
 * Sends a contribution request and turns its outcome into calls on the attached ContributionSubmit
 * view. callCreateContributionApi turns loading on and subscribes through either the injected
 * EvvazaApiObservables or the shared instance. The reply comes back through onSuccess, and thrown
 * errors go to the base class's handleError, whose hooks are overridden here. onSuccess and each
 * overridden hook first check for an attached view and turn loading off, so a reply that arrives
 * after the view is gone is dropped.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.touchdetails.ContributionRequest;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.ContributionSubmit;

/**
 * Interactor handling interactions for {@link app.callbacks.ContributionSubmit}.
 */
public class ContributionInteractor extends BaseRefreshInteractor<ContributionSubmit.ViewCallback> implements
        ContributionSubmit.ApiCallback, RxSingleSubscriberEvents<ApiResponse> {

    /**
     * Label passed to handleError with each failure.
     */
    private static final String TAG = "d";

    /**
     * With this constructor api stays null, and calls go to the shared EvvazaApiObservables
     * instance.
     */
    public ContributionInteractor() {
    }

    /**
     * Lets a caller supply the EvvazaApiObservables to use in place of the shared one.
     */
    public ContributionInteractor(EvvazaApiObservables api) {
        this.api = api;
    }

    private EvvazaApiObservables api;

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            // The contribution error fires with empty text alongside showHttpError, so the view
            // hears of the failure through both callbacks.
            getView().showContributionError("");
            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String error) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showContributionError(error);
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
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showNetworkError();
        }
    }

    /**
     * Api callback.
     *
     * @param apiResponse response
     */
    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(false, false);
        // A reply with success false carries its text in getError. It goes straight to
        // showContributionError because loading has already been turned off above.
        if (!apiResponse.isSuccess()) {
            getView().showContributionError(apiResponse.getError());
        } else {
            getView().onContributionCreated(apiResponse.getSuccessMessage());
        }
    }

    /**
     * Handle error.
     */
    @Override
    public void onError(Throwable throwable) {
        handleError(throwable, TAG);
    }

    @Override
    public void callCreateContributionApi(ContributionRequest contributionRequest) throws IllegalAccessException {
        ContributionSubmit.ViewCallback view = getView();
        // With no view attached, no request is sent.
        if (view != null) {
            view.showLoading(true, true);
            rx.Single subscription;
            if (api != null) {
                subscription = api.createContributionApi(contributionRequest);
            } else {
                subscription = EvvazaApiObservables.getInstance().createContributionApi(contributionRequest);
            }
            // The subscription is handed to addSubscription so it is held with the interactor's
            // other subscriptions.
            addSubscription(subscription.subscribe(singleSubscriber(this)));
        }
    }
}
