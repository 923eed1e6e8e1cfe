package com.evvaza.android.flows.editprofile;

import android.graphics.Bitmap;

import callbacks.NationalityInterface;
import callbacks.ProfilePhotoUploadinterface;
import callbacks.ProfileUpdateInterface;

import com.evvaza.android.models.request.UpdateProfileRequest;
import com.evvaza.android.mvp.interactor.NationalityInteractor;
import com.evvaza.android.mvp.interactor.ProfilePhotoInteractor;
import com.evvaza.android.mvp.interactor.UserProfilePresenter;

import mvp.MvpPresenter;

/**
 * Routes photo, profile and nationality calls to three independent interactors. Subscribing a view
 * to one does not enable the others.
 */
public class EditProfilePresenter implements MvpPresenter<ProfilePhotoUploadinterface.ViewCallback>, ProfilePhotoUploadinterface.ApiCallback, ProfileUpdateInterface.ApiCallback, NationalityInterface.ApiCallback {

    private ProfilePhotoInteractor photoInteractor = new ProfilePhotoInteractor();
    private UserProfilePresenter profileInteractor = new UserProfilePresenter();
    private NationalityInteractor nationalityInteractor = new NationalityInteractor();

    //photo interface
    @Override
    public void uploadImage2(Bitmap bitmap, int photoType) throws IllegalAccessException {
        // Throws IllegalAccessException until a photo view is attached, so subscribePhotoView must
        // come first.
        if (photoInteractor.getView() != null)
            photoInteractor.uploadImage2(bitmap, photoType);
        else throw new IllegalAccessException("Cannot call this method before subscribing the View");
    }

    @Override
    public void subscribePhotoView(ProfilePhotoUploadinterface.ViewCallback view) {
        photoInteractor.attachView(view);
    }

    @Override
    public void unsubscribePhotoView(ProfilePhotoUploadinterface.ViewCallback view) {
        photoInteractor.detachView(view);
    }

    @Override
    public boolean isPhotoSubscribed(ProfilePhotoUploadinterface.ViewCallback view) {
        return photoInteractor.isViewAttached(view);
    }


    //profile Update interface
    @Override
    public void updateProfile(UpdateProfileRequest request) throws IllegalAccessException {
        // Needs subscribeProfileView first; the photo subscription does not count here.
        if (profileInteractor.getView() != null)
            profileInteractor.updateProfile(request);
        else throw new IllegalAccessException("Cannot call this method before subscribing the View");
    }

    public void subscribeProfileView(ProfileUpdateInterface.ViewCallback view) {
        profileInteractor.attachView(view);
    }

    public void unsubscribeProfileView(ProfileUpdateInterface.ViewCallback view) {
        profileInteractor.detachView(view);
    }

    public boolean isProfileSubscribed(ProfileUpdateInterface.ViewCallback view) {
        return profileInteractor.isViewAttached(view);
    }

    //nationality interface
    @Override
    public void getAllNationality() throws IllegalAccessException {
        // Needs subscribeNationalityView first, or the call throws instead of loading.
        if (nationalityInteractor.getView() != null)
            nationalityInteractor.getAllNationality();
        else throw new IllegalAccessException("Cannot call this method before subscribing the View");
    }

    public void subscribeNationalityView(NationalityInterface.ViewCallback view) {
        nationalityInteractor.attachView(view);
    }

    public void unsubscribeNationalityView(NationalityInterface.ViewCallback view) {
        nationalityInteractor.detachView(view);
    }

    public boolean isNationalitySubscribed(NationalityInterface.ViewCallback view) {
        return nationalityInteractor.isViewAttached(view);
    }

}
