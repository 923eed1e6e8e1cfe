/*
 * Lets a view load the list of service centers and submit an entry id through sendFeedback, by
 * handing each call to one of two interactors. The list interactor serves
 * MissingTouchPoints.ViewCallback views and the other serves Feedback.ViewCallback views, and each
 * is attached and detached separately. Both actions throw IllegalAccessException while their
 * interactor has no view, so attachView or attachDeleteView must be called first. Both
 * constructors build both interactors: one passes in an API source, the other uses the
 * interactors' no-argument form.
 */
package com.evvaza.android.flows.missingtouchpoint.listmissingtouchpoint;

import com.evvaza.android.mvp.interactor.DeleteTouchPointInteractor;
import com.evvaza.android.mvp.interactor.MyTouchPointsInteractor;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.Feedback;
import app.callbacks.MissingTouchPoints;

import mvp.MvpPresenter;

public class MissingTouchPointPresenter
        implements MvpPresenter<MissingTouchPoints.ViewCallback>,
        MissingTouchPoints.ApiCallback, Feedback.ApiCallback {

    private MyTouchPointsInteractor interactor;

    private DeleteTouchPointInteractor deleteInteractor;

    @Override
    public void loadMissingTouchPoints() throws IllegalAccessException {
        // The load is refused rather than started, so no result can arrive with no view to receive
        // it.
        if(this.interactor.getView() == null) {
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        }
        this.interactor.loadMissingTouchPoints();
    }

    @Override
    public void sendFeedback(String feedbackId) throws IllegalAccessException {

        // This checks the second interactor's view, which is attached only through
        // attachDeleteView, not attachView.
        if(this.deleteInteractor.getView() == null) {
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        }

        this.deleteInteractor.sendFeedback(feedbackId);

    }

    /**
     * attachView, detachView and isViewAttached act only on the list interactor; the delete side
     * has its own three methods below.
     */
    @Override
    public void attachView(MissingTouchPoints.ViewCallback view) {
        this.interactor.attachView(view);
    }

    @Override
    public void detachView(MissingTouchPoints.ViewCallback view) {
        this.interactor.detachView(view);
    }

    @Override
    public boolean isViewAttached(MissingTouchPoints.ViewCallback view) {
        return this.interactor.isViewAttached(view);
    }

    public void attachDeleteView(Feedback.ViewCallback view) {
        this.deleteInteractor.attachView(view);
    }

    public void detachDeleteView(Feedback.ViewCallback view) {
        this.deleteInteractor.detachView(view);
    }

    public boolean isDeleteViewAttached(Feedback.ViewCallback view) {
        return this.deleteInteractor.isViewAttached(view);
    }

    /**
     * Package-private, so code in this package can supply the API source. Both interactors share
     * that one instance.
     */
    MissingTouchPointPresenter(EvvazaApiObservables apiObservables) {
        this.interactor = new MyTouchPointsInteractor(apiObservables);
        this.deleteInteractor = new DeleteTouchPointInteractor(apiObservables);
    }

    public MissingTouchPointPresenter() {
        this.interactor = new MyTouchPointsInteractor();
        this.deleteInteractor = new DeleteTouchPointInteractor();
    }

}
