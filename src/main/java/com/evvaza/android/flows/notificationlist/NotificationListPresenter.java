/*
 * Wraps two interactors behind one presenter: one loads the notification list for a Notifications2
 * view, the other sends updateToggle requests for a ToggleSetting view. Each view must be attached
 * to its own interactor first. loadNotifications and updateToggle check only their own interactor
 * and throw IllegalAccessException when it has no view, so attaching the list view does not allow
 * updateToggle, nor the other way round.
 */
package com.evvaza.android.flows.notificationlist;

import app.callbacks.Notifications2;
import app.callbacks.ToggleSetting;

import mvp.MvpPresenter;

public class NotificationListPresenter implements Notifications2.ApiCallback, MvpPresenter<Notifications2.ViewCallback>, ToggleSetting.ApiCallback {

    /**
     * Fully qualified because that interactor class has the same simple name as this presenter.
     */
    private com.evvaza.android.mvp.interactor.NotificationListPresenter interactor=new com.evvaza.android.mvp.interactor.NotificationListPresenter();

    private com.evvaza.android.mvp.interactor.NotificationDeleteInteractor interactorDelNotification=new com.evvaza.android.mvp.interactor.NotificationDeleteInteractor();

    @Override
    public void attachView(Notifications2.ViewCallback viewCallback) {
   interactor.attachView(viewCallback);
    }

    @Override
    public void detachView(Notifications2.ViewCallback viewCallback) {
     interactor.detachView(viewCallback);
    }

    @Override
    public boolean isViewAttached(Notifications2.ViewCallback viewCallback) {
        return interactor.isViewAttached(viewCallback);
    }

    @Override
    public void loadNotifications(int requestCode) throws IllegalAccessException {
        if (interactor.getView() != null) {
            interactor.loadNotifications(requestCode);
        } else {
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        }
    }


    /**
     * The ToggleSetting view has its own attach, detach and check methods, separate from the
     * MvpPresenter ones above, which only reach the list interactor.
     */
    public void detachDeleteView(ToggleSetting.ViewCallback settingCallback) {
        interactorDelNotification.detachView(settingCallback);
    }

    public void attachDeleteView(ToggleSetting.ViewCallback settingCallback) {
        interactorDelNotification.attachView(settingCallback);
    }

    public boolean isDeleteViewAttached(ToggleSetting.ViewCallback settingCallback) {
        return interactorDelNotification.isViewAttached(settingCallback);
    }

    @Override
    public void updateToggle(String notificationId,boolean fromSwipe) throws IllegalAccessException {
        // The fromSwipe flag is passed on unchanged; this class does not read it.
        if (interactorDelNotification.getView() != null) {
            interactorDelNotification.updateToggle(notificationId, fromSwipe);
        } else {
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        }
    }

}
