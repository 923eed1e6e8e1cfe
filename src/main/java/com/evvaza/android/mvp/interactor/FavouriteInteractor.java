/*
 * Adds or removes a service center from the favourites and keeps the in-memory
 * CachedFavouriteChannels.favouriteChannelsIds in step. addFavourite and removeFavourite store the
 * Favourite, keep the built request in addRequest or removeRequest while clearing the other, and
 * subscribe to it. onSuccess then flips that center's membership in the cached ids. On an HTTP 401
 * the pending request is sent again through refreshTokenThenSubscribeAlt. Other errors clear
 * loading and go to ErrorHandler.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.manager.ErrorHandler;
import com.evvaza.android.models.CachedFavouriteChannels;
import com.evvaza.android.models.newwataniresponses.apiresponses.BasicApiResponse;
import com.evvaza.android.models.request.favourite.Favourite;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.FavouriteUpdate;
import rx.Single;
import retrofit2.HttpException;

public class FavouriteInteractor extends BaseRefreshInteractor<FavouriteUpdate.ViewCallback> implements FavouriteUpdate.ApiCallback, RxSingleSubscriberEvents<BasicApiResponse> {

    /**
     * At most one of these two is non-null, because each start method sets its own and nulls the
     * other. That lets onError tell which request to send again.
     */
    private Single<BasicApiResponse> removeRequest;
    private Single<BasicApiResponse> addRequest;

    /**
     * Holds the favourite from the latest add or remove call. onSuccess reads its service center
     * id when the reply arrives.
     */
    private Favourite favourite;
    private EvvazaApiObservables observables;
    private EvvazaApiObservables defaultObservables;

    public FavouriteInteractor() {
        defaultObservables = new EvvazaApiObservables();
    }

    public FavouriteInteractor(EvvazaApiObservables evvazaApiObservables) {
        this.observables = evvazaApiObservables;
    }

    private void showFavouriteFailure() {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().onFavouriteUpdateFailed();
        }
    }

    private void showFavouriteSuccess() {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().onFavouriteUpdated();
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
        FavouriteUpdate.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(false, false);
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
    public void addFavourite(Favourite favourite) {
        this.favourite = favourite;
        FavouriteUpdate.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(true, true);
            removeRequest = null;
            addRequest = (observables == null ?  defaultObservables.addChannelToFavourites(favourite) : observables.addChannelToFavourites(favourite));
            addSubscription(addRequest.subscribe(singleSubscriber(this)));
        }
    }

    @Override
    public void onSuccess(BasicApiResponse response) {
        // A null response is ignored, so the view's loading state is left as it was.
        if (response != null) {
            if (response.isSuccessful()) {
                // toggle the cached favourite state of this service center
                if (!CachedFavouriteChannels.favouriteChannelsIds.contains(Integer.valueOf(favourite.getServiceCenterId()))) {
                    // Example: if id 12 is absent, a successful reply adds it, and the next
                    // successful reply for 12 removes it. The toggle does not depend on whether
                    // the call was an add or a remove.
                    CachedFavouriteChannels.favouriteChannelsIds.add(Integer.valueOf(favourite.getServiceCenterId()));
                } else {
                    CachedFavouriteChannels.favouriteChannelsIds.remove(Integer.valueOf(favourite.getServiceCenterId()));
                }
                showFavouriteSuccess();
            } else {
                showFavouriteFailure();
            }
        }
    }

    @Override
    public void removeFavourite(Favourite favourite) {
        this.favourite = favourite;
        FavouriteUpdate.ViewCallback view = getView();
        if (view != null) {
            view.setLoading(true, true);
            addRequest = null;
            removeRequest = (observables == null ? defaultObservables.removeChannelFromFavourite(favourite) :  observables.removeChannelFromFavourite(favourite));
            addSubscription(removeRequest.subscribe(singleSubscriber(this)));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401) {
            // refresh the token and retry the pending request
            if (addRequest != null) {
                refreshTokenThenSubscribeAlt(addRequest,defaultObservables, singleSubscriber(this));
            } else {
                refreshTokenThenSubscribeAlt(removeRequest, defaultObservables, singleSubscriber(this));
            }
        } else {
            FavouriteUpdate.ViewCallback view = getView();
            if (view != null) {
                view.setLoading(false, false);
                // Errors other than a 401 skip the inherited handleError and go to ErrorHandler
                // together with the view.
                ErrorHandler.handleError(view, throwable);
            }
        }
    }
}
