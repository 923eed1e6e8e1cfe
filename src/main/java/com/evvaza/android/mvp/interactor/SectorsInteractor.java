/*
 * Fetches sectors, stores them in the local Realm database and passes them to an
 * electronic-services view. loadElectronicServices shows loading only when hasCredentials is true
 * and subscribes this object as a stream subscriber. Results arrive through onNext, which tells
 * sector and electronic-service responses apart by type. A successful sector response replaces the
 * stored data, records the update time and notifies the view. onError decodes errors itself: a 401
 * starts a token refresh and a fresh request, other HTTP errors read the JSON error body, and I/O
 * errors show the no-network state.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.R;
import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.models.newwataniresponses.apiresponses.ElectronicServicesApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.SectorsApiResponse;
import com.evvaza.android.models.newwataniresponses.entities.ElectronicService;
import com.evvaza.android.models.response.GeneralErrorResponse;
import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.models.response.categories.ServiceCenterTypes;
import com.evvaza.android.models.response.categories.region.Region;
import com.evvaza.android.network.api.RxSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.Logger;

import app.callbacks.ElectronicServices;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import com.google.gson.Gson;

public class SectorsInteractor extends BaseRefreshInteractor<ElectronicServices.ViewCallback> implements ElectronicServices.ApiCallback, RxSubscriberEvents<Object> {
    private static final String TAG = "j";
    /**
     * Request source for loads and for the retry after a token refresh.
     */
    private EvvazaApiObservables observables = new EvvazaApiObservables();
    /**
     * Reassigned by saveSectorsAndRegions to the default instance, which that method closes when
     * done.
     */
    private Realm realm;
    private EvvazaApiObservables injectedObservables;

    public SectorsInteractor(Realm realm) {
        this.realm = realm;
    }

    /**
     * Runs in two stages: one transaction deletes every Region, Sector and ServiceCenterTypes row,
     * and then each item is written through RealmHelper. Because the delete comes first, objects
     * missing from the new response do not survive. handleSectors passes an empty region list, so
     * a sector load leaves the Region table empty.
     */
    private void saveSectorsAndRegions(List<Sector> sectors, List<Region> regions, long currentTime) {
        realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(Region.class);
        realm.delete(Sector.class);
        realm.delete(ServiceCenterTypes.class);
        realm.commitTransaction();

        for (Sector sector : sectors)
            RealmHelper.getInstance().insertOrUpdateObject(realm, sector);
        for (Region region : regions)
            RealmHelper.getInstance().insertOrUpdateObject(realm, region);

        // Stored after the writes, so the timestamp marks the last completed replacement.
        AppPreferences.setLastUpdatedTime(currentTime);

        realm.close();
    }

    /**
     * Does nothing, not even clear loading, when the response carries a null service list.
     */
    private void handleElectronicServices(ElectronicServicesApiResponse response) {
        if (response.getElectronicServices() != null) {
            List<ElectronicService> electronicServiceList = response.getElectronicServices();
            ElectronicServices.ViewCallback viewCallback = getView();
            if (viewCallback != null) {
                viewCallback.showLoading(false, false);
                if (injectedObservables == null) {
                    AppUtils.isNotEmpty(electronicServiceList);
                    viewCallback.onElectronicServicesLoaded(response);
                } else viewCallback.onElectronicServicesLoaded(response);
            }
        }
    }


    /**
     * A null sector list leaves loading shown and the view is never told. An empty list skips the
     * database write but still reaches onSectorsLoaded.
     */
    private void handleSectors(SectorsApiResponse response) {
        if (response.getSectors() != null) {
            List<Sector> sectorList = response.getSectors();
            ElectronicServices.ViewCallback viewCallback = getView();
            if (viewCallback != null) {
                viewCallback.showLoading(false, false);
                if (AppUtils.isNotEmpty(sectorList))
                    saveSectorsAndRegions(sectorList, new ArrayList<Region>(), new Date().getTime());

                viewCallback.onSectorsLoaded(sectorList);
            }
        }
    }

    @Override
    protected void onNetworkError() {

    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showHttpError(errorCode);
        }
    }

    /**
     * Hides loading and shows the no-network state together with the given message.
     *
     * @param message
     */
    private void showNetworkError(String message) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showNoNetwork();
            getView().showElectronicServicesError(message);
        }
    }

    @Override
    protected void onErrorMessage(String message) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showElectronicServicesError(message);
        }
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showSessionExpired(message);
        }
    }


    @Override
    public void loadElectronicServices(String demoType, long lastUpdatedTime, boolean hasCredentials) {
        ElectronicServices.ViewCallback viewCallback = getView();
        if (viewCallback != null) {

            if (hasCredentials)
                viewCallback.showLoading(true, true);

            addSubscription(observables.getSectors().subscribe(subscriber(this)));
        }
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A null throwable gets the generic something-went-wrong message.
        if (e == null)
            onErrorMessage(AppUtils.getString(R.string.error_something_went_wrong));
        else if (e instanceof HttpException) {
            // A 401 starts a token refresh and a fresh getSectors, and the error body is not
            // parsed.
            if (((HttpException) e).code() == 401) {
                refreshTokenThenSubscribe(observables.getSectors(), observables, this.subscriber(this));
                return;
            }
            // Gson's fromJson returns null for an empty body, and in that case no branch below
            // runs and the view gets no callback. A null errorBody or an unreadable body throws,
            // and the catch turns that into the generic message.
            ResponseBody responseBody = ((HttpException) e).response().errorBody();
            GeneralErrorResponse error;
            try {
                error = new Gson().fromJson(responseBody.string(), GeneralErrorResponse.class);
                if (error != null) {
                    if (((HttpException) e).code() == 401) {
                        if (error.getError() != null)
                            onSessionExpired(error.getError());
                        else
                            onSessionExpired(AppUtils.getString(R.string.error_session_invalid));
                    } else {
                        // Uses the server's error text when present, otherwise the generic
                        // something-went-wrong string.
                        if (error.getError() != null)
                            onErrorMessage(error.getError());
                        else
                            onErrorMessage(AppUtils.getString(R.string.error_something_went_wrong));
                    }
                }

            } catch (Exception ex) {
                Logger.logError(TAG, ex.getMessage());
                onErrorMessage(AppUtils.getString(R.string.error_something_went_wrong));
            }

        } else if (e instanceof IOException) {
            // I/O failures, such as a lost connection, show the no-network state with the
            // exception's message.
            showNetworkError(e.getMessage());
        } else {
            onErrorMessage(e.getMessage());
        }
    }


    @Override
    public void onNext(Object baseResponse) {
        // Dispatches on the runtime type and ignores any other object. A failed sector response
        // shows its English message, while a failed electronic-services response shows nothing.
        if (baseResponse instanceof SectorsApiResponse) {
            SectorsApiResponse response = (SectorsApiResponse) baseResponse;
            if (response.isSuccessful()) {
                handleSectors(response);
            } else {
                onErrorMessage(response.getEnMessage());
            }
        } else if (baseResponse instanceof ElectronicServicesApiResponse) {
            ElectronicServicesApiResponse response = (ElectronicServicesApiResponse) baseResponse;
            if (response.isSuccessful()) {
                handleElectronicServices(response);
            }
        }
    }
}
