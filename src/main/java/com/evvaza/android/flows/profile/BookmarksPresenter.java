/*
 * Forwards attach, detach and the attached check to a FavouritesInteractor it owns, and passes
 * loadFavourites through with its request type unchanged.
 */
package com.evvaza.android.flows.profile;

import app.callbacks.FavouritesList;

import com.evvaza.android.mvp.interactor.FavouritesInteractor;

import mvp.MvpPresenter;

public class BookmarksPresenter implements MvpPresenter<FavouritesList.ViewCallback>, FavouritesList.ApiCallback {

    private final FavouritesInteractor interactor;

    public BookmarksPresenter() {
        this.interactor = new FavouritesInteractor();
    }

    @Override
    public void attachView(FavouritesList.ViewCallback view) {
        this.interactor.attachView(view);
    }

    @Override
    public void detachView(FavouritesList.ViewCallback view) {
        this.interactor.detachView(view);
    }

    @Override
    public boolean isViewAttached(FavouritesList.ViewCallback view) {
        return this.interactor.isViewAttached(view);
    }

    @Override
    public void loadFavourites(int requestType) throws IllegalAccessException {
        // When the interactor holds no view, the load is refused with IllegalAccessException; both
        // bookmarks fragments catch it in loadData and log its message.
        if (interactor.getView() == null)
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        interactor.loadFavourites(requestType);
    }
}
