/*
 * Thin presenter that delegates attach, detach and attachment checks to a VerifyOtpPresenter it
 * owns. verifyPhoneNumber is forwarded only while that presenter has a view, and throws
 * IllegalAccessException otherwise.
 */
package com.evvaza.android.flows.walkthrough;

import com.evvaza.android.models.request.VerifyPhoneNumberRequest;
import com.evvaza.android.mvp.interactor.VerifyOtpPresenter;

import app.callbacks.PhoneVerification;

import mvp.MvpPresenter;

public class WalkthroughPresenter implements MvpPresenter<PhoneVerification.ViewCallback>, PhoneVerification.ApiCallback {

    /**
     * Created with the presenter and used for its whole life, so attach and detach must pass the
     * same view instance.
     */
    private VerifyOtpPresenter interactor = new VerifyOtpPresenter();

    @Override
    public void attachView(PhoneVerification.ViewCallback view) {
        this.interactor.attachView(view);
    }

    @Override
    public void detachView(PhoneVerification.ViewCallback view) {
        this.interactor.detachView(view);
    }

    @Override
    public void verifyPhoneNumber(VerifyPhoneNumberRequest request) throws IllegalAccessException {
        // A null view means attachView was never called or detachView already ran.
        if (this.interactor.getView() != null) {
            this.interactor.verifyPhoneNumber(request);
        } else {
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        }
    }

    @Override
    public boolean isViewAttached(PhoneVerification.ViewCallback view) {
        return interactor.isViewAttached(view);
    }
}
