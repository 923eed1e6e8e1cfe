/*
 * Fronts three interactors for the settings screen: one for the push-notification flag, one for
 * the password-reset request and one for saving the language. Each interactor holds its own
 * attached view. Each request method first checks that its own interactor has a view and throws
 * IllegalAccessException otherwise, so callers must attach before calling and must handle that
 * exception. The attach, detach and attached-check methods just forward to the matching
 * interactor, which lets one object implementing all three view interfaces register with each one
 * separately.
 */
package com.evvaza.android.flows.settings;

import com.evvaza.android.models.request.LanguageRequest;
import com.evvaza.android.mvp.interactor.NotificationSubscriptionInteractor;
import com.evvaza.android.mvp.interactor.LanguageInteractor;
import com.evvaza.android.mvp.interactor.LogoutInteractor;

import app.callbacks.LanguageSelection;
import app.callbacks.PasswordReset;
import app.callbacks.PermissionSettings;

import mvp.MvpPresenter;

public class SettingsPresenter implements MvpPresenter<PermissionSettings.ViewCallback>, PermissionSettings.ApiCallback, PasswordReset.ApiCallback, LanguageSelection.ApiCallback {

    /**
     * The push interactor is the one the generic MvpPresenter attach, detach and check methods
     * address.
     */
    private NotificationSubscriptionInteractor pushInteractor;
    private LogoutInteractor logoutInteractor;
    private LanguageInteractor languageInteractor;

    public SettingsPresenter() {
        pushInteractor = new NotificationSubscriptionInteractor();
        logoutInteractor = new LogoutInteractor();
        languageInteractor = new LanguageInteractor(true);
    }

    /**
     * Checks only the push interactor's view. The request methods below apply the same check, each
     * to its own interactor.
     */
    @Override
    public void applyFlags(boolean enabled, boolean activeChange) throws IllegalAccessException {
        if (pushInteractor.getView() == null) throw new IllegalAccessException("Cannot call this method before subscribing the View");
        pushInteractor.applyFlags(enabled, activeChange);
    }

    @Override
    public void requestPasswordReset() throws IllegalAccessException {
        if (logoutInteractor.getView() == null) throw new IllegalAccessException("Cannot call this method before subscribing the View");
        logoutInteractor.requestPasswordReset();
    }

    @Override
    public void saveLanguage(LanguageRequest request) throws IllegalAccessException {
        if (languageInteractor.getView() == null) throw new IllegalAccessException("Cannot call this method before subscribing the View");
        languageInteractor.saveLanguage(request);
    }

    /**
     * The generic view methods act only on the push interactor; the logout and language views use
     * the named methods below.
     */
    @Override
    public void detachView(PermissionSettings.ViewCallback view) {
        pushInteractor.detachView(view);
    }

    @Override
    public void attachView(PermissionSettings.ViewCallback view) {
        pushInteractor.attachView(view);
    }

    @Override
    public boolean isViewAttached(PermissionSettings.ViewCallback view) {
        return pushInteractor.isViewAttached(view);
    }

    /**
     * Registers the password-reset view separately from the push view, which is why a caller
     * implementing all three interfaces calls each attach method.
     */
    public void attachLogoutView(PasswordReset.ViewCallback viewCallback) {
        logoutInteractor.attachView(viewCallback);
    }

    public void detachLogoutView(PasswordReset.ViewCallback viewCallback) {
        logoutInteractor.detachView(viewCallback);
    }

    public boolean isLogoutViewAttached(PasswordReset.ViewCallback viewCallback) {
        return logoutInteractor.isViewAttached(viewCallback);
    }

    public void attachLanguageView(LanguageSelection.ViewCallback viewCallback) {
        languageInteractor.attachView(viewCallback);
    }

    public void detachLanguageView(LanguageSelection.ViewCallback viewCallback) {
        languageInteractor.detachView(viewCallback);
    }

    public boolean isLanguageViewAttached(LanguageSelection.ViewCallback viewCallback) {
        return languageInteractor.isViewAttached(viewCallback);
    }
}
