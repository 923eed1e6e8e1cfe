/*
 * Loads version information for a channel id and reports it to a VersionInfo view. getVersionInfo
 * sets loading and subscribes, and onSuccess shows either the data or the response's own error.
 * onError sorts failures through the base handleError into the four hooks, each of which clears
 * loading first.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.response.categories.VersionInformation;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.VersionInfo;

/**
 * With a fallback instance every request goes through it, otherwise through its own
 * EvvazaApiObservables.
 */
public class VersionInfoInteractor extends BaseRefreshInteractor<VersionInfo.ViewCallback>
    implements VersionInfo.ApiCallback, RxSingleSubscriberEvents<ApiResponse<VersionInformation>> {

  private static final String TAG = "w";
  private EvvazaApiObservables apiObservables;
  private EvvazaApiObservables fallbackObservables;

  /**
   * Leaves apiObservables null; getVersionInfo reads that field only when fallbackObservables is
   * null.
   */
  public VersionInfoInteractor(EvvazaApiObservables fallbackObservables) {
    this.fallbackObservables = fallbackObservables;
  }

  public VersionInfoInteractor() {
    this.apiObservables = new EvvazaApiObservables();
  }

  @Override
  protected void onHttpError(final int status) {
    // The status code is not shown; instead the view gets an empty version-info error.
    if (getView() != null) {

      if (getView() != null) {
        getView().setLoading(false, false);
        getView().showVersionInfoError("");
      }
    }
  }

  @Override
  protected void onErrorMessage(final String message) {
    if (getView() != null) {
      getView().setLoading(false, false);
      getView().showVersionInfoError(message);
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
  public void getVersionInfo(String channelId) throws IllegalAccessException {
    // Without an attached view no request is made.
    if (getView() != null) {
      getView().setLoading(true, true);
      rx.Single<ApiResponse<VersionInformation>> response = fallbackObservables == null
          ? apiObservables.getVersionInfo(channelId)
          : fallbackObservables.getVersionInfo(channelId);

      addSubscription(response.subscribe(singleSubscriber(this)));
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
  public void onSuccess(ApiResponse<VersionInformation> categoryResponse) {
    if (getView() != null) {
      getView().setLoading(false, false);
      // A response that arrives but reports failure shows its own error text directly rather than
      // going through onErrorMessage.
      if (categoryResponse.isSuccess()) {
        getView().onVersionInfoLoaded(categoryResponse.getData());
      } else {
        getView().showVersionInfoError(categoryResponse.getError());
      }
    }
  }

  @Override
  public void onError(Throwable error) {
    handleError(error, TAG);
  }
}
