/*
 * Drives a facility search screen that shows results in a paged list and loads them in one of two
 * modes chosen from the arguments: a text search through SearchPresenter or a location search
 * through HomePresenter. Typing, scrolling near the end and the initial load each start a request.
 * For scroll and typing the request goes through fetchTouchPoints, which records whether it
 * appends a page and, in location mode, which page number to send. The presenters answer through
 * the callback methods, which replace or extend the channel list the adapter renders and switch
 * one footer row between a wait message, a no-results message and hidden. The flags canLoadMore,
 * loadingShown and allTouchPointsLoaded gate scroll paging, and edits to the query clear
 * allTouchPointsLoaded.
 */
package com.evvaza.android.flows.search;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.TouchPointList;
import app.callbacks.TouchPointSearch;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.home.HomeFragment;
import com.evvaza.android.flows.home.HomePresenter;
import com.evvaza.android.flows.home.SearchResultsAdapter;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailFragment;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.newwataniresponses.entities.SectorChannelType;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.ResourceUtils;
import com.evvaza.android.utils.UiHelper;

import customview.views.CustomEditText;
import customview.views.HeaderFooterAdapter;
import customview.views.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchFacilityFragment extends BaseFragment
        implements TextWatcher, TouchPointSearch.ViewCallback, SearchResultsAdapter.OnFacilityClickListener, TouchPointList.ViewCallback {

    /**
     * Used as the log tag and as the key passed to both showDialog and dismissDialog on the
     * loading dialog.
     */
    private static final String TAG = "com.evvaza.android.flows.search.a";

    View rootView;
    private CustomEditText searchEditText;
    private ImageView closeButton;
    private SearchPresenter searchPresenter;
    /**
     * Accumulates the raw results in step with channels; the adapter is given channels, not this
     * list.
     */
    private List<TouchPoint> touchPoints;
    private HeaderFooterAdapter<SearchResultsAdapter> touchPointAdapter;
    private LinearLayoutManager layoutManager;
    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgressBar;
    /**
     * Set from showLoading. When it is false, the scroll gate below opens even if canLoadMore
     * is false.
     */
    private boolean loadingShown = true;
    /**
     * Set by every fetchTouchPoints call that passes the network check; the result callbacks read
     * it to decide between appending and replacing.
     */
    private boolean isPaginating;
    /**
     * Set only through setRefreshing, which onSearchEmpty calls with true; while set, scroll
     * paging stops until a text change clears it.
     */
    private boolean allTouchPointsLoaded;
    private String searchQuery = "";
    /**
     * Cleared when scrolling starts a next-page load and set back to true only when the search box
     * becomes empty.
     */
    private boolean canLoadMore = true;
    private HomePresenter touchPointsPresenter;
    /**
     * Stays true unless the arguments carry a searchType other than 102.
     */
    private boolean useTextSearch = true;
    /**
     * Centre of the location search; it falls back to currentLocation on the first location fetch
     * if the arguments gave none.
     */
    private LatLng pannedLocation;
    /**
     * Location mode needs this from the arguments, since fetchTouchPoints reads its latitude and
     * longitude directly.
     */
    private LatLng currentLocation;
    /**
     * The same list instance is handed to the adapter, so it is only cleared and appended, never
     * reassigned.
     */
    private ArrayList<Channel> channels;
    private List<SectorChannelType> sectorChannelTypes;
    private boolean locationPermissionGranted = false;
    /**
     * Sent with every location search. It advances for a next-page request and goes back to 1
     * for a fresh request.
     */
    private Integer pageNumber = 1;
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy > 0) { // Scrolling down
                // As the calls show, pastVisibleItems holds the number of attached rows,
                // visibleItemCount the adapter's total and totalItemCount the first visible
                // position.
                int pastVisibleItems = layoutManager.getChildCount();
                int visibleItemCount = layoutManager.getItemCount();
                int totalItemCount = layoutManager.findFirstVisibleItemPosition();

                // Load the next page once the end of the list is reached, unless a load is pending or everything is loaded
                if ((!loadingShown || canLoadMore) && !allTouchPointsLoaded) {
                    // Example: 8 attached rows starting at position 42 with 50 items gives 8 + 42
                    // >= 50, so the next page starts; at position 41 it does not.
                    if ((pastVisibleItems + totalItemCount) >= visibleItemCount) {

                        // Closing canLoadMore keeps later scroll events from firing more requests
                        // while loadingShown stays true.
                        canLoadMore = false;
                        showLoadingFooter();

                        // fetchTouchPoints picks the loader by mode and asks for an appended
                        // next page.
                        fetchTouchPoints(true);
                    }
                } else {
                    if (allTouchPointsLoaded)
                        Logger.logError(TAG, "areAllTouchPointsLoaded is true");
                }
            }
        }
    };

    /**
     * Stores the flag only; no indicator is drawn here.
     */
    @Override
    public void showLoading(boolean show, boolean cancelable) {
        this.loadingShown = show;
    }

    /**
     * No arguments are attached, so the fragment starts in text search with no locations.
     */
    public static BaseFragment newInstance() {
        return new SearchFacilityFragment();
    }

    /**
     * Starts the first page in the current mode under a non-cancelable loading dialog that the
     * callbacks dismiss. Text mode calls searchByText directly, so it skips the network check in
     * fetchTouchPoints.
     */
    @Override
    protected void loadData() {

        // Only records the permission state; the fetches below run whether or not it is granted.
        if (ContextCompat.checkSelfPermission(requireBaseActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationPermissionGranted = true;
        }

        loadingDialog = new LoadingDialog(requireBaseActivity());

        if (!useTextSearch) {
            loadingDialog.showDialog(TAG, false);
            fetchTouchPoints(false);
        } else {
            loadingDialog.showDialog(TAG, false);
            searchByText(false);
        }
    }

    /**
     * Attaches both presenters before any fetch, because SearchPresenter.loadTouchPoints throws
     * when no view is attached. It also assigns every view field that findViews and the callbacks
     * use.
     */
    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {
        touchPointsPresenter = new HomePresenter();
        touchPointsPresenter.attachView(this);

        searchPresenter = new SearchPresenter();
        searchPresenter.attachView(this);

        Bundle bundle = getArguments();
        if ((bundle != null) && (bundle.getParcelable("panned_location") != null))
            pannedLocation = (LatLng) bundle.getParcelable("panned_location");

        if ((bundle != null) && (bundle.getParcelable("current_location") != null))
            currentLocation = (LatLng) bundle.getParcelable("current_location");

        // When searchType is absent getInt returns 0, which selects location search; only a
        // missing bundle keeps the default text search.
        if (bundle != null) {
            // Search type 102 selects the text search
            useTextSearch = ((bundle.getInt("searchType")) == 102);
        }

        touchPoints = new ArrayList<>();
        sectorChannelTypes = new ArrayList<>();
        channels = new ArrayList<>();

        searchEditText = view.findViewById(R.id.actv_search_facilities);
        // Typed characters pass through the special-character filter before any query is built
        // from them.
        searchEditText.setFilters(new InputFilter[]{ResourceUtils.getSpecialCharFilter()});
        closeButton = view.findViewById(R.id.close_img);
        RecyclerView searchResultsRecyclerView = view.findViewById(R.id.rv_search_facilities);
        // The adapter renders the channels list directly, so the callbacks update it by changing
        // that list and calling notifyDataSetChanged.
        SearchResultsAdapter searchResultsAdapter = new SearchResultsAdapter(requireBaseActivity(), channels, this);
        touchPointAdapter = new HeaderFooterAdapter<>(searchResultsAdapter);

        layoutManager = new LinearLayoutManager(requireBaseActivity());
        searchResultsRecyclerView.setLayoutManager(layoutManager);

        footerView = LayoutInflater.from(requireBaseActivity()).inflate(R.layout.search_activity_recycler_footer, searchResultsRecyclerView, false);
        footerText = footerView.findViewById(R.id.search_footer_text);
        footerProgressBar = footerView.findViewById(R.id.search_footer_progress);
        footerProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(requireBaseActivity(), R.color.tea_green), PorterDuff.Mode.SRC_IN);

        searchResultsRecyclerView.addItemDecoration(new SpacingItemDecoration(requireBaseActivity(), R.dimen.recycler_spacing_decoration_12));
        // The single footer is added before the adapter is set; the show and hide helpers below
        // only change its visibility and text.
        touchPointAdapter.addFooter(footerView);
        searchResultsRecyclerView.setAdapter(touchPointAdapter);
        touchPointAdapter.notifyDataSetChanged();

        searchResultsRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Reports the query current when the results arrive, with the size of this page only, not the
     * accumulated total.
     */
    private void logSearchAnalytics(List<TouchPoint> results) {
        if (results == null) return;
        String screen = "Search_screen";
        AnalyticsTracker.logSearchResults(screen, searchQuery, results.size());
    }

    /**
     * The third argument is true when the stored service type equals E_SERVICE. In this mode
     * paging rests on the fetchMore flag and pageNumber is not sent. A detached view makes the
     * presenter throw, which is only logged.
     */
    private void searchByText(boolean fetchMore) {
        try {
            searchPresenter.loadTouchPoints(searchQuery, fetchMore, AppPreferences.getServiceType().equals("E_SERVICE"));
        } catch (IllegalAccessException ie) {
            Logger.logError(TAG, ie.getMessage());
        }
    }

    /**
     * Relies on readArguments having assigned searchEditText and closeButton; close clicks come
     * back through onItemClicked.
     */
    @Override
    protected void findViews(View rootView) {
        searchEditText.addTextChangedListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onItemClicked(View view) {
        // Hides the keyboard both from the fragment view and through the activity before going
        // back.
        if (view.getId() == R.id.close_img) {
            UiHelper.hideKeyboard(getView());
            UiHelper.hideKeyboardFromActivity(requireBaseActivity());
            requireBaseActivity().onBackPressed();
        }
    }

    /**
     * Runs on every edit and starts a fresh first-page request each time; offline nothing happens.
     * Clearing the box restores canLoadMore and an empty query. Any other text first clears the
     * list and shows the wait footer, so old rows vanish while the request runs.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if(isNetworkAvailable()) {
            // In case of empty search box put 'canLoadMore' the default value.
            if (s.toString().length() == 0) {
                canLoadMore = true;
                searchQuery = "";
                resetAllLoadedFlag();
                fetchTouchPoints(false);
            } else {
                if (s.toString().length() > 0) {
                    resetAllLoadedFlag();
                    clearResults();
                    showLoadingFooter();
                    searchQuery = s.toString();
                    fetchTouchPoints(false);
                }
            }
        }
    }

    private void showLoadingFooter() {
        if (footerView.getVisibility() == View.GONE) {
            footerView.setVisibility(View.VISIBLE);
        }
        footerText.setText(getString(R.string.please_wait_query));
        if(footerProgressBar.getVisibility()==View.GONE)
            footerProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Offline this does nothing, leaving isPaginating and pageNumber as they were.
     */
    private void fetchTouchPoints(boolean fetchMore) {

        if (isNetworkAvailable()) {

            isPaginating = fetchMore;

            if (!useTextSearch) {
                // The current position is passed as a Location tagged with the GPS provider, built
                // from currentLocation.
                Location currentPosition = new Location(LocationManager.GPS_PROVIDER);
                currentPosition.setLatitude(currentLocation.latitude);
                currentPosition.setLongitude(currentLocation.longitude);

                if (pannedLocation == null)
                    pannedLocation = currentLocation;

                // Example: with pages 1 and 2 loaded, a scroll sends 3; a text change sends 1
                // again.
                pageNumber = fetchMore ? pageNumber + 1 : 1;
                try {
                    // Results are requested in RECENTLY_EVALUATED order around pannedLocation,
                    // with an empty list argument and the current query.
                    touchPointsPresenter.searchTouchPoints(null, pannedLocation, null, currentPosition, HomeFragment.OrderBy.RECENTLY_EVALUATED, pageNumber, new ArrayList<>(), searchQuery);
                } catch (IllegalAccessException e) {
                    Logger.logError(TAG, e.getMessage());
                }
            } else {
                searchByText(fetchMore);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Text-mode handler: a first page replaces the list and a next page appends. Results, channels
     * and ministries are added together, then the footer is hidden and the page is logged.
     */
    @Override
    public void onSearchResults(List<TouchPoint> results, String nextCursor,
                                String previousCursor, int total,
                                List<SectorChannelType> ministries, ArrayList<Channel> channels) {

        loadingDialog.dismissDialog(TAG);
        if (!isPaginating) {
            clearResults();
        }
        this.touchPoints.addAll(results);
        this.channels.addAll(channels);
        this.sectorChannelTypes.addAll(ministries);
        touchPointAdapter.notifyDataSetChanged();
        hideLoadingFooter();

        logSearchAnalytics(results);
    }

    /**
     * setRefreshing(true) marks everything loaded, so scrolling stops paging. The footer is then
     * shown again, and because showNoResults runs last it ends on the no-results text with the
     * list cleared.
     */
    @Override
    public void onSearchEmpty() {
        setRefreshing(true);
        showLoadingFooter();
        loadingDialog.dismissDialog(TAG);
        if (searchQuery != null) {
            clearResults();
            showNoResults();
        } else {
            setRefreshing(true);
        }
    }

    /**
     * Keeps any rows already shown and only switches the footer to the no-results text.
     */
    @Override
    public void showSearchError(String error) {
        loadingDialog.dismissDialog(TAG);
        showNoResults();
    }

    private void hideLoadingFooter() {
        if (footerView.getVisibility() == View.VISIBLE) {
            footerView.setVisibility(View.GONE);
        }
    }

    private void showNoResults() {
        footerView.setVisibility(View.VISIBLE);
        footerText.setText(getString(R.string.no_results));
        footerProgressBar.setVisibility(View.GONE);
    }

    private void clearResults() {
        touchPoints.clear();
        channels.clear();
        touchPointAdapter.notifyDataSetChanged();
    }

    private void resetAllLoadedFlag() {
        if (allTouchPointsLoaded)
            allTouchPointsLoaded = false;
    }

    /**
     * Opens the detail screen for the tapped channel, passing its sector and channel ids as
     * strings. The channel type name, or SERVICE_CENTER when it has none, is stored in
     * AppPreferences before the fragment is added; later text searches here read that value for
     * the E_SERVICE check.
     */
    @Override
    public void onFacilityClick(Channel channel) {

        UiHelper.hideKeyboard(getView());
        UiHelper.hideKeyboard(requireBaseActivity().getCurrentFocus());

        Bundle bundle = new Bundle();
        String touchPointId = channel.getId().toString();

        bundle.putString("ministryId", channel.getSectorId().toString());
        bundle.putString("touchPointId", touchPointId);
        String serviceType = channel.getChannelTypeName() != null ? channel.getChannelTypeName() : "SERVICE_CENTER";
        AppPreferences.setServiceType(serviceType);
        BaseFragment fragment = TouchPointDetailFragment.newInstance();
        fragment.setArguments(bundle);
        requireBaseActivity().addFragment("touch_point_detail", fragment, null);
    }

    @Override
    public void onTouchPointsLoaded(List<TouchPoint> results, List<SectorChannelType> ministries,
                                    ArrayList<Channel> channels) {

        // The dialog and footer are cleared before the result check, so an empty next page only
        // hides the wait footer.
        loadingDialog.dismissDialog(TAG);
        hideLoadingFooter();
        // An empty or null first page clears the list and shows no-results; an empty next page
        // keeps the loaded results.
        if (ResourceUtils.isNotEmpty(results)) {

            if (!isPaginating) {
                clearResults();
            }

            this.touchPoints.addAll(results);
            this.channels.addAll(channels);
            this.sectorChannelTypes.addAll(ministries);

            touchPointAdapter.notifyDataSetChanged();
        } else if (!isPaginating) {
            clearResults();
            showNoResults();
        }
    }

    /**
     * Sets the no-results text and dismisses the dialog, then reuses showSearchError for the
     * footer.
     */
    @Override
    public void showTouchPointsError(String error) {
        footerText.setText(getString(R.string.no_results));
        loadingDialog.dismissDialog(TAG);
        showSearchError(error);
    }

    /**
     * The flag doubles as the end-of-data marker: true stops scroll paging until a text change
     * clears it.
     */
    @Override
    public void setRefreshing(boolean isRefreshing)
    {

        loadingDialog.dismissDialog(TAG);
        allTouchPointsLoaded = isRefreshing;
        // Only the spinner is hidden: a no-results message shown before this call stays.
        if (footerProgressBar.getVisibility() == View.VISIBLE) hideLoadingFooter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.layout_search_facility_activity, container, false);
        // ORs in the light status bar flag so any system UI flags already set stay in place.
        rootView.setSystemUiVisibility(rootView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Detaches each presenter only if it still holds this fragment, before the base class tears
     * down.
     */
    @Override
    public void onDestroy() {
        if (touchPointsPresenter != null && touchPointsPresenter.isViewAttached(this)) {
            touchPointsPresenter.detachView(this);
        }

        if (searchPresenter != null && searchPresenter.isViewAttached(this)) {
            searchPresenter.detachView(this);
        }
        super.onDestroy();
    }
}
