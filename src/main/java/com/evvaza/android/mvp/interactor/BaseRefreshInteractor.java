/*
 * Provides shared error handling and a token-refresh retry for interactors bound to a view of type
 * T. Request failures enter through handleError, which sorts them by exception type and, for HTTP
 * errors, by status and decoded error body, ending in one of four abstract hooks that each
 * subclass maps to its view. The three refreshToken methods send the stored session token to
 * refreshToken, store the returned token pair in AppPreferences, and then subscribe the failed
 * request again. A 401 on the refresh itself goes to onSessionExpired instead. The
 * access-token-refresh flag is set to true when a refresh starts and cleared on a 401 or a
 * successful refresh response.
 */
package com.evvaza.android.mvp.interactor;

import com.google.gson.Gson;
import com.evvaza.android.R;
import com.evvaza.android.models.newwataniresponses.apiresponses.RefreshTokenApiResponse;
import com.evvaza.android.models.response.GeneralErrorResponse;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

public abstract class BaseRefreshInteractor<T> extends ViewBinder<T> {

  /**
   * Receives the HTTP status when no server message is used: any status other than 401, an empty
   * error body, or a body that cannot be read.
   */
  protected abstract void onHttpError(int status);

  protected abstract void onErrorMessage(String message);

  /**
   * Called for a 401 with the server's error text or a localized default, and by the refresh
   * methods with a literal text when the refresh itself gets a 401.
   */
  protected abstract void onSessionExpired(String message);

  /**
   * Called for any IOException, which the HTTP client raises when a connection fails.
   */
  protected abstract void onNetworkError();

  /**
   * Only a 401 uses the decoded body; for any other status the body's message is dropped and only
   * the code reaches onHttpError. An exception thrown by a subclass's onHttpError is swallowed
   * here.
   */
  private void handleHttpException(Throwable throwable, GeneralErrorResponse response) {
    if (((HttpException) throwable).code() == 401) {
      handleSessionInvalid(response);
    } else {
      try {
        onHttpError(((HttpException) throwable).code());
      } catch (Exception e) {

      }
    }
  }

  /**
   * Prefers the server's error text and falls back to the localized session-invalid string when it
   * is null.
   */
  private void handleSessionInvalid(GeneralErrorResponse body) {
    if (body.getError() != null) {
      onSessionExpired(body.getError());
    } else {
      onSessionExpired(AppUtils.getString2(R.string.error_session_invalid));
    }
  }

  /**
   * Gson returns null for an empty body, which goes straight to onHttpError. A null errorBody or
   * malformed JSON throws inside the try and is logged before falling back to onHttpError with the
   * same code.
   */
  private void handleErrorBody(Throwable e, String logTag) {
    final HttpException exception = (HttpException) e;
    final ResponseBody errorBody = exception.response().errorBody();
    try {
      // ResponseBody.string() consumes the body, so it is read only once, here.
      final GeneralErrorResponse body =
          new Gson().fromJson(errorBody.string(), GeneralErrorResponse.class);
      if (body != null) {
        handleHttpException(e, body);
      } else {
        onHttpError(((HttpException) e).code());
      }
    } catch (Exception ex) {
      Logger.logError(logTag, ex.getMessage());
      onHttpError(exception.code());
    }
  }

  /**
   * Follows the same fallback rule as handleSessionInvalid but routes to onErrorMessage.
   */
  private void handleGeneralError(final GeneralErrorResponse body) {
    if (body.getError() != null) {
      onErrorMessage(body.getError());
    } else {
      onErrorMessage(AppUtils.getString2(R.string.error_something_went_wrong));
    }
  }

  /**
   * Entry point for subclasses' onError. HttpException is tested before IOException, and any other
   * throwable shows its own getMessage(), which can be null.
   */
  void handleError(Throwable e, String tag) {
    if (e == null) {
      onErrorMessage(AppUtils.getString2(R.string.error_something_went_wrong));
    } else if (e instanceof HttpException) {
      handleErrorBody(e, tag);
    } else if (e instanceof IOException) {
      onNetworkError();
    } else {
      onErrorMessage(e.getMessage());
    }
  }

  // Refreshes the tokens, then subscribes the given call again.
  public <Q> void refreshTokenThenSubscribe(
      rx.Single<Q> qObservable,
      EvvazaApiObservables apiObservables,
      rx.Subscriber<Q> singleSubscriber) {

    // The current session token is the credential sent to refreshToken.
    final String sessionToken = AppPreferences.getSessionToken();
    AppPreferences.setAccessTokenRefresh(true);
    apiObservables
        .refreshToken(sessionToken)
        .subscribe(
            new rx.Subscriber<RefreshTokenApiResponse>() {

              @Override
              public void onCompleted() {}

              @Override
              public void onError(Throwable e) {
                // A 401 here means the refresh itself was refused: the flag is cleared, the
                // session-expired hook runs, and singleSubscriber gets no callback. Any other
                // error is passed to singleSubscriber and leaves the flag set.
                if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                  AppPreferences.setAccessTokenRefresh(false);
                  onSessionExpired("Session Expired");

                } else {
                  singleSubscriber.onError(e);
                }
              }

              @Override
              public void onNext(final RefreshTokenApiResponse reOtpResultData) {
                // The new tokens are stored before qObservable is subscribed again, so a request
                // that reads the stored token at subscription sees the new access token. An
                // unsuccessful response stores nothing and keeps the flag set, but the request is
                // still retried.
                if (reOtpResultData.isSuccessful()) {
                  AppPreferences.setAccessTokenRefresh(false);
                  AppPreferences.setSessionToken(
                      reOtpResultData.refreshTokenEntity.accessToken);
                  AppPreferences.setTempSessionToken(
                      reOtpResultData.refreshTokenEntity.refreshToken);
                }
                qObservable.subscribe(singleSubscriber);
              }
            });
  }

  // Refreshes the tokens, then subscribes the given stream again.
  public <Q> void refreshTokenThenSubscribeSingle(
      rx.Observable<Q> qObservable,
      EvvazaApiObservables apiObservables,
      rx.Subscriber<Q> singleSubscriber) {

    final String sessionToken = AppPreferences.getSessionToken();
    // Same flow as refreshTokenThenSubscribe, for an rx.Observable source.
    AppPreferences.setAccessTokenRefresh(true);
    apiObservables
        .refreshToken(sessionToken)
        .subscribe(
            new rx.Subscriber<RefreshTokenApiResponse>() {

              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                // Same split as in refreshTokenThenSubscribe: a 401 ends in onSessionExpired, and
                // every other error reaches singleSubscriber.
                if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                  AppPreferences.setAccessTokenRefresh(false);
                  onSessionExpired("Session Expired");

                } else {
                  singleSubscriber.onError(e);
                }
              }

              @Override
              public void onNext(final RefreshTokenApiResponse reOtpResultData) {

                if (reOtpResultData.isSuccessful()) {
                  AppPreferences.setAccessTokenRefresh(false);
                  AppPreferences.setSessionToken(
                      reOtpResultData.refreshTokenEntity.accessToken);
                  AppPreferences.setTempSessionToken(
                      reOtpResultData.refreshTokenEntity.refreshToken);
                }
                // Because the source is an Observable, the subscriber can receive several onNext
                // values from the retried stream.
                qObservable.subscribe(singleSubscriber);
              }
            });
  }

  // Refreshes the tokens, then subscribes the given call again with a single-value subscriber.
  public <Q> void refreshTokenThenSubscribeAlt(
      rx.Single<Q> qObservable,
      EvvazaApiObservables apiObservables,
      rx.SingleSubscriber<Q> singleSubscriber) {

    final String sessionToken = AppPreferences.getSessionToken();
    // Same flow as refreshTokenThenSubscribe, delivered to an rx.SingleSubscriber subscriber.
    AppPreferences.setAccessTokenRefresh(true);

    apiObservables
        .refreshToken(sessionToken)
        .subscribe(
            new rx.Subscriber<RefreshTokenApiResponse>() {

              @Override
              public void onCompleted() {
              }

              @Override
              public void onError(Throwable e) {
                if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                  AppPreferences.setAccessTokenRefresh(false);
                  onSessionExpired("Session Expired");

                } else {
                  singleSubscriber.onError(e);
                }
              }

              @Override
              public void onNext(final RefreshTokenApiResponse reOtpResultData) {

                if (reOtpResultData.isSuccessful()) {
                  AppPreferences.setAccessTokenRefresh(false);
                  AppPreferences.setSessionToken(
                      reOtpResultData.refreshTokenEntity.accessToken);
                  AppPreferences.setTempSessionToken(
                      reOtpResultData.refreshTokenEntity.refreshToken);
                }
                // The SingleSubscriber receives exactly one onSuccess or onError from the retried
                // Single.
                qObservable.subscribe(singleSubscriber);
              }
            });
  }
}
