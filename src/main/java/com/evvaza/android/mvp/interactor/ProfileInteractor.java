/*
 * Creates the user's profile on the server and, on success, stores the session locally before
 * telling the attached ProfileCreate view. createProfile sets the request's notification id and
 * subscribes. With no injected api, it uses the shared EvvazaApiObservables and the stored FCM
 * token. On that path onSuccess saves the session token and user id to AppPreferences and the user
 * to Realm. With an injected api, the constructor's notification id is used and nothing is stored.
 * Failures go to handleError, whose overridden hooks hide loading and report.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.request.touchdetails.CreateProfileRequest;
import com.evvaza.android.models.response.CreateProfileResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;

import io.realm.Realm;

import app.callbacks.ProfileCreate;

/**
 * Interactor handling interactions for {@link app.callbacks.ProfileCreate}.
 */
public class ProfileInteractor extends BaseRefreshInteractor<ProfileCreate.ViewCallback> implements
        ProfileCreate.ApiCallback, RxSingleSubscriberEvents<ApiResponse<CreateProfileResponse>> {

    /**
     * Label passed to handleError with each failure.
     */
    private static final String TAG = "com.evvaza.android.mvp.interactor.e";
    private EvvazaApiObservables api;
    /**
     * Read only when api is set; the no-argument constructor leaves both null.
     */
    private String notificationId;

    public ProfileInteractor() {
    }

    public ProfileInteractor(EvvazaApiObservables api, String notificationId) {
        this.api = api;
        this.notificationId = notificationId;
    }

    /**
     * Opens the default Realm, writes the user through RealmHelper, closes the instance, then
     * records whether the profile is complete. The caller must have checked that data and user are
     * not null.
     */
    private void saveProfile(ApiResponse<CreateProfileResponse> apiResponse) {
        Realm realm = Realm.getDefaultInstance();
        RealmHelper.getInstance().insertOrUpdateObject(realm, apiResponse.getData().getUser());
        realm.close();
        AppPreferences.setProfileComplete(apiResponse.getData().getUser().isProfileComplete());
    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String error) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showProfileError(error);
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
    protected void onNetworkError() {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showNetworkError();
        }
    }

    /**
     * Api callback.
     *
     * @param apiResponse response
     */
    @Override
    public void onSuccess(ApiResponse<CreateProfileResponse> apiResponse) {
        if (getView() == null) {
            return;
        }

        getView().showLoading(false, false);
        // A failure body, or a success with no data or no user, only hides loading, since no error
        // callback is called.
        if (apiResponse.isSuccess() && apiResponse.getData() != null && apiResponse.getData().getUser() != null) {
            // Storage is tied to the no-argument constructor. When an api was injected, the
            // session token, user id and profile are not stored.
            if (api == null) {
                AppPreferences.setSessionToken(apiResponse.getData().getSessionToken());
                AppPreferences.setUserResId(apiResponse.getData().getUser().getUserId());
                saveProfile(apiResponse);
            }
            getView().onProfileCreated();
        }
    }

    /**
     * Handle error.
     */
    @Override
    public void onError(Throwable throwable) {
        handleError(throwable, TAG);
    }

    @Override
    public void createProfile(CreateProfileRequest createProfileRequest) {
        ProfileCreate.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(true, true);
            rx.Single subscription;
            if (api != null) {
                createProfileRequest.setNotificationId(notificationId);
                subscription = api.createUserProfile(createProfileRequest);
            } else {
                // On this path the FCM token saved in preferences serves as the notification id.
                createProfileRequest.setNotificationId(AppPreferences.getFcmToken());
                subscription = EvvazaApiObservables.getInstance().createUserProfile(createProfileRequest);
            }
            // The subscription is handed to addSubscription with the interactor's other
            // subscriptions.
            addSubscription(subscription.subscribe(singleSubscriber(this)));
        }
    }
}
