/*
 * Sends a profile update and, on success, records the returned profile's id and replaces the
 * stored UserProfile objects with the returned one. updateProfile keeps the request Single in
 * profileRequest so that onError can pass it to the token-refresh retry when the server answers
 * 401. Other failures go to the inherited handleError and its hooks.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.models.newwataniresponses.apiresponses.UserProfileApiResponse;
import com.evvaza.android.models.newwataniresponses.entities.UserProfile;
import com.evvaza.android.models.request.UpdateProfileRequest;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;

import io.realm.Realm;

import retrofit2.HttpException;

import app.callbacks.ProfileUpdate;

public class UserProfilePresenter extends BaseRefreshInteractor<ProfileUpdate.ViewCallback>
        implements ProfileUpdate.ApiCallback,
        RxSingleSubscriberEvents<UserProfileApiResponse> {

    private static final String TAG = "com.evvaza.android.mvp.interactor.q0";
    /**
     * Assigned in updateProfile, which must run before a 401 reaches onError, because the retry
     * uses it.
     */
    private EvvazaApiObservables apiObservables;
    /**
     * The last update request, kept so the retry after a token refresh can subscribe to it again.
     */
    rx.Single<UserProfileApiResponse> profileRequest;

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().setLoading(false, false);

            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String errorMessage) {
        if (getView() != null) {

            getView().setLoading(false, false);
            getView().showProfileUpdateError(errorMessage);
        }
    }

    @Override
    protected void onSessionExpired(String errorMessage) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showError(errorMessage);
        }
    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showNetworkError();
        }
    }

    @Override
    public void onSuccess(UserProfileApiResponse userProfileApiResponse) {
        if (getView() != null) {

            getView().setLoading(false, false);
            // A response that isn't successful only stops the loading indicator; no error is
            // shown.
            if (userProfileApiResponse.isSuccessful()) {

                // The id is saved first. Then all stored UserProfile objects are deleted before
                // the new one is inserted, so older profiles don't linger next to it.
                AppPreferences.setUserResId(userProfileApiResponse.getUserProfile().getId().toString());
                UserProfile senderData1 = userProfileApiResponse.getUserProfile();
                // The Realm instance opened here is closed right after the two writes.
                Realm realm = Realm.getDefaultInstance();
                RealmHelper.getInstance().deleteAllOfClass(realm,UserProfile.class);
                RealmHelper.getInstance().insertOrUpdateObject(realm,senderData1);
                realm.close();

                getView().onProfileUpdated();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // A 401 hands the saved request to refreshTokenThenSubscribeAlt instead of showing an
        // error, and the retried result comes back to this same presenter.
        if (t instanceof HttpException && ((HttpException) t).code() == 401) {
            refreshTokenThenSubscribeAlt(
                    profileRequest,apiObservables, singleSubscriber(this));
        } else {
            handleError(t, TAG);
        }
    }


    @Override
    public void updateProfile(UpdateProfileRequest updateProfileRequest) {
        final ProfileUpdate.ViewCallback profileUpdateViewCallback = getView();

        if (profileUpdateViewCallback == null) {
            return;
        }

        profileUpdateViewCallback.setLoading(true, true);
        // The shared instance is stored in the field, so the retry in onError uses the same one.
        apiObservables = EvvazaApiObservables.getInstance();
        profileRequest = apiObservables.updateUserProfile(updateProfileRequest);
        addSubscription(profileRequest.subscribe(singleSubscriber(this)));
    }

}
