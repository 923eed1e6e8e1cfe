/*
 * Serves text search requests for a list screen by passing view attachment, detachment and loading
 * to a TouchPointSearchInteractor created with the presenter, which keeps no other state.
 */
package com.evvaza.android.flows.search;

import app.callbacks.TouchPointList;

import com.evvaza.android.mvp.interactor.TouchPointSearchInteractor;

import mvp.MvpPresenter;

public class SearchPresenter implements MvpPresenter<TouchPointList.ViewCallback>,
		TouchPointList.ApiCallback {

	private TouchPointSearchInteractor interactor;

	public SearchPresenter() {
		this.interactor = new TouchPointSearchInteractor();
	}

	@Override
	public void attachView(TouchPointList.ViewCallback view) {
		interactor.attachView(view);
	}

	@Override
	public void detachView(TouchPointList.ViewCallback view) {
		interactor.detachView(view);
	}

	@Override
	public boolean isViewAttached(TouchPointList.ViewCallback view) {
		return interactor.isViewAttached(view);
	}

	@Override
	public void loadTouchPoints(String query, boolean isPaginated, boolean shouldAppend) throws IllegalAccessException {

		// Checked before delegating, so a load with no attached view fails with
		// IllegalAccessException and never reaches the interactor.
		if (interactor.getView() == null) {
			throw new IllegalAccessException("Cannot call this method before subscribing the View");
		}
		interactor.loadTouchPoints(query, isPaginated, shouldAppend);
	}
}
