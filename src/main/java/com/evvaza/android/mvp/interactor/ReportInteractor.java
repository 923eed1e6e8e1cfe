/*
 * Submits a report about a service center and passes the returned ReportResponse, or the failure,
 * to the attached TouchPointReport view. submitReport turns loading on and subscribes to
 * reportServiceCenterApi. It uses the injected api when there is one, otherwise the instance built
 * by the no-argument constructor. onSuccess hands the data to onReportLoaded or routes the error
 * text through onErrorMessage. Thrown errors go to handleError and its overridden hooks, each of
 * which turns loading off.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.touchdetails.ReportRequest;
import com.evvaza.android.models.response.touchpointdetail.ReportResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.TouchPointReport;

/**
 * Interactor handling interactions for {@link app.callbacks.TouchPointReport}.
 */
public class ReportInteractor extends BaseRefreshInteractor<TouchPointReport.ViewCallback> implements
        TouchPointReport.ApiCallback, RxSingleSubscriberEvents<ApiResponse<ReportResponse>> {

    private static final String TAG = "c0";

    /**
     * The no-argument constructor builds its own EvvazaApiObservables. api stays null, and
     * defaultApi is used.
     */
    public ReportInteractor() {
        this.defaultApi = new EvvazaApiObservables();
    }

    public ReportInteractor(EvvazaApiObservables api) {
        this.api = api;
    }

    /**
     * Set only by the no-argument constructor; stays null when an api is injected.
     */
    private EvvazaApiObservables defaultApi;
    private EvvazaApiObservables api;

    @Override
    public void submitReport(ReportRequest reportRequest) throws IllegalAccessException {
        TouchPointReport.ViewCallback view = getView();
        // With no view attached, no report is sent.
        if (view != null) {
            view.showLoading(true, true);
            rx.Single subscription = (api != null) ? api.reportServiceCenterApi(reportRequest) :
                    defaultApi.reportServiceCenterApi(reportRequest);
            addSubscription(subscription.subscribe(singleSubscriber(this)));
        }
    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            // An empty report error goes out with the HTTP code, so onReportError fires for this
            // failure too.
            getView().onReportError("");
            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String error) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().onReportError(error);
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
    public void onSuccess(ApiResponse<ReportResponse> apiResponse) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(false, false);
        if (!apiResponse.isSuccess()) {
            // The failure text passes through onErrorMessage, which turns loading off a second
            // time and calls onReportError.
            onErrorMessage(apiResponse.getError());
        } else {
            // getData is passed on without a null check.
            getView().onReportLoaded(apiResponse.getData());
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
