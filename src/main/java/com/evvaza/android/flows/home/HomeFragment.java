package com.evvaza.android.flows.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.Badge;
import app.callbacks.TouchPointList;
import app.callbacks.TouchPointSearch;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.maps.model.h_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.evvaza.android.R;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.missingtouchpoint.GeocoderHelper;
import com.evvaza.android.flows.missingtouchpoint.MissingTouchPointFragment;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailFragment;
import com.evvaza.android.location.LocationSettingsCallback;
import com.evvaza.android.location.LocationTracker;
import com.evvaza.android.location.LocationUpdateListener;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.SectorChannels;
import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.newwataniresponses.entities.SectorChannelType;
import com.evvaza.android.models.notification.FirebaseNotificationData;
import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.models.response.categories.ServiceCenterTypes;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.ImageLoader;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.PulseCircleOverlay;
import com.evvaza.android.utils.RatingComparator;
import com.evvaza.android.utils.TouchPointClusterRenderer;
import com.evvaza.android.utils.UiHelper;
import com.evvaza.android.utils.Validator;

import customview.views.CustomToggleButton;
import customview.views.GridSpacingItemDecoration;
import customview.views.HeaderFooterAdapter;
import customview.views.SpacingItemDecoration;
import customview.views.couchmark.CoachMarkView;

import io.realm.y1_2;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Home screen: a map plus a paged list of channels for the sector stored under "category_id", with
 * sort buttons, service-type filters and coach marks. It also serves as the callback for the
 * presenters, the location tracker and the map listeners it implements.
 */
@SuppressLint("NotifyDataSetChanged")
public class HomeFragment extends BaseFragment implements Validator, com.google.android.gms.maps.f_2,
        com.google.android.gms.maps.c_2.n_2, LocationSettingsCallback, LocationUpdateListener,
        TouchPointSearch.ViewCallback, com.google.maps.android.clustering.c_2.e_2<TouchPoint>,
        com.google.android.gms.maps.c_2.p_2, com.google.maps.android.clustering.c_2.c_3<TouchPoint>,
        com.google.android.gms.maps.c_2.d_2, TextWatcher, SearchResultsAdapter.OnFacilityClickListener,
        TouchPointList.ViewCallback, HorizontalScrollListener, CompoundButton.OnCheckedChangeListener,
        Badge.ViewCallback, FilterBottomSheetDialogFragment.OnSectorSelectedListener,
        CategoryAdapter.OnCategorySelectedListener {
    /**
     * 0xbf is 191. It is passed to openCategoryForResult and matched again in Y2.
     */
    public static final int REQUEST_CATEGORIES = 0xbf;
    public static final String USERS_NODE = "users";
    /**
     * These lists are static, so every HomeFragment instance shares them and they outlive a single
     * view. clearTouchPointData and isValid clear them.
     */
    protected static List<TouchPoint> touchPoints = new ArrayList<>();
    protected static ArrayList<SectorChannelType> sectorChannelTypes = new ArrayList<>();
    private static final String TAG = HomeFragment.class.getName();
    /**
     * Passed with the resolution in onResolutionRequired and matched in Y2. The value must stay
     * distinct from REQUEST_CATEGORIES and REQUEST_SETTINGS.
     */
    private static final int REQUEST_ENABLE_LOCATION = 1;
    /**
     * Used for the my-location button, the map button and the zoom after the first load or an
     * empty result.
     */
    private static final float DEFAULT_ZOOM = 12;
    private static final int REQUEST_SETTINGS = 1000;
    private static final int SEARCH_TYPE_NONE = 0;
    private TextView descButtonText;
    private TextView nearestButtonText;
    private ImageView menuImage;
    private com.google.android.gms.maps.c_2 googleMap;
    private Button searchButton;
    private TouchPointClusterRenderer clusterRenderer;
    private ImageView myLocationImage, closeImage;
    private com.google.maps.android.clustering.c_2<TouchPoint> clusterManager;
    private LatLng pannedLocation, missingLocation;
    private List<h_2> markers;
    private Map<String, TouchPoint> touchPointsById;
    private LocationTracker locationTracker;
    private Location lastLocation, lastFetchLocation;
    /**
     * Follows the loading flag from onLoadingStateChanged. The scroll listener only asks for the
     * next page while this is false, so a page is never requested while another is loading.
     */
    private boolean endReached = true;
    private TextView ratingText, recentlyEvalText, ascText;
    private ImageView backImage, backImage1;
    private EditText searchEditText;
    private CategoryAdapter servicesAdapter;
    private TextView bottomSheetHandle;
    private FloatingActionButton categoriesButton;
    private TouchPointMarkerAdapter touchPointInfoWindow;
    private HomePresenter touchPointLoader;
    private SearchPresenter searchPresenter;
    private RecyclerView facilitiesRecycler;
    private HeaderFooterAdapter<SearchResultsAdapter> facilitiesAdapter;
    private ImageView mapButton;
    private List<Sector> sectors;
    private RecyclerView servicesRecycler;
    private TextView categoryText, noServiceCenterText, footerText;
    /**
     * Set through setRefreshing, which onNoResults calls with true for an empty query, so paging
     * stops. clearNoMoreResults resets it after a new category is picked.
     */
    private boolean noMoreResults;
    private y1_2 realm;
    private View rootView, footerView;
    private FrameLayout rootLayout;
    private long lastClickTime;
    private LatLng defaultLocation;
    private h_2 currentLocationMarker;
    private h_2 missingLocationMarker;
    private Button filterMapButton;
    private Button filterTextButton;
    private Sector selectedSector;
    private ProgressBar footerProgress;
    private GridLayoutManager servicesLayoutManager;
    private ImageView nextImage, previousImage;
    private LinearLayout selectedServicesLayout;
    private CustomHorizontalScrollView selectedServicesScroll;
    private int scrollViewWidth;
    private RelativeLayout serviceCenterTypesLayout;
    private CoachMarkView searchCoachMark;
    private CoachMarkView categoryCoachMark;
    private ArrayList<Integer> selectedServiceTypeIds = new ArrayList<>();
    private LinearLayoutManager facilitiesLayoutManager;
    /**
     * Set when the location resolution is cancelled or the permission is refused, and cleared
     * again in onLocationAvailable. Several branches check this flag as well as the runtime
     * permission.
     */
    private volatile boolean locationPermissionDenied;
    private com.google.firebase.database.f_2 database;
    private PulseCircleOverlay locationCircleHelper;

    /**
     * Endless scrolling for the facilities list. It only fires on downward scrolls (dy > 0).
     */
    private final RecyclerView.s_2 scrollListener = new RecyclerView.s_2() {
        @Override
        public void b(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.b(recyclerView, dx, dy);
            // load the next page when scrolled down to the last item
            if (dy > 0 && facilitiesLayoutManager.y2() == filteredChannels.size() - 1 && !endReached
                    && !noMoreResults) {
                // For example, with 20 filtered channels the next page is requested once
                // facilitiesLayoutManager.y2() reports 19, provided neither endReached nor
                // noMoreResults is set. The footer is shown first, which sets loadingInProgress so
                // the result is appended instead of replacing the list.
                pageNumber = pageNumber + 1;
                showLoadingFooter();
                reloadTouchPoints();
            }
        }
    };

    /**
     * Used only for the "ar" language, from onScrollChanged. There, x == 0 hides the next arrow,
     * while other languages hide the previous arrow at that position.
     */
    private void setNextArrowVisible(int leftScrollPosition) {
        if (leftScrollPosition == 0) {
            nextImage.setVisibility(View.GONE);
        } else {
            nextImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the stored category id matches no sector (index -1).
     */
    private void scrollToSector(List<Sector> sectors) {
        int selectedIndex = indexOfSelectedSector(sectors);
        if (selectedIndex != -1) {
            servicesRecycler.B1(selectedIndex);
            servicesAdapter.setSelectedPosition(selectedIndex);
            servicesAdapter.E(selectedIndex);
            servicesAdapter.D();
        }
    }

    /**
     * The layout root must be a CustomToggleButton for the cast under the ToggleButton check to
     * succeed. The SectorChannelType is stored as the tag because onCheckedChanged reads it back
     * to know which id to drop.
     */
    private void addSelectedServiceView(SectorChannelType type) {
        View view = b2().inflate(R.layout.layout_toggle_selected, selectedServicesLayout, false);
        if (view instanceof ToggleButton) {
            CustomToggleButton customToggle = (CustomToggleButton) view;
            customToggle.setText(type.getTitle());
            ToggleButton toggleButton = (ToggleButton) view;
            toggleButton.setTextOff(type.getTitle());
            toggleButton.setTextOn(type.getTitle());
            customToggle.setTag(type);
            customToggle.setOnCheckedChangeListener(this);
        }
        selectedServicesLayout.addView(view);
        updateSelectedServicesScroll();
    }

    /**
     * Guarded by the locationUpdatesRequested flag under the fragment's lock, so updates are
     * requested at most once. Once the flag is set, later calls do nothing. locationTracker is
     * null after i3, hence the check.
     */
    private void requestLocationUpdates() {
        synchronized (this) {
            if (!locationUpdatesRequested) {
                if (progressDialog != null)
                    progressDialog.showLoading(TAG, false);
                if (locationTracker != null) {
                    locationTracker.requestLocationUpdates(this, this);
                }
                locationUpdatesRequested = true;
            }
        }
    }

    private boolean showCoachMarksFlag = true;

    /**
     * Creates the presenter only once and attaches this fragment as both its view and its list
     * view. removeLocationCallbacks detaches both again.
     */
    private void initTouchPointLoader() {
        if (touchPointLoader == null) {
            touchPointLoader = new HomePresenter();
            touchPointLoader.attachView(this);
            touchPointLoader.attachListView(this);
        }

    }

    /**
     * Starts at 1. The scroll listener increments it, and it is reset to 1 whenever the sort order
     * or the sector changes, so a new query starts from the first page.
     */
    private Integer pageNumber = 1;
    private boolean locationSettingsFailed, locationUpdatesRequested;
    /**
     * A Handler built with no arguments is bound to the Looper of the thread that creates it. Here
     * that is the thread constructing the fragment, and it is used to delay search updates.
     */
    private final Handler searchHandler = new Handler();

    /**
     * True when no sector has been chosen. It relies on AppPreferences.getString returning an
     * empty string rather than null for a missing key.
     */
    private boolean isCategoryEmpty() {
        String current = AppPreferences.getString("category_id");
        return current.length() == 0;
    }

    /**
     * Reply handler for requestCountryCode. Only what == 1 carries an "address" string, which is
     * written to the missing-location marker. Returning false lets the Handler's own handleMessage
     * run too; the default one does nothing.
     */
    private boolean handleAddressMessage(Message msg) {
        if (msg.what == 1) {
            // Obtain address from Bundle
            String address = msg.getData().getString("address");
            missingLocationMarker.y(address);
            touchPointsById.put(String.valueOf(missingLocationMarker.f()), new TouchPoint());
            missingLocationMarker.B();
        }
        return false;
    }

    /**
     * Runs 1500 ms after the last keystroke (see afterTextChanged). Without a network or once
     * detached it does nothing. An empty text disables the close icon and clears searchQuery, and
     * either way the list is fetched again.
     */
    private void updateSearchClearButton(Editable editable) {
        if (!isNetworkAvailable() || m1() == null) return;
        if (editable.toString().length() == 0) {
            closeImage.setImageDrawable(ContextCompat.getDrawable(m1(), R.drawable.ic_close_24));
            closeImage.setEnabled(false);
            searchQuery = "";
        } else if (editable.toString().length() > 0) {
            closeImage.setImageDrawable(ContextCompat.getDrawable(m1(), R.drawable.ic_close));
            closeImage.setEnabled(true);
            searchQuery = editable.toString();
        }
        refreshTouchPoints();
    }

    private void scrollSelectedServicesToEnd() {
        selectedServicesScroll.fullScroll(View.FOCUS_RIGHT);
        previousImage.setVisibility(View.GONE);
    }

    /**
     * Posted from updateSelectedServicesScroll so that selectedServicesLayout has a measured
     * width. The arrow shows only when the chips are at least as wide as the screen.
     */
    private void updateNextArrowForWidth(int screenWidthPixels) {
        if (selectedServicesLayout.getWidth() < screenWidthPixels) {
            nextImage.setVisibility(View.GONE);
        } else {
            nextImage.setVisibility(View.VISIBLE);
        }
    }

    private void recordScrollWidth() {
        scrollViewWidth = selectedServicesScroll.getWidth();
    }

    private void recordScrollWidthAlt() {
        scrollViewWidth = selectedServicesScroll.getWidth();
    }

    private static void noOp() {
    }

    /**
     * Sort key for the list. A negative csat on a means both items are compared by total
     * evaluation count instead. csat must be a numeric string, or Double.parseDouble throws.
     */
    private static int compareByRating(TouchPoint a, TouchPoint b) {
        // touch points without a rating are compared by their evaluation count
        if (Double.parseDouble(a.getCsat()) < 0) {
            return Double.compare(a.getTotalEvalCount(), b.getTotalEvalCount());
        }
        return Double.compare(Double.parseDouble(a.getCsat()), Double.parseDouble(b.getCsat()));
    }

    private FirebaseAuth firebaseAuth;
    /**
     * The fragment is looked up by its string tag, so it is added only once. It is not added while
     * the activity is finishing, because the transaction would run on a dying host.
     */
    private void showEnableLocationFragment() {
        Fragment fragment = A1().q0(u2(R.string.enable_location_fragment));
        if (fragment == null && !d5().isFinishing()) {
            rootView.findViewById(R.id.enable_location_container).setVisibility(View.VISIBLE);
            A1().r().c(R.id.enable_location_container,
                            new EnableLocationFragment(),
                            u2(R.string.enable_location_fragment))
                    .m();
        }
    }

    /**
     * Reply handler for the geocode started in x0. The marker is placed only when the reply's
     * country code is exactly "SA"; otherwise the reply is ignored.
     */
    private boolean handleCountryMessage(LatLng latLng, Message msg) {
        if (msg.what == 1) {
            // Obtain country code from Bundle
            String countryCode = msg.getData().getString("countryCode");
            if (!TextUtils.isEmpty(countryCode) && countryCode.equals("SA")) {
                this.missingLocation = latLng;
                addMissingLocationMarker();
            }
        }
        return false;
    }

    /**
     * missingLocation must be set before this call. The reply goes to handleAddressMessage, which
     * labels the marker.
     */
    private void requestCountryCode() {
        GeocoderHelper.getInstance()
                .requestAddress(missingLocation.H, missingLocation.L, C1(), new Handler(this::handleAddressMessage));
    }

    private void onLocationEnabled() {
        dismissProgress();
        if (!locationSettingsFailed) {
            AppUtils.updateLocale(C1());
        }
    }

    /**
     * Only one missing-location marker exists at a time: the previous one is removed before the
     * new one is added. Its tag is what onMarkerClick compares against.
     */
    private void addMissingLocationMarker() {
        if (googleMap != null) {
            // Remove the missing location marker if it exists.
            if (missingLocationMarker != null) {
                missingLocationMarker.n();
            }
            missingLocationMarker = googleMap.c(new MarkerOptions().i6(missingLocation).P5(0.5f, 0.5f).d6(
                    com.google.android.gms.maps.model.b_2.g(R.drawable.ic_circular_broken_image)));
            missingLocationMarker.x("missingLocationTag");
            requestCountryCode();
        }
    }

    /**
     * A marker tagged "missingLocationTag" opens MissingTouchPointFragment. "address" and
     * "lat_lng" are put in the bundle only when present, so the receiving fragment must handle
     * either key being absent.
     */
    private void onMarkerClick(h_2 marker) {
        if (marker.f() != null) {
            if (marker.f().equals("missingLocationTag")) {
                Bundle bundle = new Bundle();
                if (missingLocationMarker.g() != null) {
                    bundle.putString("address", missingLocationMarker.g());
                }
                if (missingLocation != null) {
                    bundle.putParcelable("lat_lng", missingLocation);
                }
                BaseFragment fragment = MissingTouchPointFragment.newInstance();
                fragment.x4(bundle);
                getBaseActivity().showFragment("add_missing_touch_point", fragment, null);
            } else if (AppUtils.isNotEmpty(touchPoints)) {
                clearMissingMarker();
                String id = String.valueOf(marker.f());
                touchPointsById.get(id);
            }
        }
    }

    /**
     * The previous marker is removed first, so at most one current-location marker and one set of
     * circles are on the map.
     */
    private void updateCurrentLocationMarker(@NonNull LatLng latLng) {
        if (googleMap != null) {
            if (currentLocationMarker != null) {
                currentLocationMarker.n();
            }
            currentLocationMarker = googleMap.c(new MarkerOptions().i6(latLng).P5(0.5f, 0.5f).d6(
                    createMarkerIcon(R.drawable.ic_user_location, 0)));
            currentLocationMarker.x("currentLocation");
            locationCircleHelper.clear();
            locationCircleHelper.addPulse(C1(), googleMap, latLng);
            PulseCircleOverlay pulseCircleOverlay = locationCircleHelper;
            Context context = C1();
            // With no fix yet, the accuracy circle falls back to a radius of 1.
            pulseCircleOverlay.addAccuracyCircle(context, googleMap, latLng,
                    lastLocation != null ? lastLocation.getAccuracy() : 1);
        }
    }

    /**
     * Stores the map's current zoom in preferences after each camera event registered through M.
     */
    private void saveCameraPosition() {
        AppPreferences.setMapZoom(googleMap.k().L);
    }

    /**
     * Returns a search radius in whole kilometres from the visible map. For example, distances of
     * 9,500 m and 14,000 m give 9,500 / 2 = 4,750 m, which truncates to 4 km. Any view whose
     * smaller span is under 2,000 m yields 0, which the search button replaces with 8.
     */
    private long computeSearchRadiusKm(VisibleRegion visibleRegion) {
        float[] widthResults = new float[1],
                heightResults = new float[1];
        LatLng farRight = visibleRegion.Q,
                nearRight = visibleRegion.M,
                farLeft = visibleRegion.L,
                nearLeft = visibleRegion.H;
        // find width
        Location.distanceBetween((nearRight.H + nearLeft.H) / 2, nearRight.L, (farRight.H + farLeft.H) / 2,
                farRight.L, widthResults);
        // find height
        Location.distanceBetween(farRight.H, (farRight.L + nearRight.L) / 2, farLeft.H, (farLeft.L + nearLeft.L) / 2, heightResults);
        // The smaller of the two spans is halved so the circle stays inside the visible area.
        float radius = widthResults[0] < heightResults[0] ? widthResults[0] / 2 : heightResults[0] / 2;
        return (long) (radius / 1000);
    }

    /**
     * Completion callback of the search coach mark. Any exception is swallowed, so a missing
     * activity or fragment manager cannot crash the chain.
     */
    private void showCategoryCoachMarkIfVisible() {
        try {
            Fragment fragment = d5().g2().p0(R.id.layout_content);
            if (fragment instanceof HomeFragment && fragment.J2()
                    && !coachMarkShown && showCoachMarksFlag) {
                showCategoryCoachMark();
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    private OrderBy orderBy = OrderBy.HIGHEST_EVALUATION;

    /**
     * Without a panned location it searches 8 km around the last fix, or around 0,0 when there is
     * none. After a "search here" pan it uses the saved radius around the panned point.
     */
    private void refreshTouchPoints() {
        if (pannedLocation == null) {
            if (lastLocation != null) {
                fetchTouchPoints(lastLocation.getLatitude(), lastLocation.getLongitude(), 8L, buildCategoryIdsArray());
            } else {
                fetchTouchPoints(0, 0, 8L, buildCategoryIdsArray());
            }
        } else {
            fetchTouchPoints(pannedLocation.H,
                    pannedLocation.L,
                    AppPreferences.getSearchRadius(), buildCategoryIdsArray());
        }
    }

    private void openCategoryPicker() {
        Bundle mapArguments = buildMapArguments();
        Navigator.getInstance().openCategoryForResult(d5(), mapArguments, REQUEST_CATEGORIES);
    }

    /**
     * Opens the picker only while no sector is stored. The delay is given in milliseconds.
     */
    private void openCategoryPickerIfNeeded(long delayMillis) {
        if (AppPreferences.getString("category_id").length() == 0) {
            new Handler().postDelayed(this::openCategoryPicker, delayMillis);
        }
    }

    /**
     * True only when the "searchType" argument equals 102. In that mode fetchTouchPoints ignores
     * the location and runs the text search instead.
     */
    private boolean categorySearchMode = false;
    private String searchQuery = "";

    /**
     * Central fetch. It issues no request when no sector is stored or the network is down, so
     * callers must not expect a callback in those cases.
     */
    private void fetchTouchPoints(double lat, double lng, long radius, Long[] filteredServiceTypeId) {
        String categoryId = AppPreferences.getString("category_id");
        if (!categorySearchMode) {
            LatLng location = new LatLng(lat, lng);
            // A 0,0 placeholder fix is created when none exists. Later code such as redrawMarkers
            // reads lastLocation without a null check.
            if (lastLocation == null) {
                lastLocation = new Location("location end");
                lastLocation.setLatitude(0);
                lastLocation.setLongitude(0);
            }
            if (categoryId.length() > 0 && isNetworkAvailable()) {
                try {
                    if (TextUtils.isEmpty(searchQuery)) {
                        touchPointLoader.loadTouchPoints(categoryId, location, radius, lastLocation, orderBy,
                                pageNumber, selectedServiceTypeIds, searchQuery);
                    } else {
                        touchPointLoader.loadTouchPoints(categoryId, location, radius, lastLocation,
                                orderBy, pageNumber, selectedServiceTypeIds, searchQuery);
                    }
                } catch (IllegalAccessException e) {
                    Logger.info(TAG, e.getMessage());
                }
            }
        } else {
            // The flag passed is whether a page load is in progress, which is forwarded to the
            // search presenter.
            searchByQuery(loadingInProgress);
        }
    }

    /**
     * Needs either fine or coarse location permission and a ready map. It is called from n0 and
     * from onLocationAvailable, and each call builds a new cluster manager and renderer.
     */
    private void setupClusterAndMap() {
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted. The method returns only
        // when neither permission is granted.
        if (ContextCompat.checkSelfPermission(C1(), "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(C1(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        clusterManager = new com.google.maps.android.clustering.c_2<>(C1(), googleMap);
        clusterRenderer = new TouchPointClusterRenderer(C1(), googleMap, clusterManager, touchPointsById);

        clusterManager.v(clusterRenderer);
        googleMap.F(1);
        googleMap.g0(false);
        googleMap.A(false);
        googleMap.y(false);
        googleMap.r().p(true);
        googleMap.r().u(true);
        googleMap.r().t(false);
        googleMap.U(this);
        googleMap.R(clusterManager);
        googleMap.X(clusterManager);
        googleMap.K(clusterManager);
        setClusterItemClickListener();
        clusterManager.q(false);
        clusterManager.r(this);
        clusterManager.t(this);
        googleMap.B(touchPointInfoWindow);
        googleMap.K(this);
        googleMap.M(this::saveCameraPosition);
    }

    /**
     * Runs with the task from firebaseAuth.A. It writes under users/<userId> only when
     * firebaseAuth.n() is non-null; otherwise it logs. The userId preference must parse as a long,
     * or Long.parseLong throws.
     */
    private void saveLocationToDatabase(Location location, com.google.android.gms.tasks.k_2 task) {
        if (task.v()) {
            if (firebaseAuth.n() != null) {
                FirebaseNotificationData firebaseNotificationData = new FirebaseNotificationData(Long.parseLong(AppPreferences.getUserId())
                        , location.getLatitude(), location.getLongitude(), AppPreferences.getDeviceId()
                );
                Logger.debug(TAG, AppPreferences.getDeviceId());
                database.g(USERS_NODE)
                        .P(AppPreferences.getUserId())
                        .e0(firebaseNotificationData);
            }
        } else {
            Logger.error(TAG, "signInWithCustomToken:failure" + task.q());
        }
    }

    /**
     * Skipped entirely when no Firebase token is stored.
     */
    private void saveUserLocation(Location location) {

        if (!TextUtils.isEmpty(AppPreferences.getFirebaseToken())) {
            firebaseAuth.A(AppPreferences.getFirebaseToken())
                    .e(task -> saveLocationToDatabase(location, task));
        }
    }


    /**
     * Converts the selected Integer ids to Long, for example [3, 7] to {3L, 7L}. It returns null
     * rather than an empty array when nothing is selected.
     */
    private Long[] buildCategoryIdsArray() {
        List<Long> filteredServiceTypeId = new ArrayList<>();
        for (int i = 0; i < selectedServiceTypeIds.size(); i++) {
            filteredServiceTypeId.add(Long.valueOf(selectedServiceTypeIds.get(i)));
        }
        Long[] filteredServiceTypeId2;
        if (!filteredServiceTypeId.isEmpty()) {
            filteredServiceTypeId2 = new Long[filteredServiceTypeId.size()];
            filteredServiceTypeId = filteredServiceTypeId.subList(0, filteredServiceTypeId.size());
            filteredServiceTypeId2 = filteredServiceTypeId.toArray(filteredServiceTypeId2);
        } else {
            filteredServiceTypeId2 = null;
        }
        return filteredServiceTypeId2;
    }

    /**
     * Any loading dialog is hidden first. An empty query shows "no results" without calling the
     * presenter.
     */
    private void searchByQuery(boolean fromCategorySearchMode) {

        loadingDialog.hideLoading(TAG);

        try {
            if (!TextUtils.isEmpty(searchQuery)) {
                searchPresenter.search(searchQuery, fromCategorySearchMode, categorySearchMode);

            } else {
                showNoResults();
            }
        } catch (IllegalAccessException ex) {
            Logger.info(TAG, ex.getMessage());
        }
    }

    private void onServiceTypeChanged(int serviceCenterTypeId) {
    }

    /**
     * Same location fallbacks as refreshTouchPoints. It also re-enables coach marks, which the map
     * button turns off.
     */
    private void reloadTouchPoints() {
        showCoachMarksFlag = true;
        if (pannedLocation == null) {
            if (lastLocation != null) {
                fetchTouchPoints(lastLocation.getLatitude(), lastLocation.getLongitude(), 8L, buildCategoryIdsArray());
            } else {
                fetchTouchPoints(0, 0, 8L, buildCategoryIdsArray());
            }
        } else {
            fetchTouchPoints(pannedLocation.H,
                    pannedLocation.L,
                    AppPreferences.getSearchRadius(), buildCategoryIdsArray());
        }
    }

    /**
     * Returns null when realm was never opened or has already been closed in i3.
     */
    private Sector findSelectedSector() {
        if (realm != null && !realm.isClosed()) {
            return realm.K3(Sector.class).i0("id", AppPreferences.getString("category_id")).r0();
        }
        return null;
    }

    /**
     * Called at most once per 500 m of movement (see onLocationUpdated). It resets the search to
     * the 8 km default around the new fix and then stores the location for the user.
     */
    private void onLocationChangedSignificantly(Location location) {
        dismissProgress();
        AppPreferences.setSearchRadius(8);
        fetchTouchPoints(
                location.getLatitude(),
                location.getLongitude(),
                8L, buildCategoryIdsArray()
        );
        saveUserLocation(location);
    }

    private void onCategoryPickedFromCaller() {
    }

    private void showNoResults() {
        footerText.setText(u2(R.string.no_results));
        footerProgress.setVisibility(View.GONE);
    }

    /**
     * Clears the denied flag before wiring the map, because setupClusterAndMap and the sorting in
     * onTouchPointsLoaded depend on it.
     */
    private void onLocationAvailable() {
        locationPermissionDenied = false;
        if (googleMap != null) {
            setupClusterAndMap();
        }
        Logger.info(TAG, "-------------LOCATION INITIALIZED--------------");
        requestLocationUpdates();
    }

    /**
     * A null sector leaves the header untouched. count and, outside Arabic, touchPointsCount must
     * be numeric strings, or Integer.parseInt throws.
     */
    private void updateSectorHeader(Sector sector, String touchPointsCount, String count) {
        if (sector == null) {
            return;
        }
        if (Integer.parseInt(count) > 0) {
            String text;
            if (AppPreferences.getLanguage().equals("ar")) {
                text = MessageFormat.format(u2(R.string.text_touch_points), touchPointsCount, String.valueOf(touchPoints.size()));
            } else {
                // The total is grouped for the default locale, for example "12345" becomes
                // "12,345" in an English locale. The Arabic branch passes the raw string to
                // MessageFormat.
                text = String.format(u2(R.string.touch_points_text), touchPoints.size(), NumberFormat.getInstance(Locale.getDefault()).format(Integer.parseInt(touchPointsCount)));
            }
            bottomSheetHandle.setText(text);
        } else {
            bottomSheetHandle.setText(u2(R.string.no_results));
        }
        categoryText.setText(sector.getTitle());
        if (C1() != null) {
            categoriesButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(C1(), R.color.tea)));
            ImageLoader.loadImage(categoriesButton, sector.getLogo(), R.drawable.ic_government, (int) AppUtils.dpToPx(C1(), 48),
                    (int) AppUtils.dpToPx(C1(), 48));
        }
    }

    private void moveCamera(LatLng loction, float zoom) {
        CameraPosition cameraPosition = new CameraPosition.a_2()
                .c(loction)
                .e(zoom)
                .a(0)
                .d(0)
                .b();

        googleMap.g(com.google.android.gms.maps.b_2.a(cameraPosition));
    }

    /**
     * Only the holders between the first and last visible positions are updated. Items scrolled
     * off screen get their state when rebound.
     */
    private void updateServiceSelection() {
        int firstVisibleItemPosition = servicesLayoutManager.x2();
        int lastVisibleItemPosition = servicesLayoutManager.B2();
        int index = servicesAdapter.getSelectedPosition();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) servicesRecycler.f0(i);
            holder.H.setSelected(i == index);
        }
    }

    public static BaseFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Adds the touch points inside the given bounds to the cluster manager in the background.
     */
    private class ClusterLoadTask extends AsyncTask<LatLngBounds, Void, Void> {

        @Override
        protected Void doInBackground(LatLngBounds... params) {
            // Runs off the main thread while the load callbacks on the main thread may change the
            // static touchPoints list. Only params[0] is used.
            if (clusterManager != null) {
                clusterManager.h();
                for (TouchPoint touchPoint : touchPoints) {
                    if (params[0].P5(touchPoint.getPosition())) {
                        clusterManager.e(touchPoint);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread after the background pass.
            if (clusterManager != null) {
                clusterManager.i();
            }
        }
    }

    /**
     * Removes the enable-location fragment by the same tag used in showEnableLocationFragment and
     * hides its container.
     */
    private void hideEnableLocationFragment() {
        Fragment fragment = A1().q0(u2(R.string.enable_location_fragment));
        if (fragment != null) {
            A1().r().x(fragment).m();
            rootView.findViewById(R.id.enable_location_container).setVisibility(View.GONE);
        }
    }

    /**
     * Also clears the static lists shared by all instances, then refreshes the adapter so it never
     * shows removed rows.
     */
    private void clearTouchPointData() {
        sectorChannelTypes.clear();
        channels.clear();
        filteredChannels.clear();
        touchPoints.clear();
        facilitiesAdapter.D();
    }

    private void clearMissingMarker() {
        if (missingLocationMarker != null) {
            missingLocationMarker.n();
            missingLocation = null;
        }
    }

    /**
     * Removes the manual markers and empties both the cluster manager and the id map. The map
     * itself is not cleared here.
     */
    private void clearMarkers() {
        if (AppUtils.isNotEmpty(markers)) {
            for (h_2 marker : markers) {
                marker.n();
            }
        }
        if (clusterManager != null) {
            clusterManager.h();
            clusterManager.i();
        }
        touchPointsById.clear();
        markers.clear();
    }

    /**
     * Request code 2008 must match the check in x3. When fine location is already granted, it
     * proceeds directly without a dialog.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(C1(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            ActivityCompat.requestPermissions(d5(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 2008);
        } else {
            onLocationAvailable();
        }
    }

    /**
     * Detaches only what is still attached, so calling it twice is harmless.
     */
    private void removeLocationCallbacks() {
        if (touchPointLoader != null && touchPointLoader.isViewAttached(this)) {
            touchPointLoader.detachView(this);
        }
        if (touchPointLoader != null && touchPointLoader.isListViewAttached(this)) {
            touchPointLoader.detachListView(this);
        }
    }

    /**
     * Clears the failure flag before starting updates so onLocationEnabled updates the locale.
     */
    @Override
    public void onSettingsSatisfied() {
        locationSettingsFailed = false;
        locationTracker.startLocationUpdates(() -> onLocationEnabled(), C1());
    }

    /**
     * Sets locationSettingsFailed so onLocationEnabled skips the locale update. The user's answer
     * comes back to Y2 with REQUEST_ENABLE_LOCATION.
     */
    @Override
    public void onResolutionRequired(ApiException exception) {
        try {
            if (exception != null) {
                locationSettingsFailed = true;
                dismissProgress();
                ((ResolvableApiException) exception).d(d5(), REQUEST_ENABLE_LOCATION);
            } else {
                Logger.warn(TAG, "ApiException object is null");
            }
        } catch (IntentSender.SendIntentException e) {
            Logger.warn(TAG, "PendingIntent unable to execute request.");
        } catch (ClassCastException e) {
            // Thrown when the exception is not a ResolvableApiException. It is only logged.
            Logger.info(TAG, e.getMessage());
        }
    }

    private void clearNoMoreResults() {
        if (noMoreResults) {
            noMoreResults = false;
        }
    }

    private void hideMyLocationButton() {
        if (googleMap != null) {
            googleMap.r().q(false);
        }
    }

    /**
     * With true, noMoreResults stops the scroll listener from requesting more pages.
     */
    @Override
    public void setRefreshing(boolean loading) {
        noMoreResults = loading;

        hideLoadingFooter();

    }

    @Override
    public void showError(String message) {

        Logger.info(TAG, message);
    }

    @Override
    public void onRequestFailed(String message) {
        showMessage(message);
        showNoResults();
        hideLoadingFooter();
    }

    /**
     * Hides the dialog before delegating, because onRequestFailed only handles the footer.
     */
    @Override
    public void onSearchFailed(String message) {
        footerText.setText(u2(R.string.no_results));
        loadingDialog.hideLoading(TAG);
        onRequestFailed(message);
    }

    /**
     * 0 shows the up arrow and 1 shows the down arrow. Any other value leaves the drawable
     * unchanged.
     */
    private void setSortArrow(TextView textView, int direction) {
        if (direction == 0) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(C1(), R.drawable.up_arrow_drawable), null);
        } else if (direction == 1) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(C1(), R.drawable.down_arrow_drawable), null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    /**
     * Cancels the pending delayed search on every change, so only the last edit within 1500 ms
     * triggers a fetch.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        searchHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Debounce: the search runs 1500 ms after typing stops.
        searchHandler.postDelayed(() -> updateSearchClearButton(editable), 1500);
    }

    /**
     * In "ar" the arrow roles are mirrored, so x == 0 hides the next arrow instead of the previous
     * one.
     */
    @Override
    public void onScrollChanged(int x, int scrollviewwidth, int oldX, int oldy) {
        if (AppPreferences.getLanguage().equals("ar")) {
            setNextArrowVisible(x);
            updatePreviousArrowOnLayout(x);
        } else {
            updatePreviousArrow(x);
            updateNextArrowOnLayout(x);
        }
    }

    /**
     * Each call registers another layout listener that records the scroll view's width. The
     * comparison uses the width from the last layout pass.
     */
    private void updateNextArrowOnLayout(int x) {
        selectedServicesLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(this::recordScrollWidth);
        Rect rect = new Rect();
        selectedServicesLayout.getDrawingRect(rect);
        // For example, a content right edge of 1,200 with padding 16 + 16 gives 1,168. With a
        // width of 400, any x of 768 or more counts as scrolled to the end and hides the arrow.
        if (x + scrollViewWidth >= (rect.right - (selectedServicesScroll.getPaddingStart() + selectedServicesScroll.getPaddingEnd()))) {
            nextImage.setVisibility(View.GONE);
        } else {
            nextImage.setVisibility(View.VISIBLE);
        }
    }

    private void updatePreviousArrowOnLayout(int x) {
        selectedServicesLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(this::recordScrollWidthAlt);
        Rect rect = new Rect();
        selectedServicesLayout.getDrawingRect(rect);
        if (x + scrollViewWidth >= (rect.right - (selectedServicesScroll.getPaddingStart() + selectedServicesScroll.getPaddingEnd()))) {
            previousImage.setVisibility(View.GONE);
        } else {
            previousImage.setVisibility(View.VISIBLE);
        }
    }

    private void updatePreviousArrow(int x) {
        if (x == 0) {
            previousImage.setVisibility(View.GONE);
        } else {
            previousImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The camera move uses a 100 px padding. Exceptions from the camera move are only logged.
     */
    private void fitBoundsToPoints(List<TouchPoint> touchPoints) {
        // Get bounds of all touch points
        LatLngBounds.a_2 boundsBuilder = LatLngBounds.O5();
        for (TouchPoint point : touchPoints) {
            boundsBuilder.b(point.getPosition());
        }
        LatLngBounds bounds = boundsBuilder.a();
        try {
            // move camera
            googleMap.g(com.google.android.gms.maps.b_2.c(bounds, 100));
        } catch (Exception ex) {
            Logger.debug(TAG, ex.getMessage());
        }
    }

    private List<ServiceCenterTypes> loadServiceCenterTypes() {
        if (realm != null && !realm.isClosed()) {
            return realm.K3(ServiceCenterTypes.class)
                    .i0("sectorId", AppPreferences.getString("category_id"))
                    .p0();
        }
        return Collections.emptyList();
    }

    /**
     * Compares each stored type id, parsed as a long, against the given ids. A non-numeric id
     * makes Long.parseLong throw. Matching titles are appended to serviceTypeTitles without
     * clearing it.
     */
    private void collectServiceTypeTitles(List<Long> serviceTypeIds) {
        for (ServiceCenterTypes types : loadServiceCenterTypes()) {
            if (types.isValid()) {
                for (Long id : serviceTypeIds) {
                    long value = id;
                    if (Long.parseLong(types.getId()) == value) {
                        serviceTypeTitles.add(types.getInfo().getTitle());
                    }
                }
            }
        }
    }

    /**
     * The width check is posted so it runs after selectedServicesLayout has been laid out.
     */
    private void updateSelectedServicesScroll() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d5().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        selectedServicesLayout.post(() -> updateNextArrowForWidth(width));
    }

    /**
     * Accepts one click per 1000 ms. Only an accepted click updates lastClickTime, so repeated
     * taps within a second keep being rejected.
     */
    private boolean isDoubleClick() {
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }

        return true;
    }
    private void showMyLocationButton() {
        if (googleMap != null) {
            googleMap.r().q(true);
        }
    }

    /**
     * Passed to R after googleMap.R(clusterManager) in setupClusterAndMap, so this is the last
     * value given to R.
     */
    private void setClusterItemClickListener() {
        googleMap.R(this::onMarkerClick);
    }

    /**
     * Sets loadingInProgress, which makes the next load result append instead of replace.
     */
    private void showLoadingFooter() {
        loadingInProgress = true;
        if (footerView.getVisibility() == View.GONE) {
            footerView.setVisibility(View.VISIBLE);
        }
        footerText.setText(u2(R.string.please_wait_query));
        if (footerProgress.getVisibility() == View.GONE) {
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears loadingInProgress, so any result handled after this call replaces the list.
     */
    private void hideLoadingFooter() {
        loadingInProgress = false;
        if (footerView.getVisibility() == View.VISIBLE) {
            footerView.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the chip row from scratch. Only types present in sectorChannelTypes get a chip, so
     * ids without a matching type are dropped silently.
     */
    private void updateSelectedServices(ArrayList<Integer> selectedServiceTypeIds) {
        if (selectedServiceTypeIds.size() == 0) {
            selectedServicesScroll.setVisibility(View.GONE);
        }
        if (selectedServicesLayout != null) {
            selectedServicesLayout.removeAllViews();
        }
        if (!sectorChannelTypes.isEmpty()) {
            serviceCenterTypesLayout.setVisibility(View.GONE);
            for (int i = 0; i < sectorChannelTypes.size(); i++) {
                for (int j = 0; j < selectedServiceTypeIds.size(); j++) {
                    if (sectorChannelTypes.get(i).getId().equals(selectedServiceTypeIds.get(j))) {
                        addSelectedServiceView(sectorChannelTypes.get(i));
                    }
                }
            }
            if (AppPreferences.getLanguage().equals("ar")) {
                // Posted in Arabic so the scroll to the end happens after the new chips are laid
                // out.
                selectedServicesScroll.post(this::scrollSelectedServicesToEnd);
            } else {
                selectedServicesScroll.fullScroll(View.FOCUS_LEFT);
            }
        } else {
            if (selectedServicesLayout != null) {
                selectedServicesLayout.removeAllViews();
            }
            serviceCenterTypesLayout.setVisibility(View.GONE);
        }
    }

    private final List<String> serviceTypeTitles = new ArrayList<>();

    /**
     * Any toggle change removes that service type from the filter, clears all chips and reloads
     * the list.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        dismissCoachMarks();
        // getId() is a boxed value (equals is called on it elsewhere), so this is
        // List.remove(Object). It removes by value, not by index.
        selectedServiceTypeIds.remove(((SectorChannelType) compoundButton.getTag()).getId());
        selectedServicesLayout.removeAllViews();
        selectedServicesScroll.setVisibility(View.GONE);
        refreshTouchPoints();
        AnalyticsTracker.trackList("MULTIPLE_SERVICECENTERTYPE_SELECTION", serviceTypeTitles);
    }

    /**
     * Presenter callback for one page of results. The parameter touchPoints shadows the static
     * field; this.touchPoints is the accumulated list.
     */
    @Override
    public void onTouchPointsLoaded(List<TouchPoint> touchPoints, String totalTouchPoints, String count, int selectedServiceType, List<SectorChannelType> sectorChannelTypes, ArrayList<Channel> newList) {
        skipNextCameraIdle = false;
        Sector sector = selectedSector;
        facilitiesRecycler.setVisibility(View.VISIBLE);
        noServiceCenterText.setVisibility(View.GONE);
        Logger.info(TAG, new com.google.gson.e_2().y(touchPoints));
        // A result arriving while no page load is in progress is a fresh query, so all lists and
        // the id map are emptied before adding. During paging the page is appended.
        if (!loadingInProgress) {
            clearTouchPointData();
            touchPointsById.clear();
        }
        this.touchPoints.addAll(touchPoints);
        // Service types are always replaced, not accumulated across pages.
        this.sectorChannelTypes.clear();
        this.sectorChannelTypes.addAll(sectorChannelTypes);
        channels.addAll(newList);
        filteredChannels.addAll(newList);
        if (!loadingInProgress && ContextCompat.checkSelfPermission(C1(), "android.permission.ACCESS_FINE_LOCATION") == 0 && !locationPermissionDenied && this.touchPoints.size() >= 1) {
            Collections.sort(this.touchPoints, new RatingComparator());
        }
        updateSectorHeader(sector, totalTouchPoints, count);
        clearMissingMarker();

        // With fine location granted and not denied, this sort runs after the RatingComparator
        // sort, so it decides the final order. The reverse makes it descending by csat, or by
        // evaluation count per compareByRating.
        if (ContextCompat.checkSelfPermission(C1(), "android.permission.ACCESS_FINE_LOCATION") == 0 && !locationPermissionDenied) {
            updateOrderButtons();
            Collections.sort(this.touchPoints, (a, b) -> compareByRating(a, b));
            Collections.reverse(this.touchPoints);
        }

        facilitiesAdapter.D();
        if (AppUtils.isNotEmpty(this.touchPoints)) {
            g0();
            // Fits the map to this page's points only, because the parameter is passed, not the
            // accumulated list.
            if (AppPreferences.getMapZoom().equals(Float.MIN_VALUE) && pannedLocation != null) {
                fitBoundsToPoints(touchPoints);
            } else if (pannedLocation == null && lastLocation != null) {

                zoomToLocation(DEFAULT_ZOOM, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                skipNextCameraIdle = false;
            }
        }
        hideLoadingFooter();
        onServiceTypeChanged(selectedServiceType);
        // redrawMarkers needs a non-null lastLocation and map. fetchTouchPoints provides the 0,0
        // placeholder outside category search mode.
        redrawMarkers();
    }

    /**
     * Clears the whole map and redraws the user marker plus one plain marker per filtered channel.
     * Markers follow filteredChannels, not touchPoints.
     */
    private void redrawMarkers() {
        googleMap.j();
        updateCurrentLocationMarker(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));

        for (Channel channel : filteredChannels) {
            googleMap.c(new MarkerOptions().i6(new LatLng(channel.getLatitude(), channel.getLongitude()))).y(channel.getChannelName());
        }

    }

    /**
     * Search counterpart of onTouchPointsLoaded. An empty result clears everything and shows "no
     * results".
     */
    @Override
    public void onSearchResultsLoaded(List<TouchPoint> touchPoints, List<SectorChannelType> sectorChannelTypes, ArrayList<Channel> newList) {
        loadingDialog.hideLoading(TAG);// after fetching page hide progress bar.
        hideLoadingFooter();
        if (AppUtils.isNotEmpty(touchPoints)) {

            // hideLoadingFooter has just reset loadingInProgress, so this branch always clears
            // before adding.
            if (!loadingInProgress) {
                clearTouchPointData();
            }
            this.touchPoints.addAll(touchPoints);
            this.sectorChannelTypes.addAll(sectorChannelTypes);
            channels.addAll(newList);
            filteredChannels.addAll(newList);
            facilitiesAdapter.D();
        } else {
            clearTouchPointData();
            showNoResults();
        }
    }

    @Override
    public void onServiceTypeSelected(Integer selectedServiceType) {
        onServiceTypeChanged(selectedServiceType);
    }

    /**
     * Returning false leaves the default marker behaviour in place. Resetting the flag makes the
     * next g0 call hide the search button.
     */
    @Override
    public boolean Q(TouchPoint clusterItem) {
        clearMissingMarker();
        touchPointInfoWindow.setTouchPoint(clusterItem);
        skipNextCameraIdle = false;
        return false;
    }

    /**
     * Routes results for the three request codes used by this fragment. Other codes are ignored.
     */
    @Override
    public void Y2(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ENABLE_LOCATION:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        locationTracker.startLocationUpdates(() -> noOp(), C1());
                        break;
                    case Activity.RESULT_CANCELED:
                        locationPermissionDenied = true;
                        updateOrderButtons();
                        refreshTouchPoints();
                    // RESULT_CANCELED falls through to here, which only breaks.
                    default:
                        break;
                }
                break;
            // The old lists and markers are cleared before reloading so results from the previous
            // sector are never mixed in. clearNoMoreResults re-enables paging.
            case REQUEST_CATEGORIES:
                if (resultCode == Activity.RESULT_OK) {
                    clearNoMoreResults();
                    sectorChannelTypes.clear();
                    touchPoints.clear();
                    facilitiesAdapter.D();
                    clearMarkers();
                    reloadTouchPoints();
                    if (selectedSector != null) {
                        categoryText.setText(selectedSector.getTitle());
                    }
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Logger.info(TAG, "Result cancelled");
                }
                break;
            case REQUEST_SETTINGS:
                d5();
                if (resultCode == Activity.RESULT_OK) {

                    clearMissingMarker();
                }
                break;
        }
    }

    /**
     * Returns true, so the click is treated as handled. Setting the flag makes the next g0 call
     * show the search button.
     */
    @Override
    public boolean h0(com.google.maps.android.clustering.a_2<TouchPoint> cluster) {
        clearMissingMarker();
        fitBoundsToPoints((List<TouchPoint>) cluster.a());
        skipNextCameraIdle = true;
        return true;
    }

    public enum OrderBy {
        RECENTLY_EVALUATED,
        ASCENDING,
        DESCENDING,
        HIGHEST_EVALUATION,
        NEAREST
    }

    @Override
    @Nullable
    public View h3(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_home, container, false);
        return rootView;
    }

    private boolean skipNextCameraIdle = false;

    /**
     * Reloads clusters for the area given to ClusterLoadTask. Each time the flag is false, the
     * search button is hidden once and the flag set; later calls show the button until something
     * resets the flag.
     */
    @Override
    public void g0() {

        new ClusterLoadTask().execute(googleMap.q().b().X);
        if (clusterRenderer != null) {
            clusterRenderer.setZoomLevel(googleMap.k().L);
            if (!skipNextCameraIdle) {
                searchButton.setVisibility(View.GONE);
                skipNextCameraIdle = true;
            } else {
                searchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSelected(int position) {

    }

    @Override
    protected void findViews(View rootView) {

        // set listener
        bottomSheetHandle.setOnClickListener(this);
        myLocationImage.setOnClickListener(this);
        categoriesButton.setOnClickListener(this);
        previousImage.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        ratingText.setOnClickListener(this);
        recentlyEvalText.setOnClickListener(this);
        ascText.setOnClickListener(this);
        descButtonText.setOnClickListener(this);
        nearestButtonText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        backImage1.setOnClickListener(this);
        filterMapButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        filterTextButton.setOnClickListener(this);
        menuImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        if (AppPreferences.getLanguage().equals("ar")) {
            backImage.setRotation(180);
            backImage1.setRotation(180);
        } else {
            backImage.setRotation(0);
            backImage1.setRotation(0);
        }
    }

    /**
     * Order matters: the receivers here are unregistered in i3, realm must be open before sectors
     * are queried, and touchPointsById must exist before requestLocationPermission may call
     * setupClusterAndMap, which hands it to the renderer.
     */
    @Override
    protected void loadData() {
        initTouchPointLoader();
        LocalBroadcastManager.getInstance(C1())
                .registerReceiver(updateReceiver, new IntentFilter("com.evvaza.android.UPDATE_HOME_ACTIVITY"));// register selected services callback
        LocalBroadcastManager.getInstance(C1()).registerReceiver(coachMarkReceiver, new IntentFilter("com.evvaza.android.show_coachmark2"));
        LocalBroadcastManager.getInstance(C1()).registerReceiver(locationReceiver, new IntentFilter("com.evvaza.android.enable_location"));

        locationTracker = new LocationTracker();
        realm = y1_2.D2();
        sectors = realm.K3(Sector.class).p0();

        servicesLayoutManager = new GridLayoutManager(C1(), 1);
        servicesLayoutManager.i3(GridLayoutManager.HORIZONTAL);

        if (servicesAdapter == null) {
            servicesAdapter = new CategoryAdapter(sectors);
            servicesRecycler.m(new GridSpacingItemDecoration(sectors.size(), 10, false));
        }

        servicesAdapter.setOnCategorySelectedListener(this);

        servicesRecycler.setLayoutManager(servicesLayoutManager);
        servicesRecycler.setAdapter(servicesAdapter);
        servicesAdapter.D();
        scrollToSector(sectors);

        touchPointsById = new HashMap<>();
        locationCircleHelper = new PulseCircleOverlay();

        // May call onLocationAvailable synchronously when the permission is already granted.
        requestLocationPermission();
        database = com.google.firebase.database.f_2.b();// firebase DB
        firebaseAuth = FirebaseAuth.getInstance();
        selectedSector = findSelectedSector();

        if (selectedSector != null) {
            categoryText.setText(selectedSector.getArabicName());
        }

        refreshTouchPoints();
        updateOrderButtons();

    }

    BroadcastReceiver hideCoachMarkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.evvaza.android.hide_coachmark_home")) {
                hideCoachMarks();
            }
        }
    };

    private void hideCoachMarks() {
        if (searchCoachMark != null && searchCoachMark.isShowing()) {
            searchCoachMark.dismiss(true);
        }

        if (categoryCoachMark != null && categoryCoachMark.isShowing()) {
            categoryCoachMark.dismiss(true);
        }

    }

    boolean coachMarkShown = false;


    /**
     * Applies the style from R.raw.map_style and wires listeners. Clustering is only set up if a
     * location permission is already granted.
     */
    @Override
    public void n0(com.google.android.gms.maps.c_2 googleMap2) {
        googleMap = googleMap2;
        googleMap2.r().n(false);
        googleMap.W(this);
        googleMap2.E(MapStyleOptions.O5(C1(), R.raw.map_style));
        setupClusterAndMap();
    }

    @Override
    public void x3(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the single-permission request made in requestLocationPermission is handled. An
        // interrupted request with an empty result array is ignored.
        if (requestCode == 2008 &&
                grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onLocationAvailable();
                refreshTouchPoints();
                updateOrderButtons();
            } else {
                locationPermissionDenied = true;
            }
        }
    }

    /**
     * Two thresholds: the marker moves after more than 20 m, and a new fetch happens after more
     * than 500 m. The first fix always passes both.
     */
    @Override
    public void onLocationUpdated(Location location) {
        if (lastLocation == null || Math.abs(location.distanceTo(lastLocation)) > 20) {
            location.setLatitude(location.getLatitude());
            location.setLongitude(location.getLongitude());
            lastLocation = location;
            updateCurrentLocationMarker(new LatLng(location.getLatitude(), location.getLongitude()));
        }
        if (lastFetchLocation == null || Math.abs(location.distanceTo(lastFetchLocation)) > 500) {
            lastFetchLocation = location;
            onLocationChangedSignificantly(location);
        }
    }

    @Override
    public void onSettingsUnavailable() {
        locationSettingsFailed = true;
        dismissProgress();
    }

    /**
     * Highlights and disables exactly the button for the current orderBy and restores the others.
     * It returns early when the fragment is not attached.
     */
    void updateOrderButtons() {

        if (C1() == null) return;
        if (orderBy == OrderBy.HIGHEST_EVALUATION) {
            ratingText.setTextColor(ContextCompat.getColor(C1(), R.color.white));
            ratingText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_light_green));

            recentlyEvalText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            recentlyEvalText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            descButtonText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            descButtonText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            ascText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            ascText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            nearestButtonText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            nearestButtonText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            nearestButtonText.setEnabled(true);
            ratingText.setEnabled(false);
            recentlyEvalText.setEnabled(true);
            descButtonText.setEnabled(true);
            ascText.setEnabled(true);

        } else if (orderBy == OrderBy.RECENTLY_EVALUATED) {

            ratingText.setTextColor(ContextCompat.getColor(C1(), R.color.green_70BC89));
            ratingText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));

            recentlyEvalText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_light_green));
            recentlyEvalText.setTextColor(ContextCompat.getColor(C1(), R.color.white));

            descButtonText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            descButtonText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            ascText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            ascText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            nearestButtonText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            nearestButtonText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            ratingText.setEnabled(true);
            recentlyEvalText.setEnabled(false);
            nearestButtonText.setEnabled(true);
            descButtonText.setEnabled(true);
            ascText.setEnabled(true);
        } else if (orderBy == OrderBy.ASCENDING) {
            ratingText.setTextColor(ContextCompat.getColor(C1(), R.color.green_70BC89));
            ratingText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));

            recentlyEvalText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            recentlyEvalText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            descButtonText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            descButtonText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            ascText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_light_green));
            ascText.setTextColor(ContextCompat.getColor(C1(), R.color.white));

            nearestButtonText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            nearestButtonText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            ratingText.setEnabled(true);
            recentlyEvalText.setEnabled(true);
            descButtonText.setEnabled(true);
            ascText.setEnabled(false);
            nearestButtonText.setEnabled(true);

        } else if (orderBy == OrderBy.NEAREST) {
            ratingText.setTextColor(ContextCompat.getColor(C1(), R.color.green_70BC89));
            ratingText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));

            recentlyEvalText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            recentlyEvalText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            descButtonText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            descButtonText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            ascText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            ascText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            nearestButtonText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_light_green));
            nearestButtonText.setTextColor(ContextCompat.getColor(C1(), R.color.white));

            ratingText.setEnabled(true);
            recentlyEvalText.setEnabled(true);
            descButtonText.setEnabled(true);
            ascText.setEnabled(true);
            nearestButtonText.setEnabled(false);

        } else {
            // This branch covers DESCENDING, the only value not handled above.
            ratingText.setTextColor(ContextCompat.getColor(C1(), R.color.green_70BC89));
            ratingText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));

            recentlyEvalText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            recentlyEvalText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            descButtonText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_light_green));
            descButtonText.setTextColor(ContextCompat.getColor(C1(), R.color.white));

            ascText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            ascText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            nearestButtonText.setBackground(ContextCompat.getDrawable(C1(), R.drawable.button_border_green));
            nearestButtonText.setTextColor(ContextCompat.getColor(C1(), R.color.green_71bd8b));

            ratingText.setEnabled(true);
            recentlyEvalText.setEnabled(true);
            descButtonText.setEnabled(false);
            ascText.setEnabled(true);
            nearestButtonText.setEnabled(true);
        }
    }

    /**
     * Binds views and presenters. The map loads asynchronously, and clustering is set up once the
     * map arrives in n0.
     */
    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {

        TextView appBarTitle = view.findViewById(R.id.appBarTitle);
        touchPointInfoWindow = new TouchPointMarkerAdapter(C1()); // Initialize info window adapter
        searchPresenter = new SearchPresenter();
        searchPresenter.attachView(this);
        // Fallback position when no fix or panned location is available.
        defaultLocation = new LatLng(24.713552, 46.675296);
        loadingDialog = new LoadingDialog(C1());
        progressDialog = new LoadingDialog(C1());
        markers = new ArrayList<>();
        SupportMapFragment mapFragment = (SupportMapFragment) A1().p0(R.id.evvazaMapView);
        myLocationImage = view.findViewById(R.id.img_my_location);
        facilitiesRecycler = view.findViewById(R.id.rv_facilities);

        SearchResultsAdapter searchResultsAdapter = new SearchResultsAdapter(C1(), filteredChannels, this);
        facilitiesAdapter = new HeaderFooterAdapter<>(searchResultsAdapter);

        facilitiesLayoutManager = new LinearLayoutManager(C1());
        facilitiesRecycler.setLayoutManager(facilitiesLayoutManager);

        LayoutInflater inflater = LayoutInflater.from(C1());

        footerView = inflater.inflate(R.layout.search_activity_recycler_footer, facilitiesRecycler, false);
        footerProgress = footerView.findViewById(R.id.search_footer_progress);
        footerProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(C1(), R.color.tea_green), PorterDuff.Mode.SRC_IN);

        facilitiesRecycler.m(new SpacingItemDecoration(C1(), R.dimen.recycler_spacing_decoration_12));
        // The footer is added before the adapter is set on the recycler.
        facilitiesAdapter.addFooterView(footerView);
        facilitiesRecycler.setAdapter(facilitiesAdapter);
        facilitiesAdapter.D();

        bottomSheetHandle = view.findViewById(R.id.tv_bottom_sheet_handle);

        categoriesButton = view.findViewById(R.id.btn_categories_action_home);
        categoriesButton.setEnabled(false);
        categoryText = view.findViewById(R.id.tv_category_text);
        categoryText.setText(R.string.categories);
        searchEditText = view.findViewById(R.id.et_search_facility);
        searchEditText
                .setFilters(new InputFilter[]{AppUtils.getSearchInputFilter()});
        mapButton = view.findViewById(R.id.map_btn);

        if (mapFragment != null) {
            mapFragment.a5(this);
        }

        facilitiesRecycler.q(scrollListener);

        serviceCenterTypesLayout = view.findViewById(R.id.rl_service_center_types);
        selectedServicesLayout = view.findViewById(R.id.linear_selected_services);
        selectedServicesScroll = view.findViewById(R.id.scroll_selected_services);
        selectedServicesScroll.setHorizontalScrollviewListener(this);
        previousImage = view.findViewById(R.id.img_previous);
        nextImage = view.findViewById(R.id.img_next);
        previousImage.setVisibility(View.GONE);
        selectedServicesScroll.setVisibility(View.GONE);
        searchButton = view.findViewById(R.id.btn_search);
        footerText = footerView.findViewById(R.id.search_footer_text);


        ratingText = view.findViewById(R.id.btn_isRating_text);
        recentlyEvalText = view.findViewById(R.id.btn_recently_eval_text);
        ascText = view.findViewById(R.id.btn_asc_text);
        descButtonText = view.findViewById(R.id.btn_desc_text);
        nearestButtonText = view.findViewById(R.id.btn_nearest);
        backImage = view.findViewById(R.id.img_back);
        menuImage = view.findViewById(R.id.menu_Img);
        backImage1 = view.findViewById(R.id.img_back1);
        filterMapButton = view.findViewById(R.id.filter_map);
        filterTextButton = view.findViewById(R.id.filter_text);
        rootLayout = view.findViewById(R.id.activity_root);
        servicesRecycler = view.findViewById(R.id.myServices_recycle);
        noServiceCenterText = view.findViewById(R.id.no_service_center);
        closeImage = view.findViewById(R.id.close_img);

        if (AppPreferences.getLanguage().equals("ar")) {
            nextImage.setImageDrawable(ContextCompat.getDrawable(C1(), R.drawable.ic_arrow_green_left));
            previousImage.setImageDrawable(ContextCompat.getDrawable(C1(), R.drawable.ic_arrow_green_left));
        }
        final String title;
        // E-service mode has no physical locations, so the nearest sort and the map button are
        // hidden.
        if (AppPreferences.getServiceType().equals("E_SERVICE")) {
            title = u2(R.string.e_service);
            searchEditText.setHint(R.string.search_about_eservice);
            nearestButtonText.setVisibility(View.GONE);
            mapButton.setVisibility(View.GONE);
        } else {
            title = u2(R.string.service_center);
            searchEditText.setHint(R.string.search_about_center);
        }
        appBarTitle.setText(title);
        // These keys match what buildMapArguments writes, so the fragment can be reopened at the
        // same positions.
        Bundle bundle = z1();
        if (bundle != null) {
            if (bundle.getParcelable("panned_location") != null)
                defaultLocation = bundle.getParcelable("panned_location");
        }
        if (bundle != null) {
            if (bundle.getParcelable("current_location") != null)
                lastLocation = bundle.getParcelable("current_location");
        }
        if (bundle != null) {
            categorySearchMode = bundle.getInt("searchType") == 102;

        }
        if (showCoachMarksFlag) {
            showSearchCoachMark();

        }
        // Unregistered in k3, not in i3 like the receivers from loadData.
        LocalBroadcastManager.getInstance(C1())
                .registerReceiver(hideCoachMarkReceiver,
                        new IntentFilter("com.evvaza.android.hide_coachmark_home"));
    }

    /**
     * Click dispatch for the views wired in findViews. Most branches dismiss coach marks first so
     * they don't cover the new screen.
     */
    @Override
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_categories_action_home) {
            dismissCoachMarks();
            Bundle args = buildMapArguments();
            AnalyticsTracker.trackAction("SECTOR_SELECTED");
            Navigator.getInstance().openCategoryForResult(d5(), args, REQUEST_CATEGORIES);
        } else if (id == R.id.tv_bottom_sheet_handle) {
            hideCoachMarks();
        } else if (id == R.id.img_my_location) {
            dismissCoachMarks();

            if (lastLocation != null)
                zoomToLocation(DEFAULT_ZOOM, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            else
                zoomToLocation(DEFAULT_ZOOM, defaultLocation);
            AnalyticsTracker.trackAction("USER_CURRENT_LOCATION");

        } else if (id == R.id.img_edit_profile_home) {
            dismissCoachMarks();
            Navigator.getInstance().openProfile(d5());
        } else if (id == R.id.img_previous) {
            selectedServicesScroll.fullScroll(AppPreferences.getLanguage().equals("ar") ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
        } else if (id == R.id.img_next) {
            selectedServicesScroll.fullScroll(AppPreferences.getLanguage().equals("ar") ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
        } else if (id == R.id.btn_search) {
            pannedLocation = googleMap.k().H;
            searchButton.setVisibility(View.GONE);

            // A radius of 0 (view smaller than 2 km across) falls back to 8 km. The chosen value
            // is stored for later refreshes around the panned point.
            long searchRadius = computeSearchRadiusKm(googleMap.q().b());
            if (searchRadius == 0) searchRadius = 8;
            AppPreferences.setSearchRadius((int) searchRadius);// save radius for further calls
            // reorder according to distance
            orderBy = OrderBy.NEAREST;
            fetchTouchPoints(
                    pannedLocation.H,
                    pannedLocation.L,
                    searchRadius, buildCategoryIdsArray());


        } else if (id == R.id.btn_isRating_text) {
            dismissCoachMarks();
            orderBy = OrderBy.HIGHEST_EVALUATION;
            // The page is reset and the list scrolled to the top so the new order starts from the
            // first result.
            pageNumber = 1;
            updateOrderButtons();
            refreshTouchPoints();
            facilitiesRecycler.H1(0);
        } else if (id == R.id.menu_Img) {
            if (getCategoriesActivity() != null) {
                getCategoriesActivity().openMenu();
            }

        } else if (id == R.id.btn_recently_eval_text) {
            dismissCoachMarks();
            orderBy = OrderBy.RECENTLY_EVALUATED;
            pageNumber = 1;
            updateOrderButtons();
            refreshTouchPoints();
            facilitiesRecycler.H1(0);
        } else if (id == R.id.btn_desc_text) {
            dismissCoachMarks();
            orderBy = OrderBy.DESCENDING;
            pageNumber = 1;
            updateOrderButtons();
            refreshTouchPoints();
            facilitiesRecycler.H1(0);
        } else if (id == R.id.btn_asc_text) {
            dismissCoachMarks();
            orderBy = OrderBy.ASCENDING;
            pageNumber = 1;
            updateOrderButtons();
            refreshTouchPoints();
            facilitiesRecycler.H1(0);
        } else if (id == R.id.btn_nearest) {
            dismissCoachMarks();
            orderBy = OrderBy.NEAREST;
            pageNumber = 1;
            updateOrderButtons();

            refreshTouchPoints();
            facilitiesRecycler.H1(0);
        } else if (id == R.id.img_back) {
            dismissCoachMarks();
            clearMarkers();
            d5().onBackPressed();
        } else if (id == R.id.img_back1) {
            dismissCoachMarks();
            clearMarkers();
            d5().onBackPressed();
        } else if (id == R.id.map_btn) {
            dismissCoachMarks();
            searchQuery = "";
            // Without fine location, or after a refusal, the location error screen opens instead
            // of the map.
            if (ContextCompat.checkSelfPermission(C1(), "android.permission.ACCESS_FINE_LOCATION") == 0 && !locationPermissionDenied) {
                showCoachMarksFlag = false;
                if (lastLocation != null)
                    zoomToLocation(DEFAULT_ZOOM, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                else
                    zoomToLocation(DEFAULT_ZOOM, defaultLocation);
                AnalyticsTracker.trackAction("USER_CURRENT_LOCATION");
                hideCoachMarks();
                redrawMarkers();
                rootLayout.setVisibility(View.VISIBLE);
            } else {
                U4(new Intent(d5(), LocationError.class));
                d5().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        } else if (id == R.id.filter_map) {
            dismissCoachMarks();
            FilterBottomSheetDialogFragment bottomDialog = new FilterBottomSheetDialogFragment();
            bottomDialog.setListener(this);
            SectorChannels sectorChannels = new SectorChannels(sectorChannelTypes);
            Bundle args = new Bundle();
            // Only the first selected type is passed; 0 means none is selected.
            args.putInt("filteredServiceType", selectedServiceTypeIds.isEmpty() ? 0 : selectedServiceTypeIds.get(0));
            args.putSerializable("sectorChannels", sectorChannels);
            bottomDialog.x4(args);

            bottomDialog.u5(d5().g2(), FilterBottomSheetDialogFragment.TAG);
        } else if (id == R.id.filter_text) {
            dismissCoachMarks();
            FilterBottomSheetDialogFragment bottomDialog = new FilterBottomSheetDialogFragment();
            bottomDialog.setListener(this);
            Bundle args = new Bundle();

            args.putInt("filteredServiceType", selectedServiceTypeIds.isEmpty() ? 0 : selectedServiceTypeIds.get(0));
            args.putSerializable("sectorChannels", new SectorChannels(sectorChannelTypes));
            bottomDialog.x4(args);

            bottomDialog.u5(d5().g2(), FilterBottomSheetDialogFragment.TAG);
        } else if (id == R.id.close_img) {
            dismissCoachMarks();
            searchEditText.setText("");
            searchQuery = "";
            closeImage.setImageDrawable(ContextCompat.getDrawable(m1(), R.drawable.ic_close_24));
            closeImage.setEnabled(false);
        }
    }

    /**
     * An empty response still updates the header to zero and returns the camera to the user when
     * no pan is active.
     */
    @Override
    public void onNoResults() {
        skipNextCameraIdle = false;
        // With a text query, the list is cleared and "no results" shown. Otherwise
        // setRefreshing(true) stops further paging.
        if (!searchQuery.isEmpty()) {
            clearTouchPointData();
            showNoResults();
        } else
            setRefreshing(true);
        hideLoadingFooter();

        updateSectorHeader(selectedSector, "0", "0");
        if (!d5().isFinishing() || !d5().isDestroyed()) {
            facilitiesRecycler.setVisibility(View.GONE);
            noServiceCenterText.setVisibility(View.VISIBLE);
        }
        clearMarkers();
        clearTouchPointData();
        clearMarkers();
        if (pannedLocation == null && lastLocation != null)
            zoomToLocation(DEFAULT_ZOOM, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
    }

    /**
     * Closes any showing coach marks first. If no search coach mark can be created, it goes
     * straight to the category coach mark.
     */
    private void showSearchCoachMark() {
        if (searchCoachMark != null && searchCoachMark.isShowing()) {
            searchCoachMark.dismiss(false);
        }
        if (categoryCoachMark != null && categoryCoachMark.isShowing()) {
            categoryCoachMark.dismiss(false);
        }
        AppConstants.EvvazaCoachMarks tag = AppConstants.EvvazaCoachMarks.SEARCH_NEAR_SERVICE;

        searchCoachMark = UiHelper.createCoachMark(tag, d5(), searchEditText, this::showCategoryCoachMarkIfVisible);
        if (searchCoachMark != null) {
            if (searchCoachMark.isShowing()) {
                searchCoachMark.dismiss(true);
            }
            UiHelper.showCoachMark(tag, searchCoachMark, d5(), 100);
        } else {

            if (showCoachMarksFlag && !coachMarkShown) {
                showCategoryCoachMark();
            }
        }

    }

    @Override
    public boolean r3(MenuItem item) {
        return super.r3(item);
    }

    /**
     * Returns true when the map overlay was open and has now been closed and reloaded. Otherwise
     * it clears the shared lists and returns false.
     */
    @Override
    public boolean isValid() {
        showCoachMarksFlag = true;
        pannedLocation = null;
        if (rootLayout.getVisibility() == View.VISIBLE) {
            rootLayout.setVisibility(View.GONE);
            if (!searchEditText.getText().toString().isEmpty()) {
                searchQuery = searchEditText.getText().toString();
            }
            showCoachMarksFlag = true;
            clearTouchPointData();
            refreshTouchPoints();
            showSearchCoachMark();
            clearMarkers();

            return true;
        } else {
            sectorChannelTypes.clear();
            touchPoints.clear();
            return false;
        }
    }

    @Override
    public void B3() {
        super.B3();
    }

    @Override
    public void y3() {
        super.y3();
    }

    @Override
    public void d3(Bundle savedInstanceState) {
        super.d3(savedInstanceState);
        UiHelper.setCurrentActivity(new WeakReference<>(d5()), 0);
    }

    /**
     * Removes the receiver registered in readArguments and resets the filter and pan so a
     * recreated view starts clean.
     */
    @Override
    public void k3() {
        hideCoachMarks();
        selectedServiceTypeIds.clear();
        clearMarkers();
        pannedLocation = null;
        locationTracker.disconnect();
        LocalBroadcastManager.getInstance(C1()).unregisterReceiver(hideCoachMarkReceiver);
        super.k3();
    }

    private boolean loadingInProgress;

    /**
     * Mirrors the loading flag into endReached. The dialog is skipped while a paging footer is
     * visible so both indicators never show together.
     */
    @Override
    public void onLoadingStateChanged(boolean loading, boolean force) {
        endReached = loading;
        if (!loadingInProgress) {
            if (loading)
                loadingDialog.showLoading(TAG, force);
            else {
                loadingDialog.hideLoading(TAG);
            }
        }
    }

    @Override
    public void t3() {
        super.t3();
    }

    public void dismissCoachMarks() {
        UiHelper.hideKeyboard(B2());
        UiHelper.hideAllCoachMarks(d5());
    }

    /**
     * Carries a single service-type id in "longListOfIds"; 0 clears the filter.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.evvaza.android.UPDATE_HOME_ACTIVITY")) {

                int longListOfIds = intent.getIntExtra("longListOfIds", 0);

                selectedServiceTypeIds.clear();
                if (longListOfIds != 0) {
                    selectedServiceTypeIds.add(longListOfIds);
                }

                updateSelectedServices(selectedServiceTypeIds);
                if (selectedServiceTypeIds.size() == 0) {
                    selectedServicesScroll.setVisibility(View.GONE);
                } else {
                    selectedServicesScroll.setVisibility(View.VISIBLE);
                }
                refreshTouchPoints();
            }
        }
    };
    /**
     * The list is refreshed and the sort buttons updated even when the permission is still
     * missing.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.evvaza.android.enable_location")) {
                if (ContextCompat.checkSelfPermission(C1(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    onLocationAvailable();
                }
                refreshTouchPoints();
                updateOrderButtons();
            }
        }
    };
    /**
     * Resets coachMarkShown so the chain can run again.
     */
    BroadcastReceiver coachMarkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.evvaza.android.show_coachmark2")) {
                coachMarkShown = false;
                showSearchCoachMark();
            }
        }
    };

    /**
     * Closes realm and unregisters the three receivers registered in loadData. locationTracker is
     * nulled afterwards, so later callers must check for null.
     */
    @Override
    public void i3() {
        realm.close();
        removeLocationCallbacks();
        dismissProgress();
        LocalBroadcastManager.getInstance(C1()).unregisterReceiver(updateReceiver);
        LocalBroadcastManager.getInstance(C1()).unregisterReceiver(coachMarkReceiver);
        LocalBroadcastManager.getInstance(C1()).unregisterReceiver(locationReceiver);
        if (searchPresenter != null && searchPresenter.isViewAttached(this)) {
            searchPresenter.detachView(this);
        }
        hideCoachMarks();
        locationTracker.stopLocationUpdates();
        locationTracker.disconnect();
        locationTracker = null;
        super.i3();

    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.hideLoading(TAG);
            }
        }
    }

    private LoadingDialog progressDialog;
    /**
     * Does nothing until the map is ready or when latLng is null.
     */
    private void zoomToLocation(float zoom, LatLng latLng2) {
        if (googleMap != null && latLng2 != null) {
            LatLng latLng = new LatLng(latLng2.H, latLng2.L);
            moveCamera(latLng, zoom);
        }
    }

    @Override
    public void S(LatLng latLng) {
        clearMissingMarker();
    }

    /**
     * Geocodes the given point. handleCountryMessage adds the missing-location marker only for
     * "SA".
     */
    @Override
    public void x0(LatLng latLng) {
        GeocoderHelper.getInstance()
                .requestAddress(latLng.H, latLng.L, C1(), new Handler(msg -> handleCountryMessage(latLng, msg)));
    }

    private final ArrayList<Channel> channels = new ArrayList<>();
    private final ArrayList<Channel> filteredChannels = new ArrayList<>();


    /**
     * Does nothing without a network. "nextUrl" is put only when the presenter has one.
     */
    @Override
    public void onFacilityClicked(Channel channel) {
        if (isNetworkAvailable()) {
            Bundle args = new Bundle();
            String touchPointId = channel.getId().toString();
            args.putString("ministryId", channel.getSectorId().toString());
            args.putString("touchPointId", touchPointId);
            args.putString("serviceName", channel.getChannelName());
            args.putDouble("serviceRate", channel.getCsat());
            args.putInt("evaluationsCount", channel.getTotalEvaluationCount());
            if (touchPointLoader != null && touchPointLoader.getNextUrl() != null) {
                args.putString("nextUrl", touchPointLoader.getNextUrl());
            }
            dismissCoachMarks();
            BaseFragment fragment = TouchPointDetailFragment.newInstance();
            fragment.x4(args);
            // coachMarkShown is only set when coach marks are enabled, so a disabled chain is not
            // marked as done.
            if (showCoachMarksFlag) {

                coachMarkShown = true;
                getBaseActivity().showFragment("touch_point_detail", fragment, null);
                hideCoachMarks();
            } else {
                getBaseActivity().showFragment("touch_point_detail", fragment, null);
            }
            trackChannelSelection(channel);
        }
    }

    private void trackChannelSelection(Channel channel) {
        AnalyticsTracker.trackChannel(channel);
    }

    private void trackSectorSelection(Sector sector) {
        if (sector != null && sector.getTitle() != null) {
            AnalyticsTracker.trackEvent("ACTION_SECTOR_SELECTION", sector.getTitle());
        }

    }

    /**
     * An empty selection yields an empty list. Markers and adapter are refreshed from the result.
     */
    private void filterChannelsByType() {
        filteredChannels.clear();
        for (Channel channel : channels) {
            if (selectedServiceTypeIds.contains(channel.getChannelTypeId())) {
                filteredChannels.add(channel);
            }
        }
        redrawMarkers();
        facilitiesAdapter.D();
    }

    /**
     * Case-insensitive match using Locale.US lower case. A blank name restores all channels and
     * then reapplies the type filter when one is set.
     */
    private void filterChannelsByName(String name) {
        filteredChannels.clear();
        if (name.trim().length() > 0) {
            searchQuery = name;
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getChannelName().toLowerCase(Locale.US).contains(name.toLowerCase(Locale.US))) {
                    filteredChannels.add(channels.get(i));
                }
            }
        } else {
            searchQuery = "";
            filteredChannels.clear();
            filteredChannels.addAll(channels);
            if (selectedServiceTypeIds.size() > 0) {
                filterChannelsByType();
            }
        }
        facilitiesAdapter.D();
    }

    /**
     * Ignores null sectors, sectors with empty ids, and taps within 1 s of the previous one. A new
     * sector resets filters, sort, page and search text.
     */
    @Override
    public void onCategorySelected(Sector newCategory) {
        if (newCategory == null || TextUtils.isEmpty(newCategory.getId())) {
            return;
        }

        if (!isDoubleClick()) {
            dismissCoachMarks();
            trackSectorSelection(newCategory);
            AppPreferences.putString("category_id", newCategory.getId());
            updateServiceSelection();
            scrollToSector(sectors);
            selectedServicesScroll.setVisibility(View.GONE);
            selectedServiceTypeIds.clear();
            orderBy = OrderBy.HIGHEST_EVALUATION;
            updateOrderButtons();
            pageNumber = 1;
            updateSelectedServices(selectedServiceTypeIds);
            // The listener is removed while the text is cleared so afterTextChanged does not
            // schedule a second delayed search.
            searchEditText.removeTextChangedListener(this);
            searchEditText.setText("");
            searchQuery = "";
            searchEditText.addTextChangedListener(this);

            if (isCategoryEmpty()) {
                showMessage(u2(R.string.no_category_selected));
            } else if (d5().getCallingActivity() != null) {
                AppPreferences.getString("category_id");
                onCategoryPickedFromCaller();
            } else {
                refreshTouchPoints();
                facilitiesRecycler.B1(0);
                facilitiesAdapter.D();
            }
        }
    }

    /**
     * Shown only while a HomeFragment is in layout_content. The shown flag is stored before
     * checking whether creation succeeded.
     */
    private void showCategoryCoachMark() {
        try {
            Fragment fragment = d5().g2().p0(R.id.layout_content);
            if (fragment instanceof HomeFragment && fragment.J2()
                    && !coachMarkShown && showCoachMarksFlag) {
                if (categoryCoachMark != null && categoryCoachMark.isShowing()) {
                    categoryCoachMark.dismiss(false);
                }
                AppConstants.EvvazaCoachMarks tag = AppConstants.EvvazaCoachMarks.CHANGE_SECTOR;
                categoryCoachMark = UiHelper.createCoachMark(tag,
                        d5(), servicesRecycler, null);
                AppPreferences.setCategoryCoachMarkShown(true);
                if (categoryCoachMark != null) {

                    if (categoryCoachMark.isShowing()) {
                        categoryCoachMark.dismiss(true);
                    }
                    UiHelper.showCoachMark(tag, categoryCoachMark, d5(), 100);
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Always puts both keys. Missing values fall back to the last fix, then to defaultLocation.
     */
    @NonNull
    private Bundle buildMapArguments() {
        Bundle bundle = new Bundle();
        if (pannedLocation == null) {
            if (lastLocation != null) {
                bundle.putParcelable("current_location", new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                bundle.putParcelable("panned_location", new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            } else {
                bundle.putParcelable("current_location", defaultLocation);
                bundle.putParcelable("panned_location", defaultLocation);
            }
        } else if (lastLocation != null) {
            bundle.putParcelable("panned_location", pannedLocation);
            bundle.putParcelable("current_location", new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
        } else {
            bundle.putParcelable("panned_location", pannedLocation);
            bundle.putParcelable("current_location", defaultLocation);
        }
        return bundle;
    }

    @NonNull
    private com.google.android.gms.maps.model.a_2 createMarkerIcon(int iconRes, int pulseRes) {
        return com.google.android.gms.maps.model.b_2.g(iconRes);
    }

    /**
     * Matches ids ignoring case and returns -1 when none matches.
     */
    private int indexOfSelectedSector(List<Sector> sectors) {
        String categoryId = AppPreferences.getString("category_id");
        if (categoryId.length() >= 0) {
            for (int i = 0; i < sectors.size(); i++) {
                if (sectors.get(i).getId().equalsIgnoreCase(categoryId)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
