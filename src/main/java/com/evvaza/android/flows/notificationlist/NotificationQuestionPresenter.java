/*
 * Forwards attach, detach and answer sending to a single NotificationQuestionInteractor it creates
 * itself. Unlike the list presenter, sendNotificationAnswer makes no view check of its own, so any
 * IllegalAccessException comes from the interactor.
 */
package com.evvaza.android.flows.notificationlist;

import app.callbacks.NotificationQuestion;

import com.evvaza.android.models.request.NotificationQuestionRequest;
import com.evvaza.android.mvp.interactor.NotificationQuestionInteractor;

import mvp.MvpPresenter;

public class NotificationQuestionPresenter implements MvpPresenter<NotificationQuestion.ViewCallback>, NotificationQuestion.ApiCallback {

    private final NotificationQuestionInteractor interactor = new NotificationQuestionInteractor();

    /**
     * Package-private, so only classes in this package can create the presenter.
     */
    NotificationQuestionPresenter() {
    }

    @Override
    public void attachView(NotificationQuestion.ViewCallback viewCallback) {
        interactor.attachView(viewCallback);
    }

    @Override
    public void detachView(NotificationQuestion.ViewCallback viewCallback) {
        interactor.detachView(viewCallback);
    }

    @Override
    public boolean isViewAttached(NotificationQuestion.ViewCallback viewCallback) {
        return interactor.isViewAttached(viewCallback);
    }

    @Override
    public void sendNotificationAnswer(NotificationQuestionRequest request) throws IllegalAccessException {
        interactor.sendNotificationAnswer(request);
    }
}
