/*
 * Forwards attach, detach and the attached check to a ProfileInteractor2 it creates, and passes
 * refreshSession through only while that interactor holds a view.
 */
package com.evvaza.android.flows.profile;

import com.evvaza.android.mvp.interactor.ProfileInteractor2;

import app.callbacks.SessionRefresh;

import mvp.MvpPresenter;

public class ProfilePresenter implements MvpPresenter<SessionRefresh.ViewCallback>, SessionRefresh.ApiCallback {

    private ProfileInteractor2 interactor;

    public ProfilePresenter() {
        interactor = new ProfileInteractor2();
    }

    @Override
    public void refreshSession() throws IllegalAccessException {
        // When the interactor holds no view, the refresh is refused with IllegalAccessException,
        // so callers must attach a view first and handle this checked exception.
        if (interactor.getView() == null)
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        interactor.refreshSession();
    }

    @Override
    public void attachView(SessionRefresh.ViewCallback view) {
        this.interactor.attachView(view);
    }

    @Override
    public void detachView(SessionRefresh.ViewCallback view) {
        this.interactor.detachView(view);

    }

    @Override
    public boolean isViewAttached(SessionRefresh.ViewCallback view) {
        return this.interactor.isViewAttached(view);
    }
}
