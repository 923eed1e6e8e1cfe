/*
 * Loads the user's favourite service centers for a list view and records each favourite's channel
 * id in a shared cache. loadFavourites checks its load type, resets paging state on a fresh load,
 * shows loading and subscribes this object to the favourites request. onSuccess keeps the
 * next-page URL, shows either the empty state or the list, and then caches channel ids. A 401
 * error triggers a token refresh that resubscribes to a newly built favourites request. Other
 * errors go to the inherited handleError and the view hook overrides below.
 */
package com.evvaza.android.mvp.interactor;

import android.text.TextUtils;

import com.evvaza.android.models.CachedFavouriteChannels;
import com.evvaza.android.models.newwataniresponses.apiresponses.FavouritesApiResponse;
import com.evvaza.android.models.response.profile.GetFavouritesServiceCentersResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.Logger;

import app.callbacks.FavouritesList;

import java.util.ArrayList;

import retrofit2.HttpException;

public class FavouritesInteractor extends BaseRefreshInteractor<FavouritesList.ViewCallback> implements FavouritesList.ApiCallback, RxSingleSubscriberEvents<GetFavouritesServiceCentersResponse> {

    private static final String TAG = "k";
    private final EvvazaApiObservables observables = new EvvazaApiObservables();


    /**
     * Holds the next-page URL from the last successful response. A fresh load clears it, and a 102
     * load reads it to decide whether it may run.
     */
    private String nextUrl;
    private Integer page;


    /**
     * Called only from onSuccess after its view null check, so getView is non-null here. An empty
     * list goes to onFavouritesEmpty instead of onFavouritesLoaded.
     */
    private void showFavourites(GetFavouritesServiceCentersResponse response) {
        if (response.getFavourites().isEmpty()) {
            getView().onFavouritesEmpty();
        } else {
            getView().onFavouritesLoaded(response.getFavourites());
        }
    }

    /**
     * Appends to a static shared collection that nothing here clears, so ids from earlier loads
     * remain. An entry without a channel, which the list shows as a placeholder, has no id to add.
     */
    private void cacheFavouriteChannelIds(ArrayList<FavouritesApiResponse> favourites) {
        if (!favourites.isEmpty()){
            for (int i = 0; i < favourites.size(); i++) {
                if (favourites.get(i).channel != null)
                    CachedFavouriteChannels.favouriteChannelsIds.add(favourites.get(i).channel.getId());
            }
        }
    }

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
            getView().showFavouritesError("");
            getView().showHttpError(errorCode);
        }
    }


    @Override
    protected void onErrorMessage(String message) {
        FavouritesList.ViewCallback viewCallback = getView();
        if (null != viewCallback) {
            viewCallback.showLoading(false, false);
            viewCallback.showFavouritesError(message);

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
    public void loadFavourites(int loadType) {
        Logger.logDebug("BookMarks", "callInitialApi5");
        // 102 loads the next page and needs a next URL; 101 starts over
        if (loadType == 102 && TextUtils.isEmpty(nextUrl))
            return;

        // Both load types subscribe to the same getFavouritesApi request; the type only decides
        // whether the call proceeds and whether nextUrl is reset. Example: after a response with
        // no next URL, a 102 load returns at once, while a 101 load clears state and fetches
        // again.
        if (loadType == 101) {
            page = null;
            nextUrl = null;
        }

        FavouritesList.ViewCallback view = getView();
        if (null != view) {
            Logger.logDebug("BookMarks", "callInitialApi6");
            view.showLoading(true, true);
            addSubscription(observables.getFavouritesApi().subscribe(singleSubscriber(this)));
        }

    }

    @Override
    public void onSuccess(GetFavouritesServiceCentersResponse response) {
        if (getView() != null) {
            getView().showLoading(false, false);
            // An unsuccessful response only clears loading; nextUrl and the cache keep their
            // earlier values.
            if (response.isSuccessful()) {
                nextUrl = response.getNextUrl();
                showFavourites(response);
                cacheFavouriteChannelIds(response.getFavourites());
            }
        }
    }


    @Override
    public void onError(Throwable e) {
        // The refresh path builds a new favourites request instead of reusing the one that failed.
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            refreshTokenThenSubscribeAlt(observables.getFavouritesApi(), observables, this.singleSubscriber(this));
        } else {
            handleError(e, TAG);
        }
    }
}
