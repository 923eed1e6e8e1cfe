/*
 * Fetches service centres near a given point and turns each into a GeofenceRule with default
 * working hours and radius. It then posts a geofence notification for every centre whose radius,
 * plus a margin, contains that point. loadGeofences records the point and subscribes, and onNext
 * builds the rules and hands them to triggerNearbyGeofences, which measures from each centre to
 * the recorded point. The error hooks only clear the view's loading state, and an unsuccessful
 * response triggers nothing.
 */
package com.evvaza.android.mvp.interactor;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.evvaza.android.geofencing.GeofenceManager;
import com.evvaza.android.geofencing.GeofenceRule;
import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.response.Geofence.ServiceCenterGeofence;
import com.evvaza.android.models.response.Geofence.WorkingDays;
import com.evvaza.android.network.api.RxSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;

import app.callbacks.GeofenceList;

import java.util.ArrayList;
import java.util.List;

public class ServiceCentersInteractor extends BaseRefreshInteractor<GeofenceList.ViewCallback> implements GeofenceList.ApiCallback , RxSubscriberEvents<ApiResponse<List<ServiceCenterGeofence>>> {

  private static final String TAG = "t";
  private String token;
  /**
   * Set by loadGeofences before the request and read by triggerNearbyGeofences, so it must be
   * non-null when a response arrives.
   */
  LatLng currentLocation;
  private Integer radius;

  @Override
  protected void onHttpError(int status) {
    if (getView() != null) {
      getView().setLoading(false, false);
    }
  }
  @Override
  protected void onErrorMessage(String message) {
    if (getView() != null) {
      getView().setLoading(false, false);
    }
  }
  @Override
  protected void onSessionExpired(String message) {
    if (getView() != null) {
      getView().setLoading(false, false);
    }
  }

  @Override
  public void loadGeofences(LatLng latLng) throws IllegalAccessException {
    // Stored first, because the response handler compares every centre against this point.
    currentLocation = latLng;
    addSubscription(EvvazaApiObservables.getInstance().getServicesSentersGeofence(latLng.latitude,latLng.longitude).subscribe(subscriber(this)));

  }
  @Override
  protected void onNetworkError() {
    if (getView() != null) {
      getView().setLoading(false, false);
    }
  }
  @Override
  public void onCompleted() {

  }
  @Override
  public void onError(Throwable error) {
    handleError(error, TAG);
  }
  @Override
  public void onNext(ApiResponse<List<ServiceCenterGeofence>> listApiResponse) {
    if (listApiResponse.isSuccess()) {
      AppPreferences.setLastUserLocation(0, 0);


      List<GeofenceRule> geofenceRuleList = new ArrayList<>();
      for (int i = 0; i < listApiResponse.getData().size(); i++) {



        // A centre without working days falls back to a fresh WorkingDays, so the day getters
        // below never run on null.
        WorkingDays workingDays = new WorkingDays();
        if (listApiResponse.getData().get(i).getWorkingDays() != null) {
          workingDays = listApiResponse.getData().get(i).getWorkingDays();
        }

        String from = "", to = "";

        // A missing start or end hour defaults to the widest range, 00:00:00 to 23:59:00.
        if (listApiResponse.getData().get(i).getWorkingHourFrom() != null) {
          from = listApiResponse.getData().get(i).getWorkingHourFrom();
        }else {
          from = "00:00:00";
        }
        if (listApiResponse.getData().get(i).getWorkingHourTo() != null) {
          to = listApiResponse.getData().get(i).getWorkingHourTo();
        }else {
          to = "23:59:00";
        }
        // A reported radius of exactly 0 is replaced by 30 metres; any other value is kept as it
        // is.
        float radius = 30;
        if (listApiResponse.getData().get(i).getRadius() != 0) {
          radius = listApiResponse.getData().get(i).getRadius();
        }



        // The server's distanceInMtrs is passed through as a float, while the nearby check below
        // computes its own distance.
        geofenceRuleList.add(new GeofenceRule(listApiResponse.getData().get(i).getId(),
            listApiResponse.getData().get(i).getLocation().getLatitude(),
            listApiResponse.getData().get(i).getLocation().getLongitude(), (float) listApiResponse.getData().get(i).getDistanceInMtrs(), radius,listApiResponse.getData().get(i).getShareURL(),
            listApiResponse.getData().get(i).getArabicTitle(),
            listApiResponse.getData().get(i).getEnglishTitle(),
            workingDays.isSunday(),
            workingDays.isMonday(),
            workingDays.isTuesday(),
            workingDays.isWednesday(),
            workingDays.isThursday(),
            workingDays.isFriday(),
            workingDays.isSaturday(),
            from,
            to));
      }
      triggerNearbyGeofences(geofenceRuleList);
    }
  }
  private void triggerNearbyGeofences(List<GeofenceRule> list) {
    for (int i = 0; i < list.size(); i++) {

      Location locationA = new Location("PointA");
      Location locationB = new Location("PointB");
      locationA.setLatitude(list.get(i).getLatitude());
      locationA.setLongitude(list.get(i).getLongitude());

      locationB.setLatitude(currentLocation.latitude);
      locationB.setLongitude(currentLocation.longitude);

      // Location.distanceTo returns metres. For example, a radius of 30 gives a limit of 50 m, so
      // a centre 45 m away notifies and one 60 m away does not. Each centre in range gets its own
      // notification on every successful response.
      float distance = locationA.distanceTo(locationB);

      // Within the geofence radius plus a 20 m margin
      if (distance <= list.get(i).getRadius() + 20) {
        GeofenceManager.getInstance();
        GeofenceManager.showGeofenceNotification(list.get(i));
      }
    }
  }
}
