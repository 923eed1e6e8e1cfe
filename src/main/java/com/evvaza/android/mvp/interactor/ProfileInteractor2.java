/*
 * Reloads the user profile for the mobile number stored in AppPreferences, saves it to the default
 * Realm, and reports loading, success and each error kind to a SessionRefresh view. refreshSession
 * starts the request, and its result returns through onSuccess or onError. A 401 triggers a token
 * refresh, after which the same profile request is built again and retried. Each of the four error
 * hooks clears the loading state before showing its message.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.models.newwataniresponses.apiresponses.UserProfileApiResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;

import app.callbacks.SessionRefresh;

import io.realm.Realm;

import retrofit2.HttpException;

public class ProfileInteractor2 extends BaseRefreshInteractor<SessionRefresh.ViewCallback>
    implements SessionRefresh.ApiCallback, RxSingleSubscriberEvents<UserProfileApiResponse> {

  private static final String TAG = "s";
  private final EvvazaApiObservables apiObservables = new EvvazaApiObservables();
  private String token;

  @Override
  public void refreshSession() {
    // Without an attached view nothing is requested.
    if (getView() != null) {
      getView().setLoading(true, true);
    } else return;
    addSubscription(
        apiObservables
            .getProfile(AppPreferences.getUserMobileNumber())
            .subscribe(singleSubscriber(this)));
  }

  @Override
  protected void onHttpError(int code) {
    if (getView() != null) {
      getView().setLoading(false, false);
      getView().showHttpError(code);
    }
  }

  @Override
  protected void onErrorMessage(String message) {
    if (getView() != null) {
      getView().setLoading(false, false);
      getView().onSessionError(message);
    }
  }

  @Override
  protected void onSessionExpired(String message) {
    if (getView() != null) {
      getView().setLoading(false, false);
      getView().showError(message);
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
    // If the view has gone, the response is dropped, including the Realm write.
    if (getView() == null) return;
    getView().setLoading(false, false);
    if (userProfileApiResponse.isSuccessful()) {
      // The Realm instance is closed in finally even if the insert throws, and onSessionRefreshed
      // runs only after the write. An unsuccessful response only clears loading.
      final Realm realm = Realm.getDefaultInstance();
      try {
        RealmHelper.getInstance()
            .insertOrUpdateObject(realm, userProfileApiResponse.getUserProfile());
      } finally {
        realm.close();
      }
      getView().onSessionRefreshed();

    }
  }

  @Override
  public void onError(Throwable error) {
    if (error instanceof HttpException && ((HttpException) error).code() == 401) {
      // A fresh getProfile Single is built for the retry instead of reusing the failed one, and
      // its result comes back to this same onSuccess/onError pair.
      refreshTokenThenSubscribeAlt(
          apiObservables.getProfile(AppPreferences.getUserMobileNumber()),
          apiObservables,
          singleSubscriber(ProfileInteractor2.this));
    } else {
      handleError(error, TAG);
    }
  }
}
