/*
 * Submits a service survey with a comment, channel and scored criteria, and reports to a
 * SurveySubmit view. submitSurvey builds the request, keeps it in submitRequest and subscribes. A
 * 401 failure sends that stored request again through refreshTokenThenSubscribeAlt. An error whose
 * text contains "HTTP 400" leads to onSurveyCancelled, and other errors go to the inherited
 * handleError. A delivered response is judged by its isSuccessful flag.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.newwataniresponses.apiresponses.BasicApiResponse;
import com.evvaza.android.models.response.touchpointdetail.evalutions.SurveyEvaluationCriteria;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import java.util.ArrayList;

import app.callbacks.SurveySubmit;
import rx.Single;
import retrofit2.HttpException;

public class SubmitEvaluationInteractor extends BaseRefreshInteractor<SurveySubmit.ViewCallback>
        implements SurveySubmit.ApiCallback,
        RxSingleSubscriberEvents<BasicApiResponse> {

    private static final String TAG = "j0";
    private EvvazaApiObservables observables;
    /**
     * Holds the latest built request so onError can send it again after a 401. It is null until
     * submitSurvey runs with a view attached.
     */
    private Single<BasicApiResponse> submitRequest;

    public SubmitEvaluationInteractor() {
        observables = new EvvazaApiObservables();
    }

    private void showBadRequest() {
        SurveySubmit.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.onSurveyCancelled();
        }
    }


    private void showSuccess() {
        SurveySubmit.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.onSurveySubmitted();
        }
    }

    /**
     * The view gets cleared loading, then an empty survey error, then the HTTP code.
     */
    @Override
    protected void onHttpError(int code) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showSurveyError("");
            getView().showHttpError(code);
        }
    }

    @Override
    protected void onErrorMessage(String message) {
        SurveySubmit.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.showSurveyError(message);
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
     * A network failure also raises an empty survey error after the network notice.
     */
    @Override
    protected void onNetworkError() {
        SurveySubmit.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
            view.showNetworkError();
            view.showSurveyError("");
        }
    }

    @Override
    public void onSuccess(BasicApiResponse response) {
        // A delivered response that reports no success shows the server's error text.
        if (Boolean.TRUE.equals(response.isSuccessful())) {
            showSuccess();
        } else {
            onErrorMessage(response.getErrorMessage());
        }
    }

    @Override
    public void onError(Throwable error) {
        // The 401 check runs first, so a 401 is retried and never reaches the "HTTP 400" text test
        // or handleError.
        if (error instanceof HttpException && ((HttpException)error).code() == 401) {
            refreshTokenThenSubscribeAlt(submitRequest, observables, singleSubscriber(this));
        } else if (error.toString().contains("HTTP 400")) {
            showBadRequest();
        } else {
            handleError(error, TAG);
        }

    }

    @Override
    public void submitSurvey(String feedBackComment, int channelId, ArrayList<SurveyEvaluationCriteria> criterias, String serviceId, String surveyId) {
        if (getView() != null) {
            getView().setLoading(true, true);
            // The request is stored before subscribing, so it is already in place if the
            // subscription fails with a 401.
            submitRequest = EvvazaApiObservables.getInstance().submitServiceEvaluation(feedBackComment,channelId,criterias,serviceId);
            addSubscription(submitRequest.subscribe(singleSubscriber(this)));
        }

    }
}
