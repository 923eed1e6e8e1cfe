/*
 * Adds or edits a missing touch point and reports the outcome to the attached MissingTouchPoint
 * view. submitMissingTouchPoint picks the add or edit call by whether a service id is given. It
 * picks the injected api or the shared EvvazaApiObservables by whether api is null. The reply
 * lands in onSuccess, which shows the server's success message or its error text. Thrown errors go
 * to handleError and its overridden hooks. Each hook, and onSuccess, turns loading off before
 * reporting.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.missingtouchpoint.AddMissingTouchPointRequest;
import com.evvaza.android.models.response.missingtouchpoint.MissingServiceCenter;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.MissingTouchPoint;

/**
 * Interactor handling interactions for {@link app.callbacks.MissingTouchPoint}.
 */
public class MissingTouchPointInteractor extends BaseRefreshInteractor<MissingTouchPoint.ViewCallback> implements
        MissingTouchPoint.ApiCallback, RxSingleSubscriberEvents<ApiResponse<MissingServiceCenter>> {

    private static final String TAG = "a";
    /**
     * Null when the no-argument constructor is used. Calls then go to the shared
     * EvvazaApiObservables instance.
     */
    private EvvazaApiObservables api;

    public MissingTouchPointInteractor() {
    }

    public MissingTouchPointInteractor(EvvazaApiObservables api) {
        this.api = api;
    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String error) {
        if (getView() != null) {
            getView().showLoading(false, false);
            // Error text from the base class and from a failure body both end up in
            // displayFailure.
            getView().displayFailure(error);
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
    public void onSuccess(ApiResponse<MissingServiceCenter> apiResponse) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(false, false);
        if (!apiResponse.isSuccess()) {
            getView().displayFailure(apiResponse.getError());
        } else {
            // The MissingServiceCenter data in the reply is not read; only the success message is
            // shown.
            getView().displaySuccess(apiResponse.getSuccessMessage());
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
    public void submitMissingTouchPoint(AddMissingTouchPointRequest request, String serviceId) throws IllegalAccessException {
        // With no view attached, nothing is sent.
        if (getView() != null) {
            getView().showLoading(true, true);
            rx.Single subscription;
            // There are four cases: shared instance or injected api, each with add (serviceId
            // null) or edit. For example, serviceId "42" with no injected api calls
            // editMissingTouchPointApi(request, "42") on the shared instance and leaves the sector
            // id as it is.
            if (api == null) {
                if (serviceId == null) {
                    // New entries are sent without a sector id.
                    request.setSectorId(null);
                    subscription = EvvazaApiObservables.getInstance().addMissingTouchPointApi(request);
                } else {
                    subscription = EvvazaApiObservables.getInstance().editMissingTouchPointApi(request, serviceId);
                }
            } else {
                // With an injected api, the add call sends the request's sector id unchanged; it
                // is cleared only on the shared-instance path above.
                if (serviceId == null) {
                    subscription = api.addMissingTouchPointApi(request);
                } else {
                    subscription = api.editMissingTouchPointApi(request, serviceId);
                }
            }
            addSubscription(subscription.subscribe(singleSubscriber(this)));
        }
    }
}
