/*
 * Adapts the geofencing-question view to an interactor: every method here passes its argument
 * unchanged to the interactor and returns what the interactor returns. The presenter keeps no
 * state besides that interactor, so the record of which views are attached lives there.
 */
package com.evvaza.android.flows.geofencing;

import com.evvaza.android.models.request.GeofencingQuestionRequest;
import com.evvaza.android.mvp.interactor.GeofencingQuestionInteractor;

import app.callbacks.GeofencingQuestion;

import mvp.MvpPresenter;

public class GeofencingQuestionPresenter implements MvpPresenter<GeofencingQuestion.ViewCallback>, GeofencingQuestion.ApiCallback {

    /**
     * Each presenter gets one interactor, made along with it, so attach, detach, the attached
     * check and the send all reach the same instance.
     */
    private final GeofencingQuestionInteractor interactor = new GeofencingQuestionInteractor();

    GeofencingQuestionPresenter() {
    }

    @Override
    public void sendGeofencingAnswer(GeofencingQuestionRequest geofencingQuestionRequest) throws IllegalAccessException {
        interactor.sendGeofencingAnswer(geofencingQuestionRequest);
    }

    @Override
    public void attachView(GeofencingQuestion.ViewCallback view) {
        interactor.attachView(view);
    }

    @Override
    public void detachView(GeofencingQuestion.ViewCallback view) {
        interactor.detachView(view);
    }

    @Override
    public boolean isViewAttached(GeofencingQuestion.ViewCallback view) {
        return interactor.isViewAttached(view);
    }
}
