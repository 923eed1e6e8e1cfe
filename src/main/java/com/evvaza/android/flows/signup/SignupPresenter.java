/*
 * Lets the signup screens reach three interactors through one object: profile creation, language
 * saving and nationality loading. Each has its own view binding, and each call goes straight to
 * the matching interactor. A view must be bound to an interactor before its request is made. For
 * nationality and language requests, the presenter enforces this by throwing
 * IllegalAccessException. For profile creation, it only logs the missing view and still forwards
 * the request.
 */
package com.evvaza.android.flows.signup;

import com.evvaza.android.models.request.LanguageRequest;
import com.evvaza.android.models.request.touchdetails.CreateProfileRequest;
import com.evvaza.android.mvp.interactor.LanguageInteractor;
import com.evvaza.android.mvp.interactor.NationalityInteractor;
import com.evvaza.android.mvp.interactor.ProfileInteractor;
import com.evvaza.android.mvp.interactor.UserProfilePresenter;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.Logger;

import app.callbacks.LanguageSelection;
import app.callbacks.Nationality2;
import app.callbacks.ProfileCreate;

import mvp.MvpPresenter;

public class SignupPresenter implements ProfileCreate.ApiCallback, Nationality2.ApiCallback, MvpPresenter<ProfileCreate.ViewCallback>, LanguageSelection.ApiCallback {

    private static final String LOG_TAG = "f";

    private ProfileInteractor profilePresenter;
    private LanguageInteractor languagePresenter;
    private NationalityInteractor nationalityPresenter;
    private UserProfilePresenter otherPresenter;

    /**
     * Uses each interactor's default setup; the language interactor is built with false.
     */
    SignupPresenter() {
        profilePresenter = new ProfileInteractor();
        languagePresenter = new LanguageInteractor(false);
        nationalityPresenter = new NationalityInteractor();
        otherPresenter = new UserProfilePresenter();
    }

    /**
     * Passes the given API and language to the profile interactor and the API to the language
     * interactor. The nationality interactor keeps its default setup.
     */
    SignupPresenter(EvvazaApiObservables api, String language) {
        profilePresenter = new ProfileInteractor(api,language);
        languagePresenter = new LanguageInteractor(api);
        nationalityPresenter = new NationalityInteractor();
        otherPresenter = new UserProfilePresenter();
    }

    public void bindLanguageView(LanguageSelection.ViewCallback view){
        languagePresenter.attachView(view);
    }

    public void unbindLanguageView(LanguageSelection.ViewCallback view){
        languagePresenter.detachView(view);
    }

    public boolean isLanguageViewBound(LanguageSelection.ViewCallback view){
        return languagePresenter.isViewAttached(view);
    }

    public void bindNationalityView(Nationality2.ViewCallback view){
        nationalityPresenter.attachView(view);
    }

    public void unbindNationalityView(Nationality2.ViewCallback view){
        nationalityPresenter.detachView(view);
    }

    public boolean isNationalityViewBound(Nationality2.ViewCallback view){
        return nationalityPresenter.isViewAttached(view);
    }

    /**
     * The binding methods required by MvpPresenter act on the profile interactor only. Language
     * and nationality views use their own bind methods above.
     */
    @Override
    public void attachView(ProfileCreate.ViewCallback view) {
        profilePresenter.attachView(view);
    }

    /**
     * Throws before any request is made when no nationality view is bound.
     */
    @Override
    public void getAllNationality() throws IllegalAccessException {
        if (nationalityPresenter.getView() == null) {
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        }

        nationalityPresenter.getAllNationality();
    }

    @Override
    public void detachView(ProfileCreate.ViewCallback view) {
        profilePresenter.detachView(view);
    }

    @Override
    public boolean isViewAttached(ProfileCreate.ViewCallback view) {
        return profilePresenter.isViewAttached(view);
    }

    @Override
    public void saveLanguage(LanguageRequest request) throws IllegalAccessException {
        // Same guard as for nationalities, applied to the language view.
        if (languagePresenter.getView() == null) {
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        }

        languagePresenter.saveLanguage(request);
    }

    /**
     * Unlike the other two requests, a missing view is only logged here. createProfile is
     * forwarded to the interactor either way.
     */
    @Override
    public void createProfile(CreateProfileRequest profile) {
        if (profilePresenter.getView() == null) {
            try {
                throw new IllegalAccessException("Cannot call this method before subscribing the View");
            } catch (IllegalAccessException exception) {
                Logger.logError(LOG_TAG, exception.getMessage());
            }
        }

        profilePresenter.createProfile(profile);
    }
}
