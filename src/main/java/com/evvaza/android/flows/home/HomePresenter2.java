/*
 * Presenter that hands view attach, detach and lookup calls straight to a
 * TouchPointSearchInteractor, which keeps the attached view. attachView must come before
 * loadTouchPoints, because without an attached view the call throws IllegalAccessException before
 * reaching the interactor.
 */
package com.evvaza.android.flows.home;

import app.callbacks.TouchPointList;

import com.evvaza.android.mvp.interactor.TouchPointSearchInteractor;

import mvp.MvpPresenter;

public class HomePresenter2 implements MvpPresenter<TouchPointList.ViewCallback>, TouchPointList.ApiCallback {

  private TouchPointSearchInteractor interactor = new TouchPointSearchInteractor();

  HomePresenter2() {
  }

  @Override public void attachView(TouchPointList.ViewCallback view) {
    interactor.attachView(view);
  }

  @Override public void detachView(TouchPointList.ViewCallback view) {
    interactor.detachView(view);
  }

  @Override public boolean isViewAttached(TouchPointList.ViewCallback view) {
    return interactor.isViewAttached(view);
  }

  @Override public void loadTouchPoints(String input, boolean refresh, boolean isOnlyClosed) throws IllegalAccessException {
    if (interactor.getView() == null) {
      throw new IllegalAccessException("Cannot call this method before subscribing the View");
    }
    interactor.loadTouchPoints(input, refresh, isOnlyClosed);
  }
}
