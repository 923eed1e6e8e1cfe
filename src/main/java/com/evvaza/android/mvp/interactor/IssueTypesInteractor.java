/*
 * Loads the issue types for reporting a service center and hands them, or the failure, to the
 * attached IssueTypeSelection view. fetchIssueTypes turns loading on and subscribes to
 * reportServiceCenterIssueTypesApi. It uses the injected api when one was given, otherwise the
 * instance built by the no-argument constructor. A success delivers the list through
 * onIssueTypesLoaded, a failure body goes through onErrorMessage, and thrown errors go to
 * handleError, whose overridden hooks each turn loading off and report to the view.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.response.touchpointdetail.IssueTypes;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import java.util.List;

import app.callbacks.IssueTypeSelection;

/**
 * Interactor handling interactions for {@link IssueTypeSelection}.
 */
public class IssueTypesInteractor extends BaseRefreshInteractor<IssueTypeSelection.ViewCallback> implements
        IssueTypeSelection.ApiCallback, RxSingleSubscriberEvents<ApiResponse<List<IssueTypes>>> {

    private static final String TAG = "d0";

    /**
     * The no-argument constructor builds its own EvvazaApiObservables. api stays null, and
     * defaultApi is used.
     */
    public IssueTypesInteractor() {
        defaultApi = new EvvazaApiObservables();
    }

    public IssueTypesInteractor(EvvazaApiObservables api) {
        this.api = api;
    }

    /**
     * Set only by the no-argument constructor. With the other constructor it stays null.
     */
    private EvvazaApiObservables defaultApi;
    private EvvazaApiObservables api;

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            // Empty issue-types error text goes out together with the HTTP code.
            getView().showIssueTypesError("");
            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String error) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showIssueTypesError(error);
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
    public void fetchIssueTypes() throws IllegalAccessException {
        IssueTypeSelection.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(true, true);
            // api is preferred whenever it is not null; otherwise defaultApi is used.
            rx.Single subscription = (api != null) ? api.reportServiceCenterIssueTypesApi() :
                    defaultApi.reportServiceCenterIssueTypesApi();
            addSubscription(subscription.subscribe(singleSubscriber(this)));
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
    public void onSuccess(ApiResponse<List<IssueTypes>> apiResponse) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(false, false);
        if (!apiResponse.isSuccess()) {
            // Routing through onErrorMessage calls showLoading(false, false) a second time before
            // showIssueTypesError.
            onErrorMessage(apiResponse.getError());
        } else {
            // The list from getData is passed on as received, without a null check.
            getView().onIssueTypesLoaded(apiResponse.getData());
        }
    }

    /**
     * Handle error.
     */
    @Override
    public void onError(Throwable throwable) {
        handleError(throwable, TAG);
    }
}
