/*
 * Presenter for the categories flow that splits its work between two interactors: sectorInteractor
 * serves ElectronicServices views and eServicesInteractor serves VersionInfo views. Each attach,
 * detach and is-attached call goes to the interactor matching its callback type. Both load methods
 * throw IllegalAccessException until a view of that kind is attached, so a view must be attached
 * before any load is requested. The Realm given to the constructor goes only to the sector
 * interactor.
 */
package com.evvaza.android.flows.categories;

import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.mvp.interactor.SectorsInteractor;
import com.evvaza.android.mvp.interactor.VersionInfoInteractor;

import app.callbacks.ElectronicServices;
import app.callbacks.VersionInfo;

import mvp.MvpPresenter;

import io.realm.Realm;

public class CategoryPresenter implements MvpPresenter<ElectronicServices.ViewCallback>, VersionInfo.ApiCallback, ElectronicServices.ApiCallback {

    private SectorsInteractor sectorInteractor;
    /**
     * Backs attachEServicesView, detachEServicesView, isEServicesViewAttached and getVersionInfo.
     */
    private VersionInfoInteractor eServicesInteractor;

    public CategoryPresenter(Realm realm){
        sectorInteractor = new SectorsInteractor(realm);
        eServicesInteractor = new VersionInfoInteractor();
    }

    public void attachEServicesView(VersionInfo.ViewCallback viewCallback) {
        eServicesInteractor.attachView(viewCallback);
    }

    @Override
    public void attachView(ElectronicServices.ViewCallback viewCallback){
        sectorInteractor.attachView(viewCallback);
    }

    public void detachEServicesView(VersionInfo.ViewCallback viewCallback) {
        eServicesInteractor.detachView(viewCallback);
    }

    @Override
    public void detachView(ElectronicServices.ViewCallback viewCallback){
        sectorInteractor.detachView(viewCallback);
    }

    @Override
    public boolean isViewAttached(ElectronicServices.ViewCallback viewCallback) {
        return sectorInteractor.isViewAttached(viewCallback);
    }

    public boolean isEServicesViewAttached(VersionInfo.ViewCallback viewCallback) {
        return eServicesInteractor.isViewAttached(viewCallback);
    }

    @Override
    public void getVersionInfo(String version) throws IllegalAccessException {
        // The attached view is read only to test for null. The result itself is left to the
        // interactor.
        VersionInfo.ViewCallback view = eServicesInteractor.getView();
        if (view == null)
            throw new IllegalAccessException("Cannot call this method before subscribing the View");

        eServicesInteractor.getVersionInfo(version);
    }

    @Override
    public void loadElectronicServices(String version, long group, boolean forceUpdate) throws IllegalAccessException {
        if(sectorInteractor.getView() == null) {
            throw new IllegalAccessException(WtnApplication.getAppContext().getString(R.string.error_illegal_state_exception));
        }
        // version, group and forceUpdate are passed to the sector interactor unchanged.
        sectorInteractor.loadElectronicServices(version, group, forceUpdate);
    }
}
