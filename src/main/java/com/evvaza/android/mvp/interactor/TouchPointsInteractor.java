/*
 * Runs a two-stage touch-point search. It first loads the sector channel types for a category
 * slug, and if that succeeds it searches for touch points around a location and hands the page,
 * its totals and the stored channel types to a TouchPointSearch view. This class's onNext and
 * onError receive the touch-point results, including after a request is retried following a 401
 * and token refresh. Paging state, the next URL and its offset, is updated from each successful
 * page and cleared when the server returns no next URL. Errors end with loading cleared and a
 * search error, network error or session message shown.
 */
package com.evvaza.android.mvp.interactor;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.evvaza.android.R;
import com.evvaza.android.flows.home.HomeFragment;
import com.evvaza.android.models.newwataniresponses.apiresponses.SectorChannelsTypesApiResponse;
import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.newwataniresponses.entities.SectorChannelType;
import com.evvaza.android.models.response.GeneralErrorResponse;
import com.evvaza.android.models.response.home.GetTouchPointsForCategoryResponse;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.network.api.RxSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.Logger;

import app.callbacks.TouchPointSearch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.HttpException;

public class TouchPointsInteractor extends BaseRefreshInteractor<TouchPointSearch.ViewCallback>
    implements TouchPointSearch.ApiCallback,
        RxSubscriberEvents<GetTouchPointsForCategoryResponse> {

  private static final String TAG = "u";
  private static final String LAT_KEY = "lat";
  private static final String LONG_KEY = "long";
  private static final String CURRENT_LAT_KEY = "currentLatitude";
  private static final String CURRENT_LONG_KEY = "currentLongitude";
  /**
   * With the two-argument constructor this is the caller's own map, so putLocationParams writes
   * into it; otherwise it is a private HashMap.
   */
  private Map<String, Double> coordinateParams;
  /**
   * Null until a page with a next URL arrives, and again after resetPaging or after a page that
   * has no next URL.
   */
  private String nextUrl;
  private EvvazaApiObservables apiObservables;
  /**
   * Only tested for null in onNext: when it is set, results are shown without the
   * empty-channel-types check.
   */
  private EvvazaApiObservables fallbackObservables;

  private Integer offset;
  /**
   * Channel types from the latest successful first-stage response; they are attached to every
   * touch-point page that follows.
   */
  ArrayList<SectorChannelType> sectorChannelTypes;
  /**
   * Null while the first stage runs and set once channel types load; handleLoadError uses it to
   * choose which request to retry on a 401.
   */
  rx.Observable<GetTouchPointsForCategoryResponse> touchPointsCall;
  rx.Observable<SectorChannelsTypesApiResponse> sectorChannelsCall;
  String categoryId;

  /**
   * fallbackObservables only switches the result path in onNext, since requests always go through
   * apiObservables.
   */
  public TouchPointsInteractor(
      EvvazaApiObservables fallbackObservables, Map<String, Double> coordinateParams) {
    this.fallbackObservables = fallbackObservables;
    this.apiObservables = new EvvazaApiObservables();
    this.coordinateParams = coordinateParams;
  }

  /**
   * fallbackObservables stays null here, so every page goes through handleSectorChannels.
   */
  public TouchPointsInteractor() {
    this.coordinateParams = new HashMap<>();
    this.apiObservables = new EvvazaApiObservables();
  }

  /**
   * All four keys are written only when both locations are present; if either is null, the map
   * keeps its previous values. Repeated calls overwrite the same keys.
   */
  private void putLocationParams(LatLng lastLocation, Location currentLocation) {
    if (lastLocation != null && currentLocation != null) {
      coordinateParams.put(LAT_KEY, lastLocation.latitude);
      coordinateParams.put(LONG_KEY, lastLocation.longitude);
      coordinateParams.put(CURRENT_LAT_KEY, currentLocation.getLatitude());
      coordinateParams.put(CURRENT_LONG_KEY, currentLocation.getLongitude());
    }
  }

  /**
   * For example, a next URL ending in ?offset=20 sets offset to 20. A next URL without an offset
   * parameter updates nextUrl but keeps the previous offset, and a non-numeric offset makes
   * parseInt throw.
   */
  private void handleNextPage(GetTouchPointsForCategoryResponse response) {
    if (response.getData().getNextUrl() != null) {
      nextUrl = response.getData().getNextUrl();
      Logger.logError(TAG, nextUrl);
      final Uri uri = Uri.parse(nextUrl);
      final String offsetParam = uri.getQueryParameter("offset");
      if (offsetParam != null) {
        offset = Integer.parseInt(offsetParam);
      }
    } else {
      resetPaging();
    }
  }

  /**
   * Unlike the base handleError, a non-401 HTTP error here shows the body's message through
   * onErrorMessage, and an unreadable body gives the generic message instead of the status code.
   */
  private void handleLoadError(Throwable throwable) {
    if (throwable instanceof HttpException) {
      final HttpException httpException = (HttpException) throwable;

      // On a 401 the refresh and retry start, and execution then continues into the body parsing
      // below, so the view is also told that the session expired.
      if (httpException.code() == 401) {
        // A non-null touchPointsCall means the channel types had loaded, so the touch-point search
        // is retried; otherwise the channel-types request is retried.
        if (touchPointsCall != null) {
          refreshTokenThenSubscribeSingle(touchPointsCall, apiObservables, subscriber(this));
        } else {
          refreshTokenThenSubscribeSingle(sectorChannelsCall, apiObservables, subscriber(this));
        }
      }

      final ResponseBody errorBody = httpException.response().errorBody();
      try {
        final GeneralErrorResponse body =
            new Gson()
                .fromJson(errorBody.string(), GeneralErrorResponse.class);
        // A null body, as Gson returns for an empty one, produces no message.
        if (body != null) {
          if (((HttpException) throwable).code() == 401) {
            if (body.getError() != null) {
              onSessionExpired(body.getError());
            } else {
              onSessionExpired(AppUtils.getString2(R.string.error_session_invalid));
            }
          } else {
            if (body.getError() != null) {
              onErrorMessage(body.getError());
            } else {
              onErrorMessage(AppUtils.getString2(R.string.error_something_went_wrong));
            }
          }
        }
      } catch (Exception e) {
        Logger.logError(TAG, e.getMessage());
        onErrorMessage(AppUtils.getString2(R.string.error_something_went_wrong));
      }
    } else {
      handleError(throwable, TAG);
    }
  }

  private void showNoResults() {
    if (getView() != null) {
      getView().setLoading(false, false);
      getView().onSearchEmpty();
    }
  }

  private void showTouchPoints(
      final List<TouchPoint> list1,
      final String totalElements,
      final String numberOfElements,
      final int unReadMessagesCount,
      final List<SectorChannelType> sectorChannels,
      final ArrayList<Channel> channels) {
    if (getView() != null) {
      getView().setLoading(false, false);
      getView()
          .onSearchResults(
              list1,
              totalElements,
              numberOfElements,
              unReadMessagesCount,
              sectorChannels,
              channels);
    }
  }

  /**
   * webService is passed straight to setRefreshing, and any exception the view throws is logged
   * instead of propagating.
   */
  private void notifyEmptyChannels(final boolean webService) {
    if (getView() != null) {
      try {
        getView().setLoading(false, false);
        getView().setRefreshing(webService);
      } catch (Exception e) {
        Logger.logError(TAG, e.getMessage());
      }
    }
  }

  @Override
  protected void onHttpError(int status) {
    if (getView() != null) {
      getView().setLoading(false, false);
      // The search error text is cleared with an empty string before the status is shown.
      getView().showSearchError("");
      getView().showHttpError(status);
    }
  }

  @Override
  protected void onErrorMessage(String message) {
    if (getView() != null) {
      getView().setLoading(false, false);
      getView().showSearchError(message);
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
      getView().showSearchError("");
    }
  }

  public String getNextUrl2() {
    return nextUrl;
  }

  public Integer getOffset() {
    return offset;
  }

  @Override
  public void onCompleted() {}

  @Override
  public void onError(Throwable error) {
    handleLoadError(error);
  }

  public void loadSectorChannels(
      final String slug,
      final LatLng lastKnownLocation,
      Long sectorChannelTypeId,
      Location currentLocation,
      HomeFragment.OrderBy orderBy,
      Integer channelId,
      ArrayList<Integer> sectorChannelTypeIds,
      String query) {
    // Captures the field's value at call time for use inside the callback below.
    String categoryIdTemp = categoryId;

    if (getView() != null) {
      // Cleared first, so that handleLoadError treats a 401 in this stage as a channel-types
      // failure rather than retrying the previous search.
      touchPointsCall = null;
      sectorChannelsCall = apiObservables.getSectorChannelsTypes(slug);
      addSubscription(sectorChannelsCall.subscribe(
          new rx.Subscriber<SectorChannelsTypesApiResponse>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
              handleLoadError(e);
            }

            @Override
            public void onNext(SectorChannelsTypesApiResponse sectorChannelsTypesApiResponse) {
              // An unsuccessful channel-types response stops here: no touch-point request is made
              // and the view is not updated.
              if (sectorChannelsTypesApiResponse.isSuccessful()) {
                sectorChannelTypes = sectorChannelsTypesApiResponse.getSectorChannelTypes();
                // A service type of "E_SERVICE" selects section type 1; any other value selects 2.
                Integer sectionTypeID =
                    AppPreferences.getServiceType().equals("E_SERVICE") ? 1 : 2;

                putLocationParams(lastKnownLocation, currentLocation);

                Integer typeSelected = null;
                if (TextUtils.isEmpty(categoryIdTemp)) {
                }

                // Only the first selected type id is sent, and an empty list sends null; the list
                // itself must be non-null.
                if (sectorChannelTypeIds.isEmpty()) {
                  typeSelected = null;
                } else {
                  typeSelected = sectorChannelTypeIds.get(0);
                }

                // The search centre (the panned point after "search here", else the device's
                // location) and sectorChannelTypeId, the radius, must be non-null here, although
                // putLocationParams accepts a null location.
                touchPointsCall =
                    apiObservables.getSectorChannels(
                        slug,
                        "" + lastKnownLocation.latitude,
                        "" + lastKnownLocation.longitude,
                        sectorChannelTypeId.toString(),
                        typeSelected,
                        sectionTypeID,
                        channelId,
                        AppPreferences.getLanguage(),
                        orderBy,
                        query);

                // The second-stage subscription is registered like the first, and its results
                // arrive in this class's onNext and onError.
                rx.Subscription subscription = touchPointsCall.subscribe(subscriber(TouchPointsInteractor.this));

                addSubscription(subscription);
              }
            }
          }));
    }
  }

  @Override
  public void onNext(GetTouchPointsForCategoryResponse getTouchPointsForCategoryResponse) {

    // A null response is ignored.
    if (getTouchPointsForCategoryResponse != null) {
      if (getTouchPointsForCategoryResponse.isSuccess()) {

        // The first-stage channel types are attached before display. handleNextPage runs before
        // the display step, so nextUrl already reflects this page when handleSectorChannels checks
        // it.
        getTouchPointsForCategoryResponse.setSectorChannels(sectorChannelTypes);
        handleNextPage(getTouchPointsForCategoryResponse);

        // Without a fallback instance, an empty channel-type list shows no results; with one, the
        // page is shown regardless.
        if (fallbackObservables == null) {
          handleSectorChannels(getTouchPointsForCategoryResponse);
        } else {
          showTouchPoints(
              getTouchPointsForCategoryResponse.getData().getTouchPoints(),
              getTouchPointsForCategoryResponse.getData().getTotalElements(),
              getTouchPointsForCategoryResponse.getData().getNumberOfElements(),
              getTouchPointsForCategoryResponse.getData().getUnreadNotificationCount(),
              getTouchPointsForCategoryResponse.getSectorChannels(),
              getTouchPointsForCategoryResponse.getChannels());
        }
      } else {
        onErrorMessage(getTouchPointsForCategoryResponse.getError());
      }
    }
  }

  /**
   * Called when a page has no next URL; because it is public, callers can also use it to start
   * paging again from the first page.
   */
  public void resetPaging() {
    nextUrl = null;
    offset = null;
  }

  /**
   * Shows the page's touch points with the page's totals and the sector channel types.
   * getData and getChannels must be non-null.
   */
  private void handleSectorChannels(GetTouchPointsForCategoryResponse response) {
    if (AppUtils.isNotEmpty(response.getSectorChannels())) {
      showTouchPoints(
          response.getData().getTouchPoints(),
          response.getData().getTotalElements(),
          response.getData().getNumberOfElements(),
          response.getData().getUnreadNotificationCount(),
          response.getSectorChannels(),
          response.getChannels());

      // After the page is shown, an empty channel list also reports whether this was the last
      // page, since nextUrl is null only when no further page exists.
      if (response.getChannels().isEmpty()) {
        notifyEmptyChannels(nextUrl == null);
      }
    } else {
      showNoResults();
    }
  }

  @Override
  public void searchTouchPoints(
      String categoryId,
      LatLng lastKnownLocation,
      Long sectorChannelTypeId,
      Location currentLocation,
      HomeFragment.OrderBy orderBy,
      Integer channelId,
      ArrayList<Integer> sectorChannelTypeIds,
      String query) {
    // Without a view nothing is loaded. The categoryId argument is sent as the slug for both
    // stages and shadows the field of the same name, which it does not change.
    if (getView() != null) {
      getView().setLoading(true, true);
      loadSectorChannels(
          categoryId,
          lastKnownLocation,
          sectorChannelTypeId,
          currentLocation,
          orderBy,
          channelId,
          sectorChannelTypeIds,
          query);
    }
  }

  /**
   * Replaces the offset parsed from the next URL until a later page carries its own offset or
   * resetPaging runs.
   */
  public void setOffset(int offset) {
    this.offset = offset;
  }
}
