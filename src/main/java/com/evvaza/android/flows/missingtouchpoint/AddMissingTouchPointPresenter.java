/*
 * Sits in front of three interactors, one for each view contract: missing touch point submission,
 * feedback and image upload. Each contract has its own attach, detach and is-attached methods. The
 * three overridden MvpPresenter methods cover only the touch point view. Each action method throws
 * IllegalAccessException when its interactor has no view, so the matching attach call must come
 * first. The package-private constructor passes an EvvazaApiObservables to the first two
 * interactors only.
 */
package com.evvaza.android.flows.missingtouchpoint;

import android.graphics.Bitmap;

import app.callbacks.Feedback;
import app.callbacks.ImageUpload;
import app.callbacks.MissingTouchPoint;
import mvp.MvpPresenter;

import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.models.missingtouchpoint.AddMissingTouchPointRequest;
import com.evvaza.android.mvp.interactor.DeleteTouchPointInteractor;
import com.evvaza.android.mvp.interactor.MissingTouchPointInteractor;
import com.evvaza.android.mvp.interactor.ProfilePhotoInteractor;
import com.evvaza.android.network.api.EvvazaApiObservables;

public class AddMissingTouchPointPresenter implements
        MvpPresenter<MissingTouchPoint.ViewCallback>,
        ImageUpload.ApiCallback,
        MissingTouchPoint.ApiCallback,
        Feedback.ApiCallback {


    /**
     * Serves the MissingTouchPoint contract through the MvpPresenter methods and
     * submitMissingTouchPoint.
     */
    private MissingTouchPointInteractor touchPointInteractor;
    /**
     * Serves the Feedback contract: attachAddressView and sendFeedback both go through it.
     */
    private DeleteTouchPointInteractor addressInteractor;
    /**
     * Built with no arguments by both constructors.
     */
    private ProfilePhotoInteractor imageInteractor;

    public AddMissingTouchPointPresenter() {
        touchPointInteractor = new MissingTouchPointInteractor();
        addressInteractor = new DeleteTouchPointInteractor();
        imageInteractor = new ProfilePhotoInteractor();
    }


    /**
     * Package-private. It lets code in this package supply the api observables used by the touch
     * point and address interactors.
     */
    AddMissingTouchPointPresenter(EvvazaApiObservables apiObservables) {
        touchPointInteractor = new MissingTouchPointInteractor(apiObservables);
        addressInteractor = new DeleteTouchPointInteractor(apiObservables);
        imageInteractor = new ProfilePhotoInteractor();
    }

    @Override
    public void attachView(MissingTouchPoint.ViewCallback view) {
        touchPointInteractor.attachView(view);
    }

    @Override
    public void detachView(MissingTouchPoint.ViewCallback view) {
        touchPointInteractor.detachView(view);
    }

    @Override
    public boolean isViewAttached(MissingTouchPoint.ViewCallback view) {
        return touchPointInteractor.isViewAttached(view);
    }

    public void attachAddressView(Feedback.ViewCallback view) {
        addressInteractor.attachView(view);
    }

    public void detachAddressView(Feedback.ViewCallback view) {
        addressInteractor.detachView(view);
    }

    public boolean isAddressViewAttached(Feedback.ViewCallback view) {
        return addressInteractor.isViewAttached(view);
    }

    public void attachImageView(ImageUpload.ViewCallback view) {
        imageInteractor.attachView(view);
    }

    public void detachImageView(ImageUpload.ViewCallback view) {
        imageInteractor.detachView(view);
    }

    public boolean isImageViewAttached(ImageUpload.ViewCallback view) {
        return imageInteractor.isViewAttached(view);
    }

    @Override
    public void submitMissingTouchPoint(AddMissingTouchPointRequest request, String serviceId) throws IllegalAccessException {
        // Here the exception message comes from an app string resource, while the other two action
        // methods use a fixed English message.
        if (touchPointInteractor.getView() == null)
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_common));
        // The request and service id are passed on unchanged.
        touchPointInteractor.submitMissingTouchPoint(request, serviceId);
    }

    @Override
    public void sendFeedback(String feedback) throws IllegalAccessException {
        if (addressInteractor.getView() == null)
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        // Runs only after attachAddressView has given this interactor a view.
        addressInteractor.sendFeedback(feedback);
    }

    @Override
    public void uploadImage2(Bitmap bitmap, int bookmarkId) throws IllegalAccessException {
        // Guarded by the image interactor's own view, set through attachImageView and not through
        // attachView.
        if (imageInteractor.getView() == null)
            throw new IllegalAccessException("Cannot call this method before subscribing the View");
        imageInteractor.uploadImage2(bitmap, bookmarkId);
    }

}
