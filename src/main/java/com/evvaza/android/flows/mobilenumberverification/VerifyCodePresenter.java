/*
 * Presenter for the code check that fronts two interactors: a VerifyOtpPresenter for
 * PhoneVerification calls and a LanguageInteractor, held as timerInteractor, for saving the
 * language. Each keeps its own attached view, so the activity attaches and detaches through
 * attachView and attachTimerView separately. verifyPhoneNumber and saveLanguage each check only
 * their own interactor's view. clearSession uses neither interactor; it cancels the register
 * reminder through NotificationScheduler.
 */
package com.evvaza.android.flows.mobilenumberverification;

import com.evvaza.android.models.request.LanguageRequest;
import com.evvaza.android.models.request.VerifyPhoneNumberRequest;
import com.evvaza.android.mvp.interactor.LanguageInteractor;
import com.evvaza.android.mvp.interactor.VerifyOtpPresenter;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.NotificationScheduler;

import app.callbacks.LanguageSelection;
import app.callbacks.PhoneVerification;

import mvp.MvpPresenter;

public class VerifyCodePresenter implements MvpPresenter<PhoneVerification.ViewCallback>, PhoneVerification.ApiCallback, LanguageSelection.ApiCallback {
    private VerifyOtpPresenter interactor;
    private LanguageInteractor timerInteractor;

    public VerifyCodePresenter() {
        this.interactor = new VerifyOtpPresenter();
        // The default constructor passes false to LanguageInteractor; the package-private one
        // instead gives both interactors the API observables and VerifyOtpPresenter a language.
        timerInteractor = new LanguageInteractor(false);
    }

    VerifyCodePresenter(EvvazaApiObservables apiObservables, String language) {
        this.interactor = new VerifyOtpPresenter(apiObservables, language);
        timerInteractor = new LanguageInteractor(apiObservables);
    }

    public void attachTimerView(LanguageSelection.ViewCallback callback) {
        timerInteractor.attachView(callback);
    }

    public void detachTimerView(LanguageSelection.ViewCallback callback) {
        timerInteractor.detachView(callback);
    }

    public boolean isTimerViewAttached(LanguageSelection.ViewCallback callback) {
        return timerInteractor.isViewAttached(callback);
    }

    @Override
    public void saveLanguage(LanguageRequest request) throws IllegalAccessException {
        // Throws when attachTimerView was never called or the view was detached, even if the
        // PhoneVerification view is attached.
        if (timerInteractor.getView() == null) {
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        }
        timerInteractor.saveLanguage(request);
    }

    public void clearSession() {
        NotificationScheduler.cancelRegisterReminder();
    }

    @Override
    public void attachView(PhoneVerification.ViewCallback view) {
        interactor.attachView(view);

    }

    @Override
    public void detachView(PhoneVerification.ViewCallback view) {
        interactor.detachView(view);
    }

    @Override
    public boolean isViewAttached(PhoneVerification.ViewCallback view) {
        return interactor.isViewAttached(view);
    }

    @Override
    public void verifyPhoneNumber(VerifyPhoneNumberRequest request)
            throws IllegalAccessException {
        // Checks only the PhoneVerification view; the timer view plays no part here.
        if (interactor.getView() == null) {
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        }

        interactor.verifyPhoneNumber(request);
    }
}
