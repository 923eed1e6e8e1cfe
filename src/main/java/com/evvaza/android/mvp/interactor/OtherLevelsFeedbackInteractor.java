/*
 * Submits feedback text with a level number and tells a survey-result view how the submission
 * went. loadSurveyResult shows loading and subscribes this object to the submission built by the
 * shared EvvazaApiObservables instance. Any success closes the survey result without reading the
 * response body. An error whose text contains HTTP 400 shows the survey result instead, and other
 * errors go to the inherited handleError and the hook overrides here.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.SurveyResult;

public class OtherLevelsFeedbackInteractor extends BaseRefreshInteractor<SurveyResult.ViewCallback> implements SurveyResult.ApiCallback, RxSingleSubscriberEvents<ApiResponse> {
    private static final String TAG = "k0";

    private EvvazaApiObservables observables = new EvvazaApiObservables();

    private void onFeedbackSaved() {
        SurveyResult.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.onSurveyResultClosed();
        }

    }

    /**
     * A 400 is not reported as an error; the view is asked to show the survey result rather than
     * close it.
     */
    private void onBadRequest() {
        SurveyResult.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.onSurveyResultShown();
        }

    }

    @Override
    public void loadSurveyResult(String feedBack, int level) {

        if (getView() != null) {
            getView().showLoading(true, true);
            addSubscription (  EvvazaApiObservables.getInstance().createEvalutionsFeedBackForOtherLevelsUnregistred(feedBack,level).subscribe(singleSubscriber(this)));
        }
    }


    @Override
    protected void onNetworkError() {

        // Also sends an empty error text, so the view enters its error state as well as showing no
        // network.
        SurveyResult.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.showNoNetwork();
            view.showSurveyResultError("");
        }

    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showSurveyResultError("");
            getView().showHttpError(errorCode);
        }
    }


    @Override
    protected void onErrorMessage(String message) {
        SurveyResult.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(false, false);
            view.showSurveyResultError(message);
        }
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showSessionExpired(message);
        }
    }

    /**
     * The response body is not checked, so any successful reply counts as saved.
     */
    @Override
    public void onSuccess(ApiResponse baseResponse) {
        onFeedbackSaved();
    }

    @Override
    public void onError(Throwable e) {
        // Matches on the throwable's string form, so any error whose text contains HTTP 400 takes
        // this path.
        if (e.toString().contains("HTTP 400")){
            onBadRequest();
        }else {
            handleError(e, TAG);
        }

    }
}
