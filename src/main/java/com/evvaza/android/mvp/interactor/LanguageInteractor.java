/*
 * Maps the outcome of a language-save request onto the attached LanguageSelection view. A success
 * reply calls onLanguageSaved, and a failure body reaches showLanguageError through
 * onErrorMessage. Thrown errors go to the base class's handleError, whose overridden hooks hide
 * loading and report. saveLanguage has an empty body, so it sends no request and none of these
 * callbacks fire from it.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.LanguageRequest;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.LanguageSelection;

/**
 * Interactor handling interactions for {@link app.callbacks.LanguageSelection}.
 */
public class LanguageInteractor extends BaseRefreshInteractor<LanguageSelection.ViewCallback> implements
        LanguageSelection.ApiCallback, RxSingleSubscriberEvents<ApiResponse> {

    private static final String TAG = "c";
    private boolean enabled = false;

    /**
     * api is only assigned here; the boolean constructor leaves it null.
     */
    public LanguageInteractor(EvvazaApiObservables api) {
        this.api = api;
    }

    public LanguageInteractor(boolean enabled) {
        this.enabled = enabled;
    }

    private EvvazaApiObservables api;

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            // An HTTP failure here raises no language-specific error, only the code.
            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String error) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showLanguageError(error);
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
        if (!apiResponse.isSuccess()) {
            // The failure text reaches the view through onErrorMessage, which hides loading again
            // and calls showLanguageError.
            onErrorMessage(apiResponse.getError());
        } else {
            getView().onLanguageSaved();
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
    public void saveLanguage(LanguageRequest languageRequest) throws IllegalAccessException {
        // Intentionally left empty.
    }
}
