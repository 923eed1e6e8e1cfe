/*
 * Runs the home screen that lists and maps the touch points of the sector stored under
 * category_id. It reads location from LocationTracker and gets results from HomePresenter, or from
 * SearchPresenter in category search mode. loadData registers broadcast receivers, opens realm,
 * fills the sector carousel and asks for location permission. A fix more than 500 m from the last
 * fetch, a sort or filter change, the debounced search box and the search-here button all end in
 * fetchTouchPoints, which sends the current centre, radius, order, page and type ids. Results come
 * back through onSearchResults, onTouchPointsLoaded or onSearchEmpty, which fill the static
 * touchPoints and sectorChannelTypes lists plus channels and filteredChannels, then refresh the
 * list and redraw the markers; loadingInProgress, set by the scroll-driven footer, decides whether
 * a page is appended or replaces them.
 */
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.evvaza.android.R;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.missingtouchpoint.GeocoderHelper;
import com.evvaza.android.flows.missingtouchpoint.MissingTouchPointFragment;
import com.evvaza.android.flows.search.SearchPresenter;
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

import io.realm.Realm;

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
 * Acts as the view for HomePresenter and SearchPresenter and as the listener for map, cluster,
 * text, scroll, toggle, sheet and carousel events. Every callback works on the same fields below,
 * so the order in which Android and the presenters call in decides the state. The lint suppression
 * covers the many whole-list notifyDataSetChanged calls.
 */
@SuppressLint("NotifyDataSetChanged")
public class HomeFragment extends BaseFragment implements Validator, com.google.android.gms.maps.OnMapReadyCallback,
        com.google.android.gms.maps.GoogleMap.OnMapClickListener, LocationSettingsCallback, LocationUpdateListener,
        TouchPointSearch.ViewCallback, com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener<TouchPoint>,
        com.google.android.gms.maps.GoogleMap.OnMapLongClickListener, com.google.maps.android.clustering.ClusterManager.OnClusterClickListener<TouchPoint>,
        com.google.android.gms.maps.GoogleMap.OnCameraIdleListener, TextWatcher, SearchResultsAdapter.OnFacilityClickListener,
        TouchPointList.ViewCallback, HorizontalScrollListener, CompoundButton.OnCheckedChangeListener,
        Badge.ViewCallback, FilterBottomSheetDialogFragment.OnSectorSelectedListener,
        CategoryAdapter.OnCategorySelectedListener {
    /**
     * 0xbf is 191. It is passed to openCategoryForResult and matched again in onActivityResult.
     */
    public static final int REQUEST_CATEGORIES = 0xbf;
    /**
     * Firebase Realtime Database node under which saveLocationToDatabase writes one child per user
     * id.
     */
    public static final String USERS_NODE = "users";
    /**
     * Static, so the list is shared by every instance of this fragment and outlives it.
     * onSearchResults and onTouchPointsLoaded fill it, clearTouchPointData and isValid empty it,
     * and ClusterLoadTask copies it before reading it off the main thread.
     */
    protected static List<TouchPoint> touchPoints = new ArrayList<>();
    /**
     * Also static. It holds the channel types of the last result and feeds both the chip row in
     * updateSelectedServices and the SectorChannels argument of the filter sheet.
     */
    protected static ArrayList<SectorChannelType> sectorChannelTypes = new ArrayList<>();
    /**
     * Key for showing and dismissing the dialogs and for log lines; it is the fully qualified
     * class name.
     */
    private static final String TAG = HomeFragment.class.getName();
    /**
     * Passed with the resolution in onResolutionRequired and matched in onActivityResult. The value must stay
     * distinct from REQUEST_CATEGORIES and REQUEST_SETTINGS.
     */
    private static final int REQUEST_ENABLE_LOCATION = 1;
    /**
     * Zoom used whenever the camera goes to the user's location or the default location, such as
     * from the location button, the map button and after results arrive.
     */
    private static final float DEFAULT_ZOOM = 12;
    /**
     * Handled in onActivityResult, where RESULT_OK only clears the missing-location marker.
     */
    private static final int REQUEST_SETTINGS = 1000;
    private static final int SEARCH_TYPE_NONE = 0;
    /**
     * Sort buttons, together with ratingText, recentlyEvalText and ascText; updateOrderButtons
     * styles all five from orderBy.
     */
    private TextView descButtonText;
    private TextView nearestButtonText;
    private ImageView menuImage;
    /**
     * Null until onMapReady. zoomToLocation, addMissingLocationMarker and
     * updateCurrentLocationMarker check it, while redrawMarkers, onCameraIdle and the search
     * button handler use it directly.
     */
    private com.google.android.gms.maps.GoogleMap googleMap;
    /**
     * Search-here button. onCameraIdle shows or hides it through skipNextCameraIdle, and clicking
     * it searches the visible map area.
     */
    private Button searchButton;
    /**
     * Rebuilt together with clusterManager on each setupClusterAndMap call. onCameraIdle only
     * updates the zoom and the search button once it exists.
     */
    private TouchPointClusterRenderer clusterRenderer;
    /**
     * closeImage is the clear button of the search box. It is enabled only while the box holds
     * text; see updateSearchClearButton.
     */
    private ImageView myLocationImage, closeImage;
    /**
     * Receives items from ClusterLoadTask for the visible bounds. It is replaced on each
     * setupClusterAndMap call and emptied in clearMarkers.
     */
    private com.google.maps.android.clustering.ClusterManager<TouchPoint> clusterManager;
    /**
     * pannedLocation is the centre chosen with the search-here button; while it is null, searches
     * centre on lastLocation with 8 km. isValid and onDestroyView reset it. missingLocation is the
     * long-pressed point used for reporting a missing touch point.
     */
    private LatLng pannedLocation, missingLocation;
    /**
     * clearMarkers removes every marker in this list from the map and then empties it.
     */
    private List<Marker> markers;
    /**
     * The same map instance is handed to the renderer in setupClusterAndMap. It is created in
     * loadData, so setup must not run before that.
     */
    private Map<String, TouchPoint> touchPointsById;
    /**
     * Created in loadData and set to null in onDestroy. requestLocationUpdates checks for null;
     * onSettingsSatisfied, onActivityResult and onDestroyView call it directly.
     */
    private LocationTracker locationTracker;
    /**
     * lastLocation is the latest fix that moved more than 20 m, or one built from the arguments,
     * and fetchTouchPoints fills it with (0, 0) while it is still null. lastFetchLocation is the
     * fix that triggered the last 500 m refetch.
     */
    private Location lastLocation, lastFetchLocation;
    /**
     * Follows the loading flag from showLoading. The scroll listener only asks for the
     * next page while this is false, so a page is never requested while another is loading.
     */
    private boolean endReached = true;
    private TextView ratingText, recentlyEvalText, ascText;
    private ImageView backImage, backImage1;
    /**
     * Its changes reach the search through the TextWatcher methods of this fragment, with a 1500
     * ms debounce.
     */
    private EditText searchEditText;
    /**
     * Adapter of the horizontal sector carousel. It is kept across loadData calls, so the spacing
     * decoration is added only once.
     */
    private CategoryAdapter servicesAdapter;
    /**
     * Shows the result summary built in updateSectorHeader, or the no-results text.
     */
    private TextView bottomSheetHandle;
    /**
     * Disabled in readArguments; updateSectorHeader tints it and loads the sector logo into it.
     */
    private FloatingActionButton categoriesButton;
    /**
     * Info window adapter installed on the map. onClusterItemClick hands it the clicked touch
     * point before the window opens.
     */
    private TouchPointMarkerAdapter touchPointInfoWindow;
    /**
     * HomePresenter for the sector search. It is created once in initTouchPointLoader and detached
     * and unsubscribed in onDestroy.
     */
    private HomePresenter touchPointLoader;
    /**
     * Used only in category search mode, through searchByQuery; it is detached in onDestroy.
     */
    private SearchPresenter searchPresenter;
    private RecyclerView facilitiesRecycler;
    /**
     * Wraps SearchResultsAdapter, which is built over filteredChannels, and adds the loading
     * footer. Any change to filteredChannels only shows after a notify on this adapter.
     */
    private HeaderFooterAdapter<SearchResultsAdapter> facilitiesAdapter;
    /**
     * Opens the map layout; it is hidden for the E_SERVICE service type.
     */
    private ImageView mapButton;
    /**
     * All Sector rows from realm, read in loadData. They back the carousel and are searched by
     * indexOfSelectedSector.
     */
    private List<Sector> sectors;
    private RecyclerView servicesRecycler;
    /**
     * footerText switches between the please-wait text and no results. noServiceCenterText
     * replaces the list when a search comes back empty.
     */
    private TextView categoryText, noServiceCenterText, footerText;
    /**
     * Set through setRefreshing, which onSearchEmpty calls with true for an empty query, so paging
     * stops. clearNoMoreResults resets it after a new category is picked.
     */
    private boolean noMoreResults;
    /**
     * Opened in loadData and closed in onDestroy. findSelectedSector and loadServiceCenterTypes
     * check isClosed before each query.
     */
    private Realm realm;
    /**
     * rootView holds the enable-location container; footerView is the list footer that shows and
     * hides during page loads.
     */
    private View rootView, footerView;
    /**
     * Map layout. onItemClicked shows it from the map button, and isValid hides it again.
     */
    private FrameLayout rootLayout;
    /**
     * Time of the last accepted click, read and updated by isDoubleClick.
     */
    private long lastClickTime;
    /**
     * Fallback centre for the camera and the picker arguments while there is no fix. It is set in
     * readArguments, and a panned_location argument overrides it.
     */
    private LatLng defaultLocation;
    /**
     * Only one user marker exists at a time, because updateCurrentLocationMarker removes the old
     * one before adding the next.
     */
    private Marker currentLocationMarker;
    private Marker missingLocationMarker;
    /**
     * filterMapButton and filterTextButton both open the filter sheet with the same arguments.
     */
    private Button filterMapButton;
    private Button filterTextButton;
    /**
     * Sector row matching the stored category_id, looked up again after each sector change; it may
     * be null, which updateSectorHeader tolerates.
     */
    private Sector selectedSector;
    /**
     * Spinner in the list footer, tinted in readArguments; showLoadingFooter shows it and
     * showNoResults hides it.
     */
    private ProgressBar footerProgress;
    /**
     * Horizontal single-row grid for the carousel. updateServiceSelection reads its visible range.
     */
    private GridLayoutManager servicesLayoutManager;
    /**
     * Arrows beside the chip row. Which one hides at scroll position 0 depends on the language;
     * see onScrolled.
     */
    private ImageView nextImage, previousImage;
    /**
     * Holds one chip per selected channel type, inside selectedServicesScroll, which reports its
     * scroll position to onScrolled.
     */
    private LinearLayout selectedServicesLayout;
    private CustomHorizontalScrollView selectedServicesScroll;
    /**
     * Last measured width of selectedServicesScroll. recordScrollWidth refreshes it before each
     * arrow check.
     */
    private int scrollViewWidth;
    /**
     * Panel for service center types; every branch of updateSelectedServices hides it.
     */
    private RelativeLayout serviceCenterTypesLayout;
    /**
     * The two coach marks. hideCoachMarks and showSearchCoachMark dismiss them only while they are
     * showing.
     */
    private CoachMarkView searchCoachMark;
    private CoachMarkView categoryCoachMark;
    /**
     * Channel type ids picked by the user. They are sent with each search and used by
     * filterChannelsByType and the filter sheet. updateReceiver keeps at most one id, while
     * onCheckedChanged removes them one at a time.
     */
    private ArrayList<Integer> selectedServiceTypeIds = new ArrayList<>();
    /**
     * Lets the paging scroll listener find the last fully visible row.
     */
    private LinearLayoutManager facilitiesLayoutManager;
    /**
     * Volatile flag set when location permission or the location settings prompt is refused. While
     * it is set, results are not re-sorted by rating and the map button opens LocationError.
     */
    private volatile boolean locationPermissionDenied;
    /**
     * Firebase database used by saveLocationToDatabase, obtained in loadData.
     */
    private com.google.firebase.database.FirebaseDatabase database;
    /**
     * Draws the pulsing and the fixed circle around the user marker; it is cleared before each
     * redraw.
     */
    private PulseCircleOverlay locationCircleHelper;

    /**
     * Paging trigger for the result list, registered on facilitiesRecycler in readArguments.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // load the next page when scrolled down to the last item
            if (dy > 0 && facilitiesLayoutManager.findLastCompletelyVisibleItemPosition() == filteredChannels.size() - 1 && !endReached
                    && !noMoreResults) {
                // For example, with 20 filtered channels the next page is requested once
                // facilitiesLayoutManager.findLastCompletelyVisibleItemPosition() reports 19, provided neither endReached nor
                // noMoreResults is set. The footer is shown first, which sets loadingInProgress so
                // the result is appended instead of replacing the list.
                pageNumber = pageNumber + 1;
                showLoadingFooter();
                // reloadTouchPoints also sets showCoachMarksFlag before fetching with the
                // incremented pageNumber.
                reloadTouchPoints();
            }
        }
    };

    /**
     * Used only for the "ar" language, from onScrolled. There, x == 0 hides the next arrow,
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
     * Scrolls the carousel to the stored sector and marks it as selected. When there is no match
     * (index -1) the carousel is left as it is. The full notifyDataSetChanged after
     * notifyItemChanged redraws every item, not only the new selection.
     */
    private void scrollToSector(List<Sector> sectors) {
        int selectedIndex = indexOfSelectedSector(sectors);
        if (selectedIndex != -1) {
            servicesRecycler.scrollToPosition(selectedIndex);
            servicesAdapter.setSelectedPosition(selectedIndex);
            servicesAdapter.notifyItemChanged(selectedIndex);
            servicesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates one chip for a chosen channel type and appends it to the chip row. The chip is only
     * set up when the inflated root is a ToggleButton; its tag holds the SectorChannelType that
     * onCheckedChanged reads back. The arrow state is recomputed after layout.
     */
    private void addSelectedServiceView(SectorChannelType type) {
        View view = getLayoutInflater().inflate(R.layout.layout_toggle_selected, selectedServicesLayout, false);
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
     * null after onDestroy, hence the check.
     */
    private void requestLocationUpdates() {
        synchronized (this) {
            if (!locationUpdatesRequested) {
                // The dialog stays up until dismissProgress runs, from onLocationEnabled,
                // onSettingsInadequate, onResolutionRequired or onLocationChangedSignificantly.
                if (progressDialog != null)
                    progressDialog.showDialog(TAG, false);
                if (locationTracker != null) {
                    locationTracker.initialize(this, this);
                }
                locationUpdatesRequested = true;
            }
        }
    }

    /**
     * Gate for the category coach mark. reloadTouchPoints and isValid set it, the map button
     * clears it, and onFacilityClick reads it.
     */
    private boolean showCoachMarksFlag = true;

    /**
     * Creates the HomePresenter only once, so a second loadData call does not attach or subscribe
     * this fragment twice. removeLocationCallbacks undoes both steps in onDestroy.
     */
    private void initTouchPointLoader() {
        if (touchPointLoader == null) {
            touchPointLoader = new HomePresenter();
            touchPointLoader.attachView(this);
            touchPointLoader.subscribeNearby(this);
        }

    }

    /**
     * Starts at 1. The scroll listener increments it, and it is reset to 1 whenever a new query
     * starts (sort order, sector, type filter, search text, "search here"), so a new query starts
     * from the first page.
     */
    private Integer pageNumber = 1;
    /**
     * locationSettingsFailed is set by onResolutionRequired and onSettingsInadequate and cleared
     * by onSettingsSatisfied. locationUpdatesRequested latches after the first
     * requestLocationUpdates call.
     */
    private boolean locationSettingsFailed, locationUpdatesRequested;
    /**
     * Debounce handler for the search box: onTextChanged drops pending work and afterTextChanged
     * posts the search 1500 ms later.
     */
    private final Handler searchHandler = new Handler();

    /**
     * True when no sector id is stored under category_id.
     */
    private boolean isCategoryEmpty() {
        String current = AppPreferences.readString("category_id");
        return current.length() == 0;
    }

    /**
     * Handler callback for the address lookup started by requestCountryCode. Only what == 1
     * carries an address; it becomes the marker title, an empty TouchPoint is stored under the
     * marker tag, and the info window opens. Returning false leaves the message to the Handler's
     * own handling.
     */
    private boolean handleAddressMessage(Message msg) {
        if (msg.what == 1) {
            // Obtain address from Bundle
            String address = msg.getData().getString("address");
            missingLocationMarker.setTitle(address);
            touchPointsById.put(String.valueOf(missingLocationMarker.getTag()), new TouchPoint());
            missingLocationMarker.showInfoWindow();
        }
        return false;
    }

    /**
     * Runs 1.5 s after the last keystroke. Empty text disables the clear icon and clears
     * searchQuery, and other text enables it and becomes the query; in both cases the search
     * restarts at page 1. When offline or detached it returns at once, so searchQuery keeps its
     * previous value.
     */
    private void updateSearchClearButton(Editable editable) {
        if (!isNetworkAvailable() || getActivity() == null) return;
        if (editable.toString().length() == 0) {
            closeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_close_24));
            closeImage.setEnabled(false);
            searchQuery = "";
        } else if (editable.toString().length() > 0) {
            closeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_close));
            closeImage.setEnabled(true);
            searchQuery = editable.toString();
        }
        pageNumber = 1;
        refreshTouchPoints();
    }

    /**
     * Used for Arabic, where the chip row starts at the right. It scrolls fully right and hides
     * the previous arrow; it is posted so it runs after the new chips are laid out.
     */
    private void scrollSelectedServicesToEnd() {
        selectedServicesScroll.fullScroll(View.FOCUS_RIGHT);
        previousImage.setVisibility(View.GONE);
    }

    /**
     * The next arrow shows only when the chip row is at least as wide as the screen; for example,
     * a 900 px row on a 1080 px screen hides it.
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

    /**
     * Completion callback for startTracking after the user enables location from the settings
     * dialog, so nothing extra runs once tracking starts.
     */
    private static void noOp() {
    }

    /**
     * Sort key for the list. A negative csat on both items means they are compared by total
     * evaluation count instead; an unrated item sorts below a rated one. csat must be a numeric
     * string, or Double.parseDouble throws.
     */
    private static int compareByRating(TouchPoint a, TouchPoint b) {
        // touch points without a rating are compared by their evaluation count
        if (Double.parseDouble(a.getCsat()) < 0 && Double.parseDouble(b.getCsat()) < 0) {
            // For example, csat "-1" and "-1" with counts 3 and 7 give Double.compare(3, 7) = -1,
            // so the item with 3 evaluations sorts first.
            return Double.compare(a.getTotalEvalCount(), b.getTotalEvalCount());
        }
        return Double.compare(Double.parseDouble(a.getCsat()), Double.parseDouble(b.getCsat()));
    }

    /**
     * Obtained in loadData. It signs in with the stored custom token before each location write.
     */
    private FirebaseAuth firebaseAuth;
    /**
     * Adds EnableLocationFragment to its container and makes the container visible. The tag lookup
     * keeps a second copy from being added, and nothing is committed while the activity is
     * finishing.
     */
    private void showEnableLocationFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(getString(R.string.enable_location_fragment));
        if (fragment == null && !requireActivity().isFinishing()) {
            rootView.findViewById(R.id.enable_location_container).setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().add(R.id.enable_location_container,
                            new EnableLocationFragment(),
                            getString(R.string.enable_location_fragment))
                    .commit();
        }
    }

    /**
     * Reply handler for the geocode started in onMapLongClick. The marker is placed only when the reply's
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
     * Asks GeocoderHelper for the address at missingLocation, so missingLocation must be set
     * first. The reply arrives through a Handler bound to the calling thread's looper and goes to
     * handleAddressMessage.
     */
    private void requestCountryCode() {
        GeocoderHelper.getInstance()
                .requestAddress(missingLocation.latitude, missingLocation.longitude, getContext(), new Handler(this::handleAddressMessage));
    }

    /**
     * Completion callback of startTracking from onSettingsSatisfied. It closes the progress dialog
     * and updates the locale unless a settings failure was recorded.
     */
    private void onLocationEnabled() {
        dismissProgress();
        if (!locationSettingsFailed) {
            AppUtils.updateLocale(getContext());
        }
    }

    /**
     * Replaces any earlier missing-location marker with one at missingLocation. It tags the marker
     * so onMarkerClick can recognise it, then starts the address lookup that later sets its title.
     * Without a map it does nothing.
     */
    private void addMissingLocationMarker() {
        if (googleMap != null) {
            // Remove the missing location marker if it exists.
            if (missingLocationMarker != null) {
                missingLocationMarker.remove();
            }
            missingLocationMarker = googleMap.addMarker(new MarkerOptions().position(missingLocation).anchor(0.5f, 0.5f).icon(
                    com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.ic_circular_broken_image)));
            missingLocationMarker.setTag("missingLocationTag");
            requestCountryCode();
        }
    }

    /**
     * Info window click handler installed by setClusterItemClickListener. The missingLocationTag
     * marker opens MissingTouchPointFragment with the address and position in its arguments. Any
     * other tagged marker clears the missing marker when touch points exist, and markers without a
     * tag are ignored.
     */
    private void onMarkerClick(Marker marker) {
        if (marker.getTag() != null) {
            if (marker.getTag().equals("missingLocationTag")) {
                Bundle bundle = new Bundle();
                if (missingLocationMarker.getTitle() != null) {
                    bundle.putString("address", missingLocationMarker.getTitle());
                }
                if (missingLocation != null) {
                    bundle.putParcelable("lat_lng", missingLocation);
                }
                BaseFragment fragment = MissingTouchPointFragment.newInstance();
                fragment.setArguments(bundle);
                requireBaseActivity().navigateTo("add_missing_touch_point", fragment, null);
            } else if (AppUtils.isNotEmpty(touchPoints)) {
                clearMissingMarker();
                String id = String.valueOf(marker.getTag());
                touchPointsById.get(id);
            }
        }
    }

    /**
     * Redraws the user marker at latLng and restarts the circles. The old marker and circles are
     * removed first, so only one set remains. It runs for each fix that moved more than 20 m and
     * from redrawMarkers after googleMap.clear().
     */
    private void updateCurrentLocationMarker(@NonNull LatLng latLng) {
        if (googleMap != null) {
            if (currentLocationMarker != null) {
                currentLocationMarker.remove();
            }
            currentLocationMarker = googleMap.addMarker(new MarkerOptions().position(latLng).anchor(0.5f, 0.5f).icon(
                    createMarkerIcon(R.drawable.ic_user_location, 0)));
            currentLocationMarker.setTag("currentLocation");
            locationCircleHelper.clear();
            locationCircleHelper.startPulse(getContext(), googleMap, latLng, 1);
            PulseCircleOverlay pulseCircleOverlay = locationCircleHelper;
            Context context = getContext();
            pulseCircleOverlay.showFixedCircle(context, googleMap, latLng);
        }
    }

    /**
     * Stores the map's current zoom in preferences after each camera event registered through setOnCameraMoveListener.
     */
    private void saveCameraPosition() {
        AppPreferences.setMapZoomLevel(googleMap.getCameraPosition().zoom);
    }

    /**
     * Turns the visible region into a search radius in whole kilometres: half of the smaller
     * measured span, truncated. For example, spans of 12 400 m and 20 000 m give 6 200 m, which is
     * 6 km. Any span under 2 km gives 0, which the search button replaces with 8.
     */
    private long computeSearchRadiusKm(VisibleRegion visibleRegion) {
        float[] widthResults = new float[1],
                heightResults = new float[1];
        // The locals pair each near/far corner as the width and height formulas below read them.
        LatLng farRight = visibleRegion.farRight,
                nearRight = visibleRegion.farLeft,
                farLeft = visibleRegion.nearRight,
                nearLeft = visibleRegion.nearLeft;
        // find width
        Location.distanceBetween((nearRight.latitude + nearLeft.latitude) / 2, nearRight.longitude, (farRight.latitude + farLeft.latitude) / 2,
                farRight.longitude, widthResults);
        // find height
        Location.distanceBetween(farRight.latitude, (farRight.longitude + nearRight.longitude) / 2, farLeft.latitude, (farLeft.longitude + nearLeft.longitude) / 2, heightResults);
        float radius = widthResults[0] < heightResults[0] ? widthResults[0] / 2 : heightResults[0] / 2;
        return (long) (radius / 1000);
    }

    /**
     * Close callback of the search coach mark. It shows the sector coach mark only while this
     * fragment is the one in layout_content and the flags allow. Exceptions, such as
     * requireActivity failing after detach, are swallowed.
     */
    private void showCategoryCoachMarkIfVisible() {
        try {
            Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.layout_content);
            if (fragment instanceof HomeFragment && fragment.isAdded()
                    && !coachMarkShown && showCoachMarksFlag) {
                showCategoryCoachMark();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Sort order sent with every search. It starts as HIGHEST_EVALUATION and returns to it on each
     * sector change; the search-here button forces NEAREST.
     */
    private OrderBy orderBy = OrderBy.HIGHEST_EVALUATION;

    /**
     * Reruns the search for the current state without touching the coach mark flag. It uses the
     * panned centre with the stored map radius, else the last fix with 8 km, else (0, 0) with 8
     * km.
     */
    private void refreshTouchPoints() {
        if (pannedLocation == null) {
            if (lastLocation != null) {
                fetchTouchPoints(lastLocation.getLatitude(), lastLocation.getLongitude(), 8L, buildCategoryIdsArray());
            } else {
                fetchTouchPoints(0, 0, 8L, buildCategoryIdsArray());
            }
        } else {
            fetchTouchPoints(pannedLocation.latitude,
                    pannedLocation.longitude,
                    AppPreferences.getMapRadius(), buildCategoryIdsArray());
        }
    }

    /**
     * Opens the sector picker for a result, which onActivityResult handles under
     * REQUEST_CATEGORIES.
     */
    private void openCategoryPicker() {
        Bundle mapArguments = buildMapArguments();
        Navigator.getInstance().openCategoryForResult(requireActivity(), mapArguments, REQUEST_CATEGORIES);
    }

    /**
     * Opens the picker after delayMillis, and only while no sector is stored.
     */
    private void openCategoryPickerIfNeeded(long delayMillis) {
        if (AppPreferences.readString("category_id").length() == 0) {
            new Handler().postDelayed(this::openCategoryPicker, delayMillis);
        }
    }

    /**
     * True when the arguments carry searchType 102. Searches then go through SearchPresenter
     * instead of HomePresenter.
     */
    private boolean categorySearchMode = false;
    /**
     * Text sent with searches; empty means no text filter. In category search mode an empty query
     * shows no results.
     */
    private String searchQuery = "";

    /**
     * Single entry point for searches. In normal mode nothing is sent unless a sector id is stored
     * and the network is up, and lastLocation is seeded with (0, 0) so the presenter always
     * receives a location. In category search mode the coordinates are not read and searchByQuery
     * runs with the current paging flag.
     */
    private void fetchTouchPoints(double lat, double lng, long radius, Long[] filteredServiceTypeId) {
        String categoryId = AppPreferences.readString("category_id");
        if (!categorySearchMode) {
            LatLng location = new LatLng(lat, lng);
            if (lastLocation == null) {
                lastLocation = new Location("location end");
                lastLocation.setLatitude(0);
                lastLocation.setLongitude(0);
            }
            if (categoryId.length() > 0 && isNetworkAvailable()) {
                try {
                    if (TextUtils.isEmpty(searchQuery)) {
                        touchPointLoader.searchTouchPoints(categoryId, location, radius, lastLocation, orderBy,
                                pageNumber, selectedServiceTypeIds, searchQuery);
                    } else {
                        touchPointLoader.searchTouchPoints(categoryId, location, radius, lastLocation,
                                orderBy, pageNumber, selectedServiceTypeIds, searchQuery);
                    }
                } catch (IllegalAccessException e) {
                    Logger.logInfo(TAG, e.getMessage());
                }
            }
        } else {
            searchByQuery(loadingInProgress);
        }
    }

    /**
     * Needs either fine or coarse location permission and a ready map. It is called from onMapReady and
     * from onLocationAvailable, and each call builds a new cluster manager and renderer.
     */
    private void setupClusterAndMap() {
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        clusterManager = new com.google.maps.android.clustering.ClusterManager<>(getContext(), googleMap);
        clusterRenderer = new TouchPointClusterRenderer(getContext(), googleMap, clusterManager, touchPointsById);

        clusterManager.setRenderer(clusterRenderer);
        googleMap.setMapType(1);
        googleMap.setTrafficEnabled(false);
        googleMap.setIndoorEnabled(false);
        googleMap.setBuildingsEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.setOnMapClickListener(this);
        // Later setters replace earlier ones: setClusterItemClickListener overrides the info
        // window listener set here.
        googleMap.setOnInfoWindowClickListener(clusterManager);
        // Marker clicks go to clusterManager, which dispatches them to onClusterClick and
        // onClusterItemClick registered below.
        googleMap.setOnMarkerClickListener(clusterManager);
        googleMap.setOnCameraIdleListener(clusterManager);
        setClusterItemClickListener();
        clusterManager.setAnimation(false);
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
        googleMap.setInfoWindowAdapter(touchPointInfoWindow);
        // Replaces the clusterManager idle listener set above, so clustering after camera moves
        // happens only through onCameraIdle and ClusterLoadTask.
        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnCameraMoveListener(this::saveCameraPosition);
    }

    /**
     * Runs with the task from firebaseAuth.signInWithCustomToken. It writes under users/<userId> only when
     * firebaseAuth.getCurrentUser() is non-null; otherwise it logs. The userId preference must parse as a long,
     * or Long.parseLong throws.
     */
    private void saveLocationToDatabase(Location location, com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            if (firebaseAuth.getCurrentUser() != null) {
                FirebaseNotificationData firebaseNotificationData = new FirebaseNotificationData(Long.parseLong(AppPreferences.getUserResId())
                        , location.getLatitude(), location.getLongitude(), AppUtils.getAndroidId()
                );
                Logger.logDebug(TAG, AppUtils.getAndroidId());
                database.getReference(USERS_NODE)
                        .child(AppPreferences.getUserResId())
                        .setValue(firebaseNotificationData);
            }
        } else {
            Logger.logError(TAG, "signInWithCustomToken:failure" + task.getException());
        }
    }

    /**
     * Signs in with the stored custom token on every call and writes the location once the task
     * completes. With no token nothing is written.
     */
    private void saveUserLocation(Location location) {

        if (!TextUtils.isEmpty(AppPreferences.getFirebaseAuthToken())) {
            firebaseAuth.signInWithCustomToken(AppPreferences.getFirebaseAuthToken())
                    .addOnCompleteListener(task -> saveLocationToDatabase(location, task));
        }
    }


    /**
     * Copies the selected type ids into a Long array; for example, [3, 7] becomes {3L, 7L}. An
     * empty selection returns null rather than an empty array.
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
     * Category search path. It hides the loading dialog, then asks SearchPresenter for matches of
     * searchQuery, passing the append flag and the mode. An empty query goes straight to the
     * no-results footer.
     */
    private void searchByQuery(boolean fromCategorySearchMode) {

        loadingDialog.dismissDialog(TAG);

        try {
            if (!TextUtils.isEmpty(searchQuery)) {
                searchPresenter.loadTouchPoints(searchQuery, fromCategorySearchMode, categorySearchMode);

            } else {
                showNoResults();
            }
        } catch (IllegalAccessException ex) {
            Logger.logInfo(TAG, ex.getMessage());
        }
    }

    private void onServiceTypeChanged(int serviceCenterTypeId) {
    }

    /**
     * Same centre and radius choice as refreshTouchPoints, but it first sets showCoachMarksFlag,
     * so paging and sector results re-enable the category coach mark.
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
            fetchTouchPoints(pannedLocation.latitude,
                    pannedLocation.longitude,
                    AppPreferences.getMapRadius(), buildCategoryIdsArray());
        }
    }

    /**
     * Returns null when realm was never opened or has already been closed in onDestroy.
     */
    private Sector findSelectedSector() {
        if (realm != null && !realm.isClosed()) {
            return realm.where(Sector.class).equalTo("id", AppPreferences.readString("category_id")).findFirst();
        }
        return null;
    }

    /**
     * Called at most once per 500 m of movement (see onLocationReceived). It resets the search to
     * the 8 km default around the new fix and then stores the location for the user.
     */
    private void onLocationChangedSignificantly(Location location) {
        dismissProgress();
        // Stores the radius that refreshTouchPoints and reloadTouchPoints use once a centre has
        // been panned.
        AppPreferences.setMapRadius(8);
        fetchTouchPoints(
                location.getLatitude(),
                location.getLongitude(),
                8L, buildCategoryIdsArray()
        );
        saveUserLocation(location);
    }

    private void onCategoryPickedFromCaller() {
    }

    /**
     * Replaces the footer text with no results and hides the spinner; the footer's own visibility
     * is left unchanged.
     */
    private void showNoResults() {
        footerText.setText(getString(R.string.no_results));
        footerProgress.setVisibility(View.GONE);
    }

    /**
     * Clears the denied flag before wiring the map, because setupClusterAndMap and the sorting in
     * onSearchResults depend on it.
     */
    private void onLocationAvailable() {
        locationPermissionDenied = false;
        if (googleMap != null) {
            setupClusterAndMap();
        }
        Logger.logInfo(TAG, "-------------LOCATION INITIALIZED--------------");
        requestLocationUpdates();
    }

    /**
     * Fills the header for a result. count and touchPointsCount must be integer strings, or
     * parseInt throws. A positive count shows a summary: Arabic passes the raw total and the list
     * size to MessageFormat, and other languages format the size and a grouped total, so 1234
     * shows as 1,234 in an English locale. A null sector returns before anything changes.
     */
    private void updateSectorHeader(Sector sector, String touchPointsCount, String count) {
        if (sector == null) {
            return;
        }
        if (Integer.parseInt(count) > 0) {
            String text;
            if (AppPreferences.getLanguage().equals("ar")) {
                text = MessageFormat.format(getString(R.string.text_touch_points), touchPointsCount, String.valueOf(touchPoints.size()));
            } else {
                text = String.format(getString(R.string.touch_points_text), touchPoints.size(), NumberFormat.getInstance(Locale.getDefault()).format(Integer.parseInt(touchPointsCount)));
            }
            bottomSheetHandle.setText(text);
        } else {
            bottomSheetHandle.setText(getString(R.string.no_results));
        }
        categoryText.setText(sector.getTitle());
        if (getContext() != null) {
            categoriesButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.tea)));
            ImageLoader.loadUrlImageSized(categoriesButton, sector.getLogo(), R.drawable.ic_government, (int) AppUtils.dpToPx(getContext(), 48),
                    (int) AppUtils.dpToPx(getContext(), 48));
        }
    }

    /**
     * Animates to loction at zoom with bearing and tilt set to 0, so a rotated or tilted map turns
     * north-up and flat again.
     */
    private void moveCamera(LatLng loction, float zoom) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(loction)
                .zoom(zoom)
                .bearing(0)
                .tilt(0)
                .build();

        googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Walks the visible carousel range, for example positions 2 to 5, and marks only the holder
     * whose position equals the adapter's selected position as selected.
     */
    private void updateServiceSelection() {
        int firstVisibleItemPosition = servicesLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = servicesLayoutManager.findLastVisibleItemPosition();
        int index = servicesAdapter.getSelectedPosition();
        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
            CategoryAdapter.CategoryViewHolder holder = (CategoryAdapter.CategoryViewHolder) servicesRecycler.findViewHolderForAdapterPosition(i);
            holder.itemView.setSelected(i == index);
        }
    }

    /**
     * Creates the fragment with no arguments, so readArguments falls back to defaultLocation and
     * normal search mode.
     */
    public static BaseFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Adds the touch points inside the given bounds to the cluster manager in the background.
     */
    private class ClusterLoadTask extends AsyncTask<LatLngBounds, Void, Void> {

        // Copied on the main thread when the task is created.
        private final List<TouchPoint> snapshot = new ArrayList<>(touchPoints);

        @Override
        protected Void doInBackground(LatLngBounds... params) {
            // Runs off the main thread, so it reads a copy of the static touchPoints list taken
            // on the main thread. Only params[0] is used.
            if (clusterManager != null) {
                clusterManager.clearItems();
                for (TouchPoint touchPoint : snapshot) {
                    if (params[0].contains(touchPoint.getPosition())) {
                        clusterManager.addItem(touchPoint);
                    }
                }
            }
            return null;
        }

        /**
         * Back on the main thread, it renders clusters for the items added in the background.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            if (clusterManager != null) {
                clusterManager.cluster();
            }
        }
    }

    /**
     * Reverse of showEnableLocationFragment. The container is hidden only when the fragment was
     * found and removed.
     */
    private void hideEnableLocationFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(getString(R.string.enable_location_fragment));
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
            rootView.findViewById(R.id.enable_location_container).setVisibility(View.GONE);
        }
    }

    /**
     * Empties all four result lists, including the two static ones, and refreshes the list. Map
     * markers are cleared separately by clearMarkers.
     */
    private void clearTouchPointData() {
        sectorChannelTypes.clear();
        channels.clear();
        filteredChannels.clear();
        touchPoints.clear();
        facilitiesAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on map taps, cluster and item clicks and new results, so the long-press marker does not
     * stay.
     */
    private void clearMissingMarker() {
        if (missingLocationMarker != null) {
            missingLocationMarker.remove();
            missingLocation = null;
        }
    }

    /**
     * Removes the listed markers, empties the cluster manager and clusters again so old clusters
     * disappear, then clears the id map and the marker list. It runs on sector change, back
     * navigation, empty results and onDestroyView.
     */
    private void clearMarkers() {
        if (AppUtils.isNotEmpty(markers)) {
            for (Marker marker : markers) {
                marker.remove();
            }
        }
        if (clusterManager != null) {
            clusterManager.clearItems();
            clusterManager.cluster();
        }
        touchPointsById.clear();
        markers.clear();
    }

    /**
     * Request code 2008 must match the check in onRequestPermissionsResult. When fine location is already granted, it
     * proceeds directly without a dialog.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 2008);
        } else {
            onLocationAvailable();
        }
    }

    /**
     * Undoes initTouchPointLoader: it detaches the view and drops the nearby subscription, each
     * only if still in place.
     */
    private void removeLocationCallbacks() {
        if (touchPointLoader != null && touchPointLoader.isViewAttached(this)) {
            touchPointLoader.detachView(this);
        }
        if (touchPointLoader != null && touchPointLoader.isSubscribedNearby(this)) {
            touchPointLoader.unsubscribeNearby(this);
        }
    }

    /**
     * Location settings are adequate, so the failure flag is cleared and tracking starts;
     * onLocationEnabled runs when tracking reports back.
     */
    @Override
    public void onSettingsSatisfied() {
        locationSettingsFailed = false;
        locationTracker.startTracking(() -> onLocationEnabled(), getContext());
    }

    /**
     * Sets locationSettingsFailed so onLocationEnabled skips the locale update. The user's answer
     * comes back to onActivityResult with REQUEST_ENABLE_LOCATION.
     */
    @Override
    public void onResolutionRequired(ApiException exception) {
        try {
            if (exception != null) {
                locationSettingsFailed = true;
                dismissProgress();
                ((ResolvableApiException) exception).startResolutionForResult(requireActivity(), REQUEST_ENABLE_LOCATION);
            } else {
                Logger.logWarning(TAG, "ApiException object is null");
            }
        } catch (IntentSender.SendIntentException e) {
            Logger.logWarning(TAG, "PendingIntent unable to execute request.");
        } catch (ClassCastException e) {
            Logger.logInfo(TAG, e.getMessage());
        }
    }

    private void clearNoMoreResults() {
        if (noMoreResults) {
            noMoreResults = false;
        }
    }

    /**
     * Turns off map scroll gestures, so the user can no longer pan the map.
     */
    private void hideMyLocationButton() {
        if (googleMap != null) {
            googleMap.getUiSettings().setScrollGesturesEnabled(false);
        }
    }

    /**
     * Paging stops while loading is true. The footer hides in every case, which also clears
     * loadingInProgress.
     */
    @Override
    public void setRefreshing(boolean loading) {
        noMoreResults = loading;

        hideLoadingFooter();

    }

    /**
     * Presenter error callback. It only logs, so the screen keeps its state.
     */
    @Override
    public void showError(String message) {

        Logger.logInfo(TAG, message);
    }

    /**
     * Shows the message to the user and replaces the footer with no results. Clearing
     * loadingInProgress means the next result replaces the list instead of appending to it.
     */
    @Override
    public void showSearchError(String message) {
        requireBaseActivity().showMessage(message);
        showNoResults();
        hideLoadingFooter();
    }

    /**
     * Hides the dialog before delegating, because showSearchError only handles the footer.
     */
    @Override
    public void showTouchPointsError(String message) {
        footerText.setText(getString(R.string.no_results));
        loadingDialog.dismissDialog(TAG);
        showSearchError(message);
    }

    /**
     * direction 0 puts the up arrow at the end side and 1 the down arrow; any other value leaves
     * the drawables unchanged.
     */
    private void setSortArrow(TextView textView, int direction) {
        if (direction == 0) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.up_arrow_drawable), null);
        } else if (direction == 1) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.drawable.down_arrow_drawable), null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    /**
     * Drops any search still waiting from an earlier keystroke.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        searchHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Each keystroke restarts the wait; for example, four letters typed 300 ms apart send one
     * search 1.5 s after the fourth.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        searchHandler.postDelayed(() -> updateSearchClearButton(editable), 1500);
    }

    /**
     * Chip row scroll callback. In Arabic the row is mirrored, so position 0 is the right end: the
     * next arrow hides there and the previous arrow uses the end-of-row check. Other languages use
     * the opposite pairing.
     */
    @Override
    public void onScrolled(int x, int scrollviewwidth, int oldX, int oldy) {
        if (AppPreferences.getLanguage().equals("ar")) {
            setNextArrowVisible(x);
            updatePreviousArrowOnLayout(x);
        } else {
            updatePreviousArrow(x);
            updateNextArrowOnLayout(x);
        }
    }

    /**
     * Each call records the scroll view's current width, which the comparison then uses.
     */
    private void updateNextArrowOnLayout(int x) {
        recordScrollWidth();
        Rect rect = new Rect();
        selectedServicesLayout.getDrawingRect(rect);
        // The arrow hides once x plus the view width reaches the row's right edge minus the
        // horizontal padding. For example, x 300, width 700, row right 1040 and padding 40 give
        // 1000 >= 1000, so it hides.
        if (x + scrollViewWidth >= (rect.right - (selectedServicesScroll.getPaddingStart() + selectedServicesScroll.getPaddingEnd()))) {
            nextImage.setVisibility(View.GONE);
        } else {
            nextImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same end-of-row test as updateNextArrowOnLayout, applied to the previous arrow for the
     * mirrored Arabic row.
     */
    private void updatePreviousArrowOnLayout(int x) {
        recordScrollWidth();
        Rect rect = new Rect();
        selectedServicesLayout.getDrawingRect(rect);
        if (x + scrollViewWidth >= (rect.right - (selectedServicesScroll.getPaddingStart() + selectedServicesScroll.getPaddingEnd()))) {
            previousImage.setVisibility(View.GONE);
        } else {
            previousImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For left-to-right languages: at scroll position 0 there is nothing to the left, so the
     * previous arrow hides.
     */
    private void updatePreviousArrow(int x) {
        if (x == 0) {
            previousImage.setVisibility(View.GONE);
        } else {
            previousImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Animates the camera to hold every given point with 100 px padding. newLatLngBounds can throw
     * while the map has no size yet, so a failure is logged and the camera stays where it is.
     */
    private void fitBoundsToPoints(List<TouchPoint> touchPoints) {
        // Get bounds of all touch points
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (TouchPoint point : touchPoints) {
            boundsBuilder.include(point.getPosition());
        }
        LatLngBounds bounds = boundsBuilder.build();
        try {
            // move camera
            googleMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Exception ex) {
            Logger.logDebug(TAG, ex.getMessage());
        }
    }

    /**
     * Returns the service center types of the stored sector from realm, or an empty list while
     * realm is not open, so callers can iterate without a null check.
     */
    private List<ServiceCenterTypes> loadServiceCenterTypes() {
        if (realm != null && !realm.isClosed()) {
            return realm.where(ServiceCenterTypes.class)
                    .equalTo("sectorId", AppPreferences.readString("category_id"))
                    .findAll();
        }
        return Collections.emptyList();
    }

    /**
     * Appends the title of each valid type whose id, a string parsed as a long, equals one of
     * serviceTypeIds. If the same id appears twice in the input, the title is added twice.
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
     * Reads the screen width in pixels and posts the arrow check, so it runs after the new chip is
     * laid out and getWidth is current.
     */
    private void updateSelectedServicesScroll() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;
        selectedServicesLayout.post(() -> updateNextArrowForWidth(width));
    }

    /**
     * Returns true for a click less than 1000 ms after the last accepted one, and only accepted
     * clicks move lastClickTime. For example, with clicks at 0, 600 and 1100 ms, the first and
     * third are accepted and the second is rejected.
     */
    private boolean isDoubleClick() {
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }

        return true;
    }
    /**
     * Turns map panning back on; the reverse of hideMyLocationButton.
     */
    private void showMyLocationButton() {
        if (googleMap != null) {
            googleMap.getUiSettings().setScrollGesturesEnabled(true);
        }
    }

    /**
     * Passed to setOnInfoWindowClickListener after the clusterManager one in setupClusterAndMap, so this is the last
     * value given to it.
     */
    private void setClusterItemClickListener() {
        googleMap.setOnInfoWindowClickListener(this::onMarkerClick);
    }

    /**
     * Sets loadingInProgress before the request goes out. The next result is then appended, and
     * showLoading leaves the blocking dialog alone while the footer spinner shows.
     */
    private void showLoadingFooter() {
        loadingInProgress = true;
        if (footerView.getVisibility() == View.GONE) {
            footerView.setVisibility(View.VISIBLE);
        }
        footerText.setText(getString(R.string.please_wait_query));
        if (footerProgress.getVisibility() == View.GONE) {
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears loadingInProgress, after which a result replaces the lists. Every result and error
     * path calls it.
     */
    private void hideLoadingFooter() {
        loadingInProgress = false;
        if (footerView.getVisibility() == View.VISIBLE) {
            footerView.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the chip row from the ids, keeping only ids found in sectorChannelTypes, in that
     * list's order. Arabic scrolls to the right end after layout and other languages scroll to the
     * left. The type panel is hidden in both branches.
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

    /**
     * Titles logged with each chip removal; collectServiceTypeTitles is what fills it.
     */
    private final List<String> serviceTypeTitles = new ArrayList<>();

    /**
     * Whatever the new checked state, a chip toggle removes its type from the filter, empties the
     * chip row, hides it and restarts the search at page 1.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        dismissCoachMarks();
        selectedServiceTypeIds.remove(((SectorChannelType) compoundButton.getTag()).getId());
        selectedServicesLayout.removeAllViews();
        selectedServicesScroll.setVisibility(View.GONE);
        pageNumber = 1;
        refreshTouchPoints();
        AnalyticsTracker.logMultipleServiceCenterTypes("MULTIPLE_SERVICECENTERTYPE_SELECTION", serviceTypeTitles);
    }

    /**
     * Sector search result. With loadingInProgress set the page is appended; otherwise all lists
     * and the id map are emptied first. With fine location granted and not refused, the list ends
     * sorted from highest csat down. The camera then clusters the current view and either fits the
     * results or returns to the user, and markers are redrawn from filteredChannels last.
     */
    @Override
    public void onSearchResults(List<TouchPoint> touchPoints, String totalTouchPoints, String count, int selectedServiceType, List<SectorChannelType> sectorChannelTypes, ArrayList<Channel> newList) {
        // Reset so the next onCameraIdle hides the search button.
        skipNextCameraIdle = false;
        Sector sector = selectedSector;
        facilitiesRecycler.setVisibility(View.VISIBLE);
        noServiceCenterText.setVisibility(View.GONE);
        Logger.logInfo(TAG, new com.google.gson.Gson().toJson(touchPoints));
        if (!loadingInProgress) {
            clearTouchPointData();
            touchPointsById.clear();
        }
        // this.touchPoints is the static list; the parameter of the same name shadows it.
        this.touchPoints.addAll(touchPoints);
        this.sectorChannelTypes.clear();
        this.sectorChannelTypes.addAll(sectorChannelTypes);
        channels.addAll(newList);
        filteredChannels.addAll(newList);
        if (!loadingInProgress && ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 && !locationPermissionDenied && this.touchPoints.size() >= 1) {
            Collections.sort(this.touchPoints, new RatingComparator());
        }
        updateSectorHeader(sector, totalTouchPoints, count);
        clearMissingMarker();

        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 && !locationPermissionDenied) {
            updateOrderButtons();
            // Reversing the ascending compareByRating sort puts the highest csat first; for
            // example, 3.5, 4.8 and -1 end as 4.8, 3.5, -1.
            Collections.sort(this.touchPoints, (a, b) -> compareByRating(a, b));
            Collections.reverse(this.touchPoints);
        }

        facilitiesAdapter.notifyDataSetChanged();
        if (AppUtils.isNotEmpty(this.touchPoints)) {
            onCameraIdle();
            if (AppPreferences.getMapZoomLevel().equals(Float.MIN_VALUE) && pannedLocation != null) {
                fitBoundsToPoints(touchPoints);
            } else if (pannedLocation == null && lastLocation != null) {

                // The flag is reset again after the camera call, so the idle event from this
                // animation hides the search button.
                zoomToLocation(DEFAULT_ZOOM, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                skipNextCameraIdle = false;
            }
        }
        hideLoadingFooter();
        onServiceTypeChanged(selectedServiceType);
        redrawMarkers();
    }

    /**
     * googleMap.clear() removes every map object, cluster markers, user marker and circles
     * included. So the user marker is drawn again first, then one plain marker per filtered
     * channel titled with its name. It needs both the map and lastLocation to be set.
     */
    private void redrawMarkers() {
        googleMap.clear();
        updateCurrentLocationMarker(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));

        for (Channel channel : filteredChannels) {
            googleMap.addMarker(new MarkerOptions().position(new LatLng(channel.getLatitude(), channel.getLongitude()))).setTitle(channel.getChannelName());
        }

    }

    /**
     * Search counterpart of onSearchResults. An empty result clears everything and shows "no
     * results".
     */
    @Override
    public void onTouchPointsLoaded(List<TouchPoint> touchPoints, List<SectorChannelType> sectorChannelTypes, ArrayList<Channel> newList) {
        loadingDialog.dismissDialog(TAG);// after fetching page hide progress bar.
        // Read before hideLoadingFooter clears it, so the append decision still matches the
        // request that produced this page.
        boolean appending = loadingInProgress;
        hideLoadingFooter();
        if (AppUtils.isNotEmpty(touchPoints)) {

            // A fresh query clears before adding; a page load appends.
            if (!appending) {
                clearTouchPointData();
            }
            this.touchPoints.addAll(touchPoints);
            this.sectorChannelTypes.addAll(sectorChannelTypes);
            channels.addAll(newList);
            filteredChannels.addAll(newList);
            facilitiesAdapter.notifyDataSetChanged();
        } else {
            clearTouchPointData();
            showNoResults();
        }
    }

    /**
     * Badge result callback; it forwards the selected type the same way a search result does.
     */
    @Override
    public void onBadgeLoaded(Integer selectedServiceType) {
        onServiceTypeChanged(selectedServiceType);
    }

    /**
     * Badge errors are only logged.
     */
    @Override
    public void showBadgeError(String error) {
        Logger.logInfo(TAG, error);
    }

    /**
     * Returning false leaves the default marker behaviour in place. Resetting the flag makes the
     * next onCameraIdle call hide the search button.
     */
    @Override
    public boolean onClusterItemClick(TouchPoint clusterItem) {
        clearMissingMarker();
        touchPointInfoWindow.setTouchPoint(clusterItem);
        skipNextCameraIdle = false;
        return false;
    }

    /**
     * Routes three request codes. For REQUEST_ENABLE_LOCATION, OK starts tracking, and cancel
     * marks location as refused, restyles the sort buttons and searches without it. For
     * REQUEST_CATEGORIES, OK resets paging, results and markers, looks up the stored sector again
     * and searches. For REQUEST_SETTINGS, OK only clears the missing-location marker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_ENABLE_LOCATION:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        locationTracker.startTracking(() -> noOp(), getContext());
                        break;
                    // RESULT_CANCELED runs on into default, which only breaks.
                    case Activity.RESULT_CANCELED:
                        locationPermissionDenied = true;
                        updateOrderButtons();
                        refreshTouchPoints();
                    default:
                        break;
                }
                break;
            case REQUEST_CATEGORIES:
                if (resultCode == Activity.RESULT_OK) {
                    clearNoMoreResults();
                    sectorChannelTypes.clear();
                    // The lists are emptied before reloadTouchPoints, so the first page of the new
                    // sector is not mixed with the old results.
                    touchPoints.clear();
                    facilitiesAdapter.notifyDataSetChanged();
                    clearMarkers();
                    selectedSector = findSelectedSector();
                    reloadTouchPoints();
                    if (selectedSector != null) {
                        categoryText.setText(selectedSector.getTitle());
                    }
                }
                if (resultCode == Activity.RESULT_CANCELED) {
                    Logger.logInfo(TAG, "Result cancelled");
                }
                break;
            case REQUEST_SETTINGS:
                requireActivity();
                if (resultCode == Activity.RESULT_OK) {

                    clearMissingMarker();
                }
                break;
        }
    }

    /**
     * Returns true, so the click is treated as handled. Setting the flag makes the next onCameraIdle call
     * show the search button.
     */
    @Override
    public boolean onClusterClick(com.google.maps.android.clustering.Cluster<TouchPoint> cluster) {
        clearMissingMarker();
        fitBoundsToPoints((List<TouchPoint>) cluster.getItems());
        skipNextCameraIdle = true;
        return true;
    }

    /**
     * Sort choices sent with each search. Each has its own button, kept in step by
     * updateOrderButtons.
     */
    public enum OrderBy {
        RECENTLY_EVALUATED,
        ASCENDING,
        DESCENDING,
        HIGHEST_EVALUATION,
        NEAREST
    }

    /**
     * Only inflates and keeps the root, in which showEnableLocationFragment and
     * hideEnableLocationFragment look up their container.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_home, container, false);
        return rootView;
    }

    /**
     * Read in onCameraIdle: false hides the search button and sets the flag to true, and true
     * shows the button. Cluster clicks set it; results, empty results and item clicks reset it.
     */
    private boolean skipNextCameraIdle = false;

    /**
     * Runs after each camera move and directly from onSearchResults. It loads clusters for the
     * visible bounds in the background, passes the zoom to the renderer and toggles the search
     * button. For example, results reset the flag, this idle hides the button and sets the flag,
     * and the idle after the user pans shows it.
     */
    @Override
    public void onCameraIdle() {

        new ClusterLoadTask().execute(googleMap.getProjection().getVisibleRegion().latLngBounds);
        if (clusterRenderer != null) {
            clusterRenderer.setZoomLevel(googleMap.getCameraPosition().zoom);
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

    /**
     * Sends every button click to onItemClicked and search box edits to the TextWatcher methods;
     * the back arrows are turned 180 degrees for Arabic. Every field used here is assigned in
     * readArguments, so that must have run first.
     */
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
     * Order matters: the receivers here are unregistered in onDestroy, realm must be open before sectors
     * are queried, and touchPointsById must exist before requestLocationPermission may call
     * setupClusterAndMap, which hands it to the renderer.
     */
    @Override
    protected void loadData() {
        initTouchPointLoader();
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(updateReceiver, new IntentFilter("com.evvaza.android.UPDATE_HOME_ACTIVITY"));// register selected services callback
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(coachMarkReceiver, new IntentFilter("com.evvaza.android.show_coachmark2"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(locationReceiver, new IntentFilter("com.evvaza.android.enable_location"));

        locationTracker = new LocationTracker();
        realm = Realm.getDefaultInstance();
        // Read again by scrollToSector when a sector is picked from the carousel.
        sectors = realm.where(Sector.class).findAll();

        servicesLayoutManager = new GridLayoutManager(getContext(), 1);
        servicesLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);

        if (servicesAdapter == null) {
            servicesAdapter = new CategoryAdapter(sectors);
            servicesRecycler.addItemDecoration(new GridSpacingItemDecoration(sectors.size(), 10, false));
        }

        servicesAdapter.setListener(this);

        servicesRecycler.setLayoutManager(servicesLayoutManager);
        servicesRecycler.setAdapter(servicesAdapter);
        servicesAdapter.notifyDataSetChanged();
        scrollToSector(sectors);

        touchPointsById = new HashMap<>();
        locationCircleHelper = new PulseCircleOverlay();

        // May call onLocationAvailable at once when permission is already granted; otherwise the
        // answer comes back in onRequestPermissionsResult.
        requestLocationPermission();
        database = com.google.firebase.database.FirebaseDatabase.getInstance();// firebase DB
        firebaseAuth = FirebaseAuth.getInstance();
        selectedSector = findSelectedSector();

        if (selectedSector != null) {
            categoryText.setText(selectedSector.getTitle());
        }

        // Searches at once with the argument location or (0, 0); a later fix triggers another
        // search through onLocationChangedSignificantly.
        refreshTouchPoints();
        updateOrderButtons();

    }

    /**
     * Lets other screens close both coach marks by broadcasting the hide action; it is registered
     * in readArguments.
     */
    BroadcastReceiver hideCoachMarkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.evvaza.android.hide_coachmark_home")) {
                hideCoachMarks();
            }
        }
    };

    /**
     * Dismisses each coach mark only when it exists and is showing, so it can run on every button
     * click.
     */
    private void hideCoachMarks() {
        if (searchCoachMark != null && searchCoachMark.isShowing()) {
            searchCoachMark.dismiss(true);
        }

        if (categoryCoachMark != null && categoryCoachMark.isShowing()) {
            categoryCoachMark.dismiss(true);
        }

    }

    /**
     * Once true, the category coach mark is not shown again. onFacilityClick sets it, and the
     * show_coachmark2 broadcast resets it.
     */
    boolean coachMarkShown = false;


    /**
     * Stores the map, hides its toolbar, installs the long-press handler and the raw style, then
     * sets up clustering if location permission is present.
     */
    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap2) {
        googleMap = googleMap2;
        googleMap2.getUiSettings().setMapToolbarEnabled(false);
        googleMap.setOnMapLongClickListener(this);
        googleMap2.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));
        setupClusterAndMap();
    }

    /**
     * Handles only request 2008 with exactly one result. If granted, it runs location setup, a new
     * search and a sort button refresh; if denied, it only sets the refused flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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
     * Two thresholds apply: a move of more than 20 m redraws the user marker, and more than 500 m
     * from the last fetch also reruns the search. For example, a fix 30 m away moves only the
     * marker. The first fix always refetches because lastFetchLocation is still null.
     */
    @Override
    public void onLocationReceived(Location location) {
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

    /**
     * The settings cannot be resolved, so the failure is recorded, which makes onLocationEnabled
     * skip the locale update, and the progress dialog is closed.
     */
    @Override
    public void onSettingsInadequate() {
        locationSettingsFailed = true;
        dismissProgress();
    }

    /**
     * Gives the button for orderBy a light green fill and white text and the others a green
     * border, and disables only the active one, so clicking it again does nothing. DESCENDING
     * falls into the final else. It returns early when detached, because the colours need a
     * context.
     */
    void updateOrderButtons() {

        if (getContext() == null) return;
        if (orderBy == OrderBy.HIGHEST_EVALUATION) {
            ratingText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            ratingText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_light_green));

            recentlyEvalText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            recentlyEvalText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            descButtonText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            descButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            ascText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            ascText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            nearestButtonText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            nearestButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            nearestButtonText.setEnabled(true);
            ratingText.setEnabled(false);
            recentlyEvalText.setEnabled(true);
            descButtonText.setEnabled(true);
            ascText.setEnabled(true);

        } else if (orderBy == OrderBy.RECENTLY_EVALUATED) {

            ratingText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_70BC89));
            ratingText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));

            recentlyEvalText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_light_green));
            recentlyEvalText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            descButtonText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            descButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            ascText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            ascText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            nearestButtonText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            nearestButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            ratingText.setEnabled(true);
            recentlyEvalText.setEnabled(false);
            nearestButtonText.setEnabled(true);
            descButtonText.setEnabled(true);
            ascText.setEnabled(true);
        } else if (orderBy == OrderBy.ASCENDING) {
            ratingText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_70BC89));
            ratingText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));

            recentlyEvalText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            recentlyEvalText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            descButtonText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            descButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            ascText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_light_green));
            ascText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            nearestButtonText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            nearestButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            ratingText.setEnabled(true);
            recentlyEvalText.setEnabled(true);
            descButtonText.setEnabled(true);
            ascText.setEnabled(false);
            nearestButtonText.setEnabled(true);

        } else if (orderBy == OrderBy.NEAREST) {
            ratingText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_70BC89));
            ratingText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));

            recentlyEvalText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            recentlyEvalText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            descButtonText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            descButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            ascText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            ascText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            nearestButtonText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_light_green));
            nearestButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            ratingText.setEnabled(true);
            recentlyEvalText.setEnabled(true);
            descButtonText.setEnabled(true);
            ascText.setEnabled(true);
            nearestButtonText.setEnabled(false);

        } else {
            ratingText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_70BC89));
            ratingText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));

            recentlyEvalText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            recentlyEvalText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            descButtonText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_light_green));
            descButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

            ascText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            ascText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            nearestButtonText.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_border_green));
            nearestButtonText.setTextColor(ContextCompat.getColor(getContext(), R.color.green_71bd8b));

            ratingText.setEnabled(true);
            recentlyEvalText.setEnabled(true);
            descButtonText.setEnabled(false);
            ascText.setEnabled(true);
            nearestButtonText.setEnabled(true);
        }
    }

    /**
     * Binds views and presenters. The map loads asynchronously, and clustering is set up once the
     * map arrives in onMapReady.
     */
    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {

        TextView appBarTitle = view.findViewById(R.id.appBarTitle);
        touchPointInfoWindow = new TouchPointMarkerAdapter(getContext()); // Initialize info window adapter
        searchPresenter = new SearchPresenter();
        searchPresenter.attachView(this);
        // Fixed fallback coordinates, used until a panned_location argument or a fix replaces
        // them.
        defaultLocation = new LatLng(24.713552, 46.675296);
        loadingDialog = new LoadingDialog(getContext());
        progressDialog = new LoadingDialog(getContext());
        markers = new ArrayList<>();
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.evvazaMapView);
        myLocationImage = view.findViewById(R.id.img_my_location);
        facilitiesRecycler = view.findViewById(R.id.rv_facilities);

        // The adapter holds filteredChannels itself, so changes to that list appear after a notify
        // on facilitiesAdapter.
        SearchResultsAdapter searchResultsAdapter = new SearchResultsAdapter(getContext(), filteredChannels, this);
        facilitiesAdapter = new HeaderFooterAdapter<>(searchResultsAdapter);

        facilitiesLayoutManager = new LinearLayoutManager(getContext());
        facilitiesRecycler.setLayoutManager(facilitiesLayoutManager);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        footerView = inflater.inflate(R.layout.search_activity_recycler_footer, facilitiesRecycler, false);
        footerProgress = footerView.findViewById(R.id.search_footer_progress);
        footerProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.tea_green), PorterDuff.Mode.SRC_IN);

        facilitiesRecycler.addItemDecoration(new SpacingItemDecoration(getContext(), R.dimen.recycler_spacing_decoration_12));
        facilitiesAdapter.addFooter(footerView);
        facilitiesRecycler.setAdapter(facilitiesAdapter);
        facilitiesAdapter.notifyDataSetChanged();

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
            mapFragment.getMapAsync(this);
        }

        facilitiesRecycler.addOnScrollListener(scrollListener);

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
            nextImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_green_left));
            previousImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_green_left));
        }
        final String title;
        if (AppPreferences.getServiceType().equals("E_SERVICE")) {
            title = getString(R.string.e_service);
            searchEditText.setHint(R.string.search_about_eservice);
            nearestButtonText.setVisibility(View.GONE);
            mapButton.setVisibility(View.GONE);
        } else {
            title = getString(R.string.service_center);
            searchEditText.setHint(R.string.search_about_center);
        }
        appBarTitle.setText(title);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getParcelable("panned_location") != null)
                defaultLocation = bundle.getParcelable("panned_location");
        }
        if (bundle != null) {
            // current_location may arrive as a LatLng, as buildMapArguments writes it, or as a
            // Location; any other value leaves lastLocation unchanged.
            android.os.Parcelable current = bundle.getParcelable("current_location");
            if (current instanceof LatLng) {
                lastLocation = new Location("current_location");
                lastLocation.setLatitude(((LatLng) current).latitude);
                lastLocation.setLongitude(((LatLng) current).longitude);
            } else if (current instanceof Location) {
                lastLocation = (Location) current;
            }
        }
        if (bundle != null) {
            // Any other searchType, or none, keeps the normal sector search.
            categorySearchMode = bundle.getInt("searchType") == 102;

        }
        if (showCoachMarksFlag) {
            showSearchCoachMark();

        }
        // Unregistered in onDestroyView, not in onDestroy like the receivers from loadData.
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(hideCoachMarkReceiver,
                        new IntentFilter("com.evvaza.android.hide_coachmark_home"));
    }

    /**
     * Click router for the views wired in findViews. Sort buttons set orderBy, restart at page 1,
     * restyle and scroll the list to the top. The map button needs granted and not refused
     * location, and otherwise opens LocationError.
     */
    @Override
    public void onItemClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_categories_action_home) {
            dismissCoachMarks();
            Bundle args = buildMapArguments();
            AnalyticsTracker.trackUserEvent("SECTOR_SELECTED");
            Navigator.getInstance().openCategoryForResult(requireActivity(), args, REQUEST_CATEGORIES);
        } else if (id == R.id.tv_bottom_sheet_handle) {
            hideCoachMarks();
        } else if (id == R.id.img_my_location) {
            dismissCoachMarks();

            if (lastLocation != null)
                zoomToLocation(DEFAULT_ZOOM, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
            else
                zoomToLocation(DEFAULT_ZOOM, defaultLocation);
            AnalyticsTracker.trackUserEvent("USER_CURRENT_LOCATION");

        } else if (id == R.id.img_edit_profile_home) {
            dismissCoachMarks();
            Navigator.getInstance().openProfile(requireBaseActivity());
        } else if (id == R.id.img_previous) {
            selectedServicesScroll.fullScroll(AppPreferences.getLanguage().equals("ar") ? View.FOCUS_RIGHT : View.FOCUS_LEFT);
        } else if (id == R.id.img_next) {
            selectedServicesScroll.fullScroll(AppPreferences.getLanguage().equals("ar") ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
        } else if (id == R.id.btn_search) {
            // The camera target becomes the search centre and the visible area sets the radius. A
            // result of 0 km falls back to 8, and the radius is stored for later
            // refreshTouchPoints calls.
            pannedLocation = googleMap.getCameraPosition().target;
            searchButton.setVisibility(View.GONE);

            long searchRadius = computeSearchRadiusKm(googleMap.getProjection().getVisibleRegion());
            if (searchRadius == 0) searchRadius = 8;
            AppPreferences.setMapRadius((int) searchRadius);// save radius for further calls
            // reorder according to distance
            orderBy = OrderBy.NEAREST;
            pageNumber = 1;
            fetchTouchPoints(
                    pannedLocation.latitude,
                    pannedLocation.longitude,
                    searchRadius, buildCategoryIdsArray());


        } else if (id == R.id.btn_isRating_text) {
            dismissCoachMarks();
            orderBy = OrderBy.HIGHEST_EVALUATION;
            pageNumber = 1;
            updateOrderButtons();
            refreshTouchPoints();
            facilitiesRecycler.smoothScrollToPosition(0);
        } else if (id == R.id.menu_Img) {
            if (getCategoriesActivity() != null) {
                getCategoriesActivity().refresh();
            }

        } else if (id == R.id.btn_recently_eval_text) {
            dismissCoachMarks();
            orderBy = OrderBy.RECENTLY_EVALUATED;
            pageNumber = 1;
            updateOrderButtons();
            refreshTouchPoints();
            facilitiesRecycler.smoothScrollToPosition(0);
        } else if (id == R.id.btn_desc_text) {
            dismissCoachMarks();
            orderBy = OrderBy.DESCENDING;
            pageNumber = 1;
            updateOrderButtons();
            refreshTouchPoints();
            facilitiesRecycler.smoothScrollToPosition(0);
        } else if (id == R.id.btn_asc_text) {
            dismissCoachMarks();
            orderBy = OrderBy.ASCENDING;
            pageNumber = 1;
            updateOrderButtons();
            refreshTouchPoints();
            facilitiesRecycler.smoothScrollToPosition(0);
        } else if (id == R.id.btn_nearest) {
            dismissCoachMarks();
            orderBy = OrderBy.NEAREST;
            pageNumber = 1;
            updateOrderButtons();

            refreshTouchPoints();
            facilitiesRecycler.smoothScrollToPosition(0);
        } else if (id == R.id.img_back) {
            dismissCoachMarks();
            clearMarkers();
            requireActivity().onBackPressed();
        } else if (id == R.id.img_back1) {
            dismissCoachMarks();
            clearMarkers();
            requireActivity().onBackPressed();
        } else if (id == R.id.map_btn) {
            dismissCoachMarks();
            searchQuery = "";
            if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0 && !locationPermissionDenied) {
                showCoachMarksFlag = false;
                if (lastLocation != null)
                    zoomToLocation(DEFAULT_ZOOM, new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                else
                    zoomToLocation(DEFAULT_ZOOM, defaultLocation);
                AnalyticsTracker.trackUserEvent("USER_CURRENT_LOCATION");
                hideCoachMarks();
                redrawMarkers();
                rootLayout.setVisibility(View.VISIBLE);
            } else {
                startActivity(new Intent(requireActivity(), LocationError.class));
                requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            }
        } else if (id == R.id.filter_map) {
            dismissCoachMarks();
            FilterBottomSheetDialogFragment bottomDialog = new FilterBottomSheetDialogFragment();
            bottomDialog.setListener(this);
            SectorChannels sectorChannels = new SectorChannels(sectorChannelTypes);
            Bundle args = new Bundle();
            // The sheet gets only the first selected type id, or 0 when none is selected.
            args.putInt("filteredServiceType", selectedServiceTypeIds.isEmpty() ? 0 : selectedServiceTypeIds.get(0));
            args.putSerializable("sectorChannels", sectorChannels);
            bottomDialog.setArguments(args);

            bottomDialog.show(requireActivity().getSupportFragmentManager(), FilterBottomSheetDialogFragment.TAG);
        } else if (id == R.id.filter_text) {
            dismissCoachMarks();
            FilterBottomSheetDialogFragment bottomDialog = new FilterBottomSheetDialogFragment();
            bottomDialog.setListener(this);
            Bundle args = new Bundle();

            args.putInt("filteredServiceType", selectedServiceTypeIds.isEmpty() ? 0 : selectedServiceTypeIds.get(0));
            args.putSerializable("sectorChannels", new SectorChannels(sectorChannelTypes));
            bottomDialog.setArguments(args);

            bottomDialog.show(requireActivity().getSupportFragmentManager(), FilterBottomSheetDialogFragment.TAG);
        } else if (id == R.id.close_img) {
            dismissCoachMarks();
            // setText("") also goes through the TextWatcher, which posts a search with the empty
            // query 1.5 s later.
            searchEditText.setText("");
            searchQuery = "";
            closeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_close_24));
            closeImage.setEnabled(false);
        }
    }

    /**
     * Empty result. With a text query the lists clear and the footer shows no results; without
     * one, paging stops through setRefreshing. Either way the header shows zero, the list is
     * swapped for the no-service-center text and map and lists are cleared. With no panned centre
     * the camera returns to the user.
     */
    @Override
    public void onSearchEmpty() {
        skipNextCameraIdle = false;
        if (!searchQuery.isEmpty()) {
            clearTouchPointData();
            showNoResults();
        } else
            setRefreshing(true);
        hideLoadingFooter();

        updateSectorHeader(selectedSector, "0", "0");
        if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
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
     * Closes any showing coach marks, then builds the search mark over the search box, with
     * showCategoryCoachMarkIfVisible as its close callback, and shows it after 100 ms. When
     * createCoachMark returns null, the category mark is tried directly under the same flags.
     */
    private void showSearchCoachMark() {
        if (searchCoachMark != null && searchCoachMark.isShowing()) {
            searchCoachMark.dismiss(false);
        }
        if (categoryCoachMark != null && categoryCoachMark.isShowing()) {
            categoryCoachMark.dismiss(false);
        }
        AppConstants.EvvazaCoachMarks tag = AppConstants.EvvazaCoachMarks.SEARCH_NEAR_SERVICE;

        searchCoachMark = UiHelper.createCoachMark(tag, requireBaseActivity(), searchEditText, this::showCategoryCoachMarkIfVisible);
        if (searchCoachMark != null) {
            if (searchCoachMark.isShowing()) {
                searchCoachMark.dismiss(true);
            }
            UiHelper.showCoachMarkDelayed(tag, searchCoachMark, requireBaseActivity(), 100);
        } else {

            if (showCoachMarksFlag && !coachMarkShown) {
                showCategoryCoachMark();
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * While the map layout is visible, it hides it, takes the query from the search box if
     * non-empty, searches again, clears the markers and returns true. Otherwise it empties the
     * shared static lists and returns false.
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Makes the status bar transparent, passing the activity through a weak reference.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setTransparentStatusBar(new WeakReference<>(requireActivity()), 0);
    }

    /**
     * Undoes view-scoped state: it closes the coach marks, clears the type filter, map markers and
     * panned centre, removes the tracker listeners and unregisters the receiver added in
     * readArguments.
     */
    @Override
    public void onDestroyView() {
        hideCoachMarks();
        selectedServiceTypeIds.clear();
        clearMarkers();
        pannedLocation = null;
        locationTracker.clearListeners();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(hideCoachMarkReceiver);
        super.onDestroyView();
    }

    /**
     * True from showLoadingFooter until hideLoadingFooter. The result callbacks append while it is
     * set, and showLoading leaves the full dialog alone.
     */
    private boolean loadingInProgress;

    /**
     * Presenter loading callback. endReached follows loading on every call, which pauses paging;
     * the blocking dialog is shown or hidden only for first-page loads.
     */
    @Override
    public void showLoading(boolean loading, boolean force) {
        endReached = loading;
        if (!loadingInProgress) {
            if (loading)
                loadingDialog.showDialog(TAG, force);
            else {
                loadingDialog.dismissDialog(TAG);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hides the keyboard as well as the coach marks; it runs before most user actions.
     */
    public void dismissCoachMarks() {
        UiHelper.hideKeyboard(getView());
        hideCoachMarks();
    }

    /**
     * Replaces the type filter with the single id in longListOfIds, where 0 means none, rebuilds
     * the chips and searches again from page 1.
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
                pageNumber = 1;
                refreshTouchPoints();
            }
        }
    };
    /**
     * Location was enabled elsewhere. If permission is now granted, location setup runs; the
     * search and the sort button refresh run either way.
     */
    BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.evvaza.android.enable_location")) {
                if (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    onLocationAvailable();
                }
                refreshTouchPoints();
                updateOrderButtons();
            }
        }
    };
    /**
     * Allows the coach marks to show again and restarts them from the search mark.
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
     * Releases what loadData acquired: realm, the presenter links, the dialog, the three receivers
     * and the tracker. The tracker is set to null so later requestLocationUpdates calls skip it.
     * Because realm is closed first, later findSelectedSector calls return null.
     */
    @Override
    public void onDestroy() {
        realm.close();
        removeLocationCallbacks();
        dismissProgress();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(coachMarkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(locationReceiver);
        if (searchPresenter != null && searchPresenter.isViewAttached(this)) {
            searchPresenter.detachView(this);
        }
        hideCoachMarks();
        locationTracker.stopLocationUpdates();
        locationTracker.clearListeners();
        locationTracker = null;
        super.onDestroy();

    }

    /**
     * Closes the location progress dialog only while it is showing.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismissDialog(TAG);
            }
        }
    }

    /**
     * Shown by requestLocationUpdates while waiting for location. It is separate from
     * loadingDialog, which covers searches.
     */
    private LoadingDialog progressDialog;
    /**
     * Ignores calls made before the map is ready or without a target, then copies the point into a
     * new LatLng before moving.
     */
    private void zoomToLocation(float zoom, LatLng latLng2) {
        if (googleMap != null && latLng2 != null) {
            LatLng latLng = new LatLng(latLng2.latitude, latLng2.longitude);
            moveCamera(latLng, zoom);
        }
    }

    /**
     * A tap anywhere on the map drops the long-press marker.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        clearMissingMarker();
    }

    /**
     * Starts a reverse geocode; handleCountryMessage adds the marker only when the reply comes
     * back, not at the moment of the press.
     */
    @Override
    public void onMapLongClick(LatLng latLng) {
        GeocoderHelper.getInstance()
                .requestAddress(latLng.latitude, latLng.longitude, getContext(), new Handler(msg -> handleCountryMessage(latLng, msg)));
    }

    /**
     * channels holds every channel from the results so far, and filteredChannels is the subset
     * shown in the list and on the map. Both grow together on appends, and clearTouchPointData
     * empties both.
     */
    private final ArrayList<Channel> channels = new ArrayList<>();
    private final ArrayList<Channel> filteredChannels = new ArrayList<>();


    /**
     * Opens the detail screen for a list item, passing the ids, name, rating, evaluation count
     * and, when present, the presenter's query as nextUrl. When offline the click does nothing.
     * While coach marks are enabled, coachMarkShown is set so the category mark does not return.
     */
    @Override
    public void onFacilityClick(Channel channel) {
        if (isNetworkAvailable()) {
            Bundle args = new Bundle();
            String touchPointId = channel.getId().toString();
            args.putString("ministryId", channel.getSectorId().toString());
            args.putString("touchPointId", touchPointId);
            args.putString("serviceName", channel.getChannelName());
            args.putDouble("serviceRate", channel.getCsat());
            args.putInt("evaluationsCount", channel.getTotalEvaluationCount());
            if (touchPointLoader != null && touchPointLoader.getQuery() != null) {
                args.putString("nextUrl", touchPointLoader.getQuery());
            }
            dismissCoachMarks();
            BaseFragment fragment = TouchPointDetailFragment.newInstance();
            fragment.setArguments(args);
            if (showCoachMarksFlag) {

                coachMarkShown = true;
                requireBaseActivity().navigateTo("touch_point_detail", fragment, null);
                hideCoachMarks();
            } else {
                requireBaseActivity().navigateTo("touch_point_detail", fragment, null);
            }
            trackChannelSelection(channel);
        }
    }

    /**
     * Sends the tapped channel to analytics.
     */
    private void trackChannelSelection(Channel channel) {
        AnalyticsTracker.logServiceCenterInfoWindow(channel);
    }

    /**
     * Logs the sector title to analytics, and skips sectors that have no title.
     */
    private void trackSectorSelection(Sector sector) {
        if (sector != null && sector.getTitle() != null) {
            AnalyticsTracker.logSectorName("ACTION_SECTOR_SELECTION", sector.getTitle());
        }

    }

    /**
     * Keeps only channels whose type id is in the selection, then redraws markers and the list.
     * With an empty selection the list becomes empty.
     */
    private void filterChannelsByType() {
        filteredChannels.clear();
        for (Channel channel : channels) {
            if (selectedServiceTypeIds.contains(channel.getChannelTypeId())) {
                filteredChannels.add(channel);
            }
        }
        redrawMarkers();
        facilitiesAdapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match using Locale.US lowering, so "clinic" matches "Main
     * Clinic", and a non-blank name is stored as the query. Blank input clears searchQuery,
     * restores all channels and applies the type filter again if one is set.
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
        facilitiesAdapter.notifyDataSetChanged();
    }

    /**
     * Carousel pick. It ignores null or id-less sectors and clicks within 1 s of the last one,
     * then stores the id and resets filters, sort, page and search text. It searches unless the
     * activity was started for a result. The TextWatcher is removed around setText so clearing the
     * box does not post a second search.
     */
    @Override
    public void onCategorySelected(Sector newCategory) {
        if (newCategory == null || TextUtils.isEmpty(newCategory.getId())) {
            return;
        }

        if (!isDoubleClick()) {
            dismissCoachMarks();
            trackSectorSelection(newCategory);
            AppPreferences.writeString("category_id", newCategory.getId());
            selectedSector = findSelectedSector();
            updateServiceSelection();
            scrollToSector(sectors);
            selectedServicesScroll.setVisibility(View.GONE);
            selectedServiceTypeIds.clear();
            orderBy = OrderBy.HIGHEST_EVALUATION;
            updateOrderButtons();
            pageNumber = 1;
            updateSelectedServices(selectedServiceTypeIds);
            searchEditText.removeTextChangedListener(this);
            searchEditText.setText("");
            searchQuery = "";
            searchEditText.addTextChangedListener(this);

            if (isCategoryEmpty()) {
                requireBaseActivity().showMessage(getString(R.string.no_category_selected));
            } else if (requireActivity().getCallingActivity() != null) {
                AppPreferences.readString("category_id");
                onCategoryPickedFromCaller();
            } else {
                refreshTouchPoints();
                facilitiesRecycler.scrollToPosition(0);
                facilitiesAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the sector coach mark over the carousel when this fragment is the current one in
     * layout_content and the flags allow. It records the mark as shown in preferences before
     * displaying it, and swallows any exception.
     */
    private void showCategoryCoachMark() {
        try {
            Fragment fragment = requireActivity().getSupportFragmentManager().findFragmentById(R.id.layout_content);
            if (fragment instanceof HomeFragment && fragment.isAdded()
                    && !coachMarkShown && showCoachMarksFlag) {
                if (categoryCoachMark != null && categoryCoachMark.isShowing()) {
                    categoryCoachMark.dismiss(false);
                }
                AppConstants.EvvazaCoachMarks tag = AppConstants.EvvazaCoachMarks.CHANGE_SECTOR;
                categoryCoachMark = UiHelper.createCoachMark(tag,
                        requireBaseActivity(), servicesRecycler, null);
                AppPreferences.setCoachmarkShown(true);
                if (categoryCoachMark != null) {

                    if (categoryCoachMark.isShowing()) {
                        categoryCoachMark.dismiss(true);
                    }
                    UiHelper.showCoachMarkDelayed(tag, categoryCoachMark, requireBaseActivity(), 100);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the location pair for the sector picker. current_location is the last fix or else
     * defaultLocation; panned_location is the panned centre, or the same value as current_location
     * when nothing was panned.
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

    /**
     * Builds the bitmap descriptor for the drawable iconRes.
     */
    @NonNull
    private com.google.android.gms.maps.model.BitmapDescriptor createMarkerIcon(int iconRes, int pulseRes) {
        return com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(iconRes);
    }

    /**
     * Returns the position of the stored sector id in sectors, compared ignoring case, or -1 when
     * it is absent.
     */
    private int indexOfSelectedSector(List<Sector> sectors) {
        String categoryId = AppPreferences.readString("category_id");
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
