/*
 * Forwards view attachment and profile-content loading to a HistoryInteractor it creates. It
 * refuses to load while the interactor reports no attached view.
 */
package com.evvaza.android.flows.profile;

import app.callbacks.ProfileContent;

import com.evvaza.android.mvp.interactor.HistoryInteractor;

import mvp.MvpPresenter;

public class ProfilePresenter2 implements MvpPresenter<ProfileContent.ViewCallback>, ProfileContent.ApiCallback {
    /**
     * Created in the constructor; every call here is forwarded to it.
     */
    private HistoryInteractor interactor;

    public ProfilePresenter2() {
        this.interactor = new HistoryInteractor();
    }

    @Override
    public void attachView(ProfileContent.ViewCallback m) {
        interactor.attachView(m);

    }

    @Override
    public void detachView(ProfileContent.ViewCallback m) {
        interactor.detachView(m);
    }

    @Override
    public boolean isViewAttached(ProfileContent.ViewCallback m) {
        return interactor.isViewAttached(m);
    }

    @Override
    public void loadProfileContent(int pageNo) throws IllegalAccessException {
        // getView is null when no view is attached; the checked exception reaches the caller, and
        // HistoryFragment.loadData catches it.
        if (interactor.getView() == null)
            throw new IllegalAccessException("Cannot call this method before subscribing the View");

        // The page number is forwarded unchanged; HistoryFragment passes 101.
        interactor.loadProfileContent(pageNo);
    }

}
