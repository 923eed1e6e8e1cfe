/*
 * Deletes a touch point through the delete API and reports the result to a Feedback view.
 * sendFeedback sends the request only while a view is attached. onSuccess clears loading, then
 * either passes the server's error text to onErrorMessage or calls onFeedbackSent. The API source
 * is the injected one when given, and otherwise the shared EvvazaApiObservables instance.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.Feedback;

public class DeleteTouchPointInteractor extends BaseRefreshInteractor<Feedback.ViewCallback> implements Feedback.ApiCallback, RxSingleSubscriberEvents<ApiResponse> {

    private static final String TAG = "g";

    /**
     * Null after the no-argument constructor, in which case sendFeedback falls back to
     * EvvazaApiObservables.getInstance().
     */
    private EvvazaApiObservables observables;

    public DeleteTouchPointInteractor(EvvazaApiObservables observables) {
        this.observables = observables;
    }

    public DeleteTouchPointInteractor() {
    }

    @Override
    public void sendFeedback(String touchPointId) throws IllegalAccessException {
        if (getView() != null) {
            getView().setLoading(true, true);
            addSubscription((observables != null ? observables.deleteTouchPointApi(touchPointId)
                    : EvvazaApiObservables.getInstance().deleteTouchPointApi(touchPointId))
                    .subscribe(singleSubscriber(this)));
        }
    }

    @Override
    protected void onHttpError(int code) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showHttpError(code);
        }
    }

    @Override
    protected void onErrorMessage(String message) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showFeedbackError(message);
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
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showNetworkError();
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        Feedback.ViewCallback view = getView();
        if (view == null) {
            return;
        }
        view.setLoading(false, false);
        if (!response.isSuccess()) {
            onErrorMessage(response.getError());
        } else {
            view.onFeedbackSent();
        }
    }

    @Override
    public void onError(Throwable error) {
        // All errors go to the inherited handleError with this class's TAG.
        handleError(error, TAG);
    }
}
