/*
 * Presenter for requesting a new code. Every call goes to a LoginPresenter interactor, which holds
 * the attached Registration.ViewCallback. The public constructor builds the interactor with
 * defaults, while the package-private one passes in an EvvazaApiObservables.
 */
package com.evvaza.android.flows.mobilenumberverification;

import com.evvaza.android.mvp.interactor.LoginPresenter;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.Registration;

import mvp.MvpPresenter;

public class SecretCodePresenter implements MvpPresenter<Registration.ViewCallback>, Registration.ApiCallback {
    private LoginPresenter interactor;

    public SecretCodePresenter() {
        this.interactor = new LoginPresenter();
    }

    SecretCodePresenter(EvvazaApiObservables apiAPIObservables) {
        this.interactor = new LoginPresenter(apiAPIObservables);

    }
    @Override
    public void startRegistration(String phoneNumber) {
        // Without an attached view this does nothing, whereas submitRegistration throws.
        if( interactor.getView() != null ) {
            interactor.startRegistration(phoneNumber);
        }
    }

    @Override
    public void attachView(Registration.ViewCallback view) {
        interactor.attachView(view);
    }

    @Override
    public void detachView(Registration.ViewCallback view) {
        interactor.detachView(view);
    }

    @Override
    public boolean isViewAttached(Registration.ViewCallback view) {
        return interactor.isViewAttached(view);
    }

    @Override
    public void submitRegistration(String phoneNumber)
            throws IllegalAccessException {
        // Throws IllegalAccessException when no view is attached, so the caller decides how to
        // report it; the activity only logs it.
        if( interactor.getView() == null ) {
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        }

        interactor.submitRegistration(phoneNumber);
    }
}
