/*
 * Loads the list of nationalities and passes it, or an error, to an attached view callback.
 * getAllNationality shows loading and subscribes this object to the request. onSuccess checks the
 * response's success flag and either delivers the data or routes the message through
 * onErrorMessage. A 401 error triggers a token refresh that resubscribes to a newly built
 * nationality request. Other errors go to the inherited handleError and the hook overrides here.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.newwataniresponses.apiresponses.NationalityResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.Nationality2;

import retrofit2.HttpException;

public class NationalityInteractor extends BaseRefreshInteractor<Nationality2.ViewCallback>
        implements Nationality2.ApiCallback, RxSingleSubscriberEvents<NationalityResponse> {
    private static final String TAG = "n";
    private final EvvazaApiObservables observables = new EvvazaApiObservables();


    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showNoNetwork();
        }
    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showHttpError(errorCode);
        }
    }


    @Override
    protected void onErrorMessage(String message) {
        Nationality2.ViewCallback viewCallback = getView();
        if (viewCallback != null) {
            viewCallback.showLoading(false, false);
            viewCallback.showNationalityError(message);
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
    public void getAllNationality() {
        if (getView() != null) {
            getView().showLoading(true, true);
            addSubscription(observables.getAllNationality().subscribe(this.singleSubscriber(this)));
        }
    }

    @Override
    public void onSuccess(NationalityResponse nationalityResponse) {
        if (getView() == null) return;
        getView().showLoading(false, false);
        // A failed response reuses onErrorMessage, so loading is cleared a second time before the
        // message is shown.
        if (!nationalityResponse.isSuccess()) onErrorMessage(nationalityResponse.getMessage());
        else getView().onNationalitiesLoaded(nationalityResponse.getData());
    }


    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            // Builds a new request for the retry rather than reusing the one that failed.
            refreshTokenThenSubscribeAlt(observables.getAllNationality(), observables, this.singleSubscriber(this));
        } else {
            handleError(e, TAG);
        }
    }


}
