/*
 * Combines three interactors behind one presenter for editing a profile: photo upload, profile
 * update and nationality lookup. Each interactor keeps its own attached view. The photo view is
 * attached through the MvpPresenter methods, and the other two through the subscribe/unsubscribe
 * pairs. A request method only runs when its own interactor has a view. Otherwise it throws
 * IllegalAccessException, so the caller must attach or subscribe before calling and detach again
 * when done.
 */
package com.evvaza.android.flows.editprofile;

import android.graphics.Bitmap;

import app.callbacks.ImageUpload;
import app.callbacks.Nationality2;
import app.callbacks.ProfileUpdate;

import com.evvaza.android.models.request.UpdateProfileRequest;
import com.evvaza.android.mvp.interactor.NationalityInteractor;
import com.evvaza.android.mvp.interactor.ProfilePhotoInteractor;
import com.evvaza.android.mvp.interactor.UserProfilePresenter;

import mvp.MvpPresenter;

public class EditProfilePresenter implements MvpPresenter<ImageUpload.ViewCallback>, ImageUpload.ApiCallback, ProfileUpdate.ApiCallback, Nationality2.ApiCallback {

    /**
     * Each interactor is created with the presenter and never replaced, so attached views persist
     * for this object's lifetime.
     */
    private ProfilePhotoInteractor photoInteractor = new ProfilePhotoInteractor();
    private UserProfilePresenter profileInteractor = new UserProfilePresenter();
    private NationalityInteractor nationalityInteractor = new NationalityInteractor();

    //photo interface
    @Override
    public void uploadImage2(Bitmap bitmap, int photoType) throws IllegalAccessException {
        // Throws IllegalAccessException until a photo view is attached, so attachView must
        // come first.
        if (photoInteractor.getView() != null)
            photoInteractor.uploadImage2(bitmap, photoType);
        else throw new IllegalAccessException("Cannot call this method before subscribing the View");
    }

    /**
     * These three MvpPresenter methods act only on the photo interactor; profile and nationality
     * views use their own subscribe methods.
     */
    @Override
    public void attachView(ImageUpload.ViewCallback view) {
        photoInteractor.attachView(view);
    }

    @Override
    public void detachView(ImageUpload.ViewCallback view) {
        photoInteractor.detachView(view);
    }

    @Override
    public boolean isViewAttached(ImageUpload.ViewCallback view) {
        return photoInteractor.isViewAttached(view);
    }


    //profile Update interface
    @Override
    public void updateProfile(UpdateProfileRequest request) throws IllegalAccessException {
        // Needs subscribeProfileView first; attaching only a photo view does not satisfy this
        // check.
        if (profileInteractor.getView() != null)
            profileInteractor.updateProfile(request);
        else throw new IllegalAccessException("Cannot call this method before subscribing the View");
    }

    /**
     * Results of updateProfile are delivered to the view attached here.
     */
    public void subscribeProfileView(ProfileUpdate.ViewCallback view) {
        profileInteractor.attachView(view);
    }

    public void unsubscribeProfileView(ProfileUpdate.ViewCallback view) {
        profileInteractor.detachView(view);
    }

    public boolean isProfileSubscribed(ProfileUpdate.ViewCallback view) {
        return profileInteractor.isViewAttached(view);
    }

    //nationality interface
    @Override
    public void getAllNationality() throws IllegalAccessException {
        // Needs subscribeNationalityView first; it is checked independently of the other two
        // views.
        if (nationalityInteractor.getView() != null)
            nationalityInteractor.getAllNationality();
        else throw new IllegalAccessException("Cannot call this method before subscribing the View");
    }

    public void subscribeNationalityView(Nationality2.ViewCallback view) {
        nationalityInteractor.attachView(view);
    }

    public void unsubscribeNationalityView(Nationality2.ViewCallback view) {
        nationalityInteractor.detachView(view);
    }

    public boolean isNationalitySubscribed(Nationality2.ViewCallback view) {
        return nationalityInteractor.isViewAttached(view);
    }

}
