/*
 * Presenter that forwards view attachment and requests to three interactors: one runs touch point
 * searches and keeps paging state, one loads the notification badge, and one runs the setup step.
 * Each subscribe and unsubscribe pair attaches or detaches a view on its own interactor, and a
 * search may start only after a search view is attached. The no-argument constructor builds all
 * three interactors. The package-private one builds only the search interactor from the given
 * observables and values, so the badge and setup methods work only with the first.
 */
package com.evvaza.android.flows.home;

import app.callbacks.Badge;
import app.callbacks.Setup;
import app.callbacks.TouchPointSearch;

import com.google.android.gms.maps.model.LatLng;
import com.evvaza.android.mvp.interactor.NotificationCountPresenter;
import com.evvaza.android.mvp.interactor.NotificationSubscriptionPresenter;
import com.evvaza.android.mvp.interactor.TouchPointsInteractor;
import com.evvaza.android.network.api.EvvazaApiObservables;

import mvp.MvpPresenter;

import java.util.ArrayList;
import java.util.Map;

public class HomePresenter implements MvpPresenter<TouchPointSearch.ViewCallback>,
        TouchPointSearch.ApiCallback, Badge.ApiCallback, Setup.ApiCallback {

    private TouchPointsInteractor mainInteractor;
    private NotificationCountPresenter badgeInteractor;
    private NotificationSubscriptionPresenter sectorInteractor;

    public HomePresenter() {
        this.mainInteractor = new TouchPointsInteractor();
        badgeInteractor = new NotificationCountPresenter();
        sectorInteractor = new NotificationSubscriptionPresenter();
    }

    HomePresenter(EvvazaApiObservables observables, Map<String, Double> pairs) {
        this.mainInteractor = new TouchPointsInteractor(observables, pairs);
    }

    /**
     * Returns the next-page address kept by the search interactor. getPage and setPage read and
     * write that interactor's offset.
     */
    public String getQuery() {
        return mainInteractor.getNextUrl2();
    }
    public int getPage(){
        return mainInteractor.getOffset();
    }
    public void setPage(int value){
        mainInteractor.setOffset(value);
    }

    public void subscribeSector(Setup.ViewCallback viewCallback) {
        sectorInteractor.attachView(viewCallback);
    }

    public void subscribeNearby(Badge.ViewCallback viewCallback) {
        badgeInteractor.attachView(viewCallback);
    }

    @Override
    public void loadBadge() throws IllegalAccessException {
        badgeInteractor.loadBadge();
    }


    @Override
    public void attachView(TouchPointSearch.ViewCallback viewCallback) {
        mainInteractor.attachView(viewCallback);
    }

    public void unsubscribeSector(Setup.ViewCallback viewCallback) {
        sectorInteractor.detachView(viewCallback);
    }

    public void unsubscribeNearby(Badge.ViewCallback viewCallback) {
        badgeInteractor.detachView(viewCallback);
    }

    @Override
    public void detachView(TouchPointSearch.ViewCallback viewCallback) {
        mainInteractor.detachView(viewCallback);
    }

    @Override
    public boolean isViewAttached(TouchPointSearch.ViewCallback viewCallback) {
        return mainInteractor.isViewAttached(viewCallback);
    }

    /**
     * Both report whether the given view is currently attached to the badge or the setup
     * interactor.
     */
    public boolean isSubscribedNearby(Badge.ViewCallback viewCallback) {
        return badgeInteractor.isViewAttached(viewCallback);
    }

    public boolean isSubscribedSector(Setup.ViewCallback viewCallback) {
        return sectorInteractor.isViewAttached(viewCallback);
    }

    @Override
    public void runSetup() throws IllegalAccessException {
        sectorInteractor.runSetup();
    }

    @Override
    public void searchTouchPoints(String searchText, LatLng location, Long distance,
                                  android.location.Location touchPointLocation, HomeFragment.OrderBy orderBy,
                                  Integer categoryId, ArrayList<Integer> subCategoryId, String nextpageUrl) throws IllegalAccessException {
        // Delegates only while a view is attached; otherwise it throws IllegalAccessException
        // instead of searching.
        if (mainInteractor.getView() != null) {
            mainInteractor.searchTouchPoints(searchText, location, distance, touchPointLocation, orderBy, categoryId, subCategoryId,nextpageUrl);

        } else {
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        }
    }
}
