/*
 * Shows the stored sectors from the local Realm database in a three-column grid, filters them as
 * the user types, and saves the tapped sector's id in preferences before returning it to a calling
 * activity or opening the home screen. readArguments opens Realm and attaches the presenters,
 * findViews installs the search watcher, and loadData draws the cached list and then asks the
 * category presenter for fresh data. Results arrive through the view callbacks: onSectorsLoaded
 * redraws the grid, broadcasts the sectors locally and starts a session refresh whose success
 * loads favourites. onDestroyView closes Realm and detaches the presenters.
 */
package com.evvaza.android.flows.categories;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.home.HomeFragment;
import com.evvaza.android.flows.profile.BookmarksPresenter;
import com.evvaza.android.flows.profile.ProfilePresenter;
import com.evvaza.android.flows.search.SearchFacilityFragment;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.Sectors;
import com.evvaza.android.models.newwataniresponses.apiresponses.ElectronicServicesApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.FavouritesApiResponse;
import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;

import app.callbacks.ElectronicServices;
import app.callbacks.FavouritesList;
import app.callbacks.SessionRefresh;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends BaseFragment implements SectorAdapter2.OnSectorClickListener,
        ElectronicServices.ViewCallback, FavouritesList.ViewCallback, SessionRefresh.ViewCallback {

    /**
     * Key under which showLoading shows and dismisses the loading dialog.
     */
    private static final String TAG = "com.evvaza.android.flows.categories.m";

    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;

    private Sectors sectors;
    private CategoryPresenter categoriesInteractor;
    /**
     * Realm query result over every stored Sector, read through the instance opened in
     * readArguments, so it must not be used after onDestroyView closes that instance.
     */
    private List<Sector> allSectors;
    private EditText searchEditText;
    private SectorAdapter2 adapter;
    private Realm realm;
    /**
     * Time of the last accepted sector tap in milliseconds; it starts at 0, so the first tap
     * passes isClickBlocked.
     */
    private long lastClickTime;
    /**
     * defaultLocation is a fixed fallback set in readArguments; pannedLocation is set only when
     * the activity intent carries a panned_location extra.
     */
    private LatLng defaultLocation, pannedLocation;
    private Location currentLocation;
    private ProfilePresenter profileSource;
    private BookmarksPresenter bookmarksPresenter;
    private TextWatcher searchWatcher;
    /**
     * The list the adapter currently shows, possibly a filtered subset of allSectors;
     * onSectorClick looks the selection up here so the index matches adapter positions.
     */
    private List<Sector> shownSectors;


    /**
     * Reads the adapter's selected position and walks the visible range reported by the layout
     * manager; each visible item view is selected only when its position equals that index,
     * positions without a bound holder are skipped, and rows off screen are left as they are.
     */
    private void updateSelection() {

        int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = gridLayoutManager.findLastVisibleItemPosition();
        int selectedPos = adapter.getSelectedPosition();

        for (int i = firstVisible; i <= lastVisible; i++) {
            RecyclerView.ViewHolder holder = (SectorAdapter2.SectorViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.itemView.setSelected(i == selectedPos);
            }
        }
    }

    @NonNull
    private Bundle buildLocationBundle() {
        Bundle bundle = new Bundle();
        if (pannedLocation == null) {
            if (currentLocation != null) {
                bundle.putParcelable(
                        "current_location",
                        new LatLng(
                                currentLocation.getLatitude(),
                                currentLocation.getLongitude()));

                bundle.putParcelable(
                        "panned_location",
                        new LatLng(
                                currentLocation.getLatitude(),
                                currentLocation.getLongitude()));
            } else {
                bundle.putParcelable("current_location", defaultLocation);
                bundle.putParcelable("panned_location", defaultLocation);
            }

        } else {
            if (currentLocation != null) {
                bundle.putParcelable("panned_location", pannedLocation);
                bundle.putParcelable(
                        "current_location",
                        new LatLng(
                                currentLocation.getLatitude(),
                                currentLocation.getLongitude()));
            } else {
                bundle.putParcelable("panned_location", pannedLocation);
                bundle.putParcelable("current_location", defaultLocation);
            }
        }
        return bundle;
    }

    public static BaseFragment newInstance() {
        return new CategoriesFragment();
    }

    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {
        // Locations come from the hosting activity's intent extras, not from this fragment's
        // arguments, and each field is overwritten only when its extra is present.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getParcelable("current_location") != null) {
                currentLocation = bundle.getParcelable("current_location");
            }
            if (bundle.getParcelable("panned_location") != null) {
                pannedLocation = bundle.getParcelable("panned_location");
            }
        }

        // Fallback that buildLocationBundle uses whenever no device location is known.
        defaultLocation = new LatLng(24.713552, 46.675296);
        loadingDialog = new LoadingDialog(requireBaseActivity());
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_myservices);
        gridLayoutManager = new GridLayoutManager(requireBaseActivity(), 3);
        searchEditText = (EditText) view.findViewById(R.id.et_search_facility);
        // Typed text passes through AppUtils.getSpecialCharFilter before the search watcher sees
        // it.
        searchEditText.setFilters(new InputFilter[]{
                AppUtils.getSpecialCharFilter()
        });
        // Opened here and closed in onDestroyView; allSectors and the category presenter both use
        // this instance while the view exists.
        realm = Realm.getDefaultInstance();
        allSectors = realm.where(Sector.class).findAll();

        categoriesInteractor = new CategoryPresenter(realm);
        bookmarksPresenter = new BookmarksPresenter();
        // Attaching this fragment lets the presenters deliver results through the callback methods
        // below; onDestroyView detaches them again.
        categoriesInteractor.attachView(this);
        bookmarksPresenter.attachView(this);
    }


    @Override
    protected void findViews(View view) {

        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence string, int start, int before, int count) {
                // Case-sensitive substring match on the title, run over the full cached list on
                // every change rather than narrowing the previous result; typing "Ba" keeps titles
                // containing "Ba" but not "ba", and clearing the text restores every sector.
                if (string.length() > 0) {
                    ArrayList<Sector> list = new ArrayList<>();
                    for (int i = 0; i < allSectors.size(); i++) {
                        if (allSectors.get(i).getTitle().contains(string)) {
                            list.add(allSectors.get(i));
                        }
                    }
                    // false keeps updateList from adding the spacing decoration again; only
                    // loadData adds it.
                    updateList(list, false);
                } else {
                    updateList(allSectors, false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        searchEditText.addTextChangedListener(searchWatcher);
    }


    @Override
    public void onItemClicked(View view) {
        // Only the search field is handled, and without a network the tap does nothing.
        if (view.getId() == R.id.et_search_facility) {
            if (isNetworkAvailable()) {
                Bundle bundle = buildLocationBundle();
                AnalyticsTracker.trackUserEvent("Dashboard_Search_view_tapped");
                bundle.putInt("searchType", 101);

                BaseFragment fragment = SearchFacilityFragment.newInstance();
                fragment.setArguments(bundle);
                requireBaseActivity().replaceFragment("search_fragment", fragment, null);
                // After switching to the search screen, a local broadcast asks listeners to hide
                // the category coach mark.
                Intent intent = new Intent("com.evvaza.android.hide_coachmark_category");
                LocalBroadcastManager.getInstance(WtnApplication.getAppContext()).sendBroadcast(intent);
            }
        }
    }

    @Override
    protected void loadData() {
        // Cached sectors are drawn first so the grid is filled while the network request runs;
        // this is the only path that adds the spacing decoration.
        if (allSectors != null && !allSectors.isEmpty()) {
            updateList(allSectors, true);
        }
        if (isNetworkAvailable()) {
            try {
                // The third argument is true only when the Realm cache is empty; a null allSectors
                // gives false.
                categoriesInteractor.loadElectronicServices(
                        getString(R.string.platform),
                        AppPreferences.getLastUpdatedTime(),
                        allSectors != null && allSectors.isEmpty());
            } catch (IllegalAccessException e) {
            }
        }
    }

    @Override
    public void onSectorClick(Sector category) {

        // Rejects a null sector, one without an id, or a tap inside the one-second guard;
        // isClickBlocked is checked last, so rejected sectors never reset the click timer.
        if (category == null || TextUtils.isEmpty(category.getId()) || isClickBlocked()) {
            return;
        }
        trackSectorSelection(category);

        // The id is saved before the rest runs. restoreSelection, isCategoryIdEmpty and
        // returnCategoryResult all read it back from AppPreferences.
        AppPreferences.setServiceType("SERVICE_CENTER");
        AppPreferences.writeString("category_id", category.getId());
        // The id is searched in shownSectors, so after filtering the highlight lands on the
        // filtered position rather than the one in allSectors.
        restoreSelection(shownSectors);
        updateSelection();

        // An empty stored id shows an error; if a calling activity started this screen for a
        // result, the id goes back to it; otherwise the home fragment replaces this one.
        if (isCategoryIdEmpty()) {
            showMessage2(getString(R.string.no_category_selected));
        } else if (requireBaseActivity() != null && requireBaseActivity().getCallingActivity() != null) {
            returnCategoryResult(AppPreferences.readString("category_id"));
        } else {
            BaseFragment fragment = HomeFragment.newInstance();
            requireBaseActivity().replaceFragment("home_activity", fragment, null);
        }
    }

    // Ignores a click that follows the previous accepted one within a second.
    private boolean isClickBlocked() {
        // With an accepted tap at 5000 ms, a tap at 5800 ms is blocked and leaves the timestamp
        // unchanged, while one at 6001 ms passes and becomes the new reference.
        if (System.currentTimeMillis() - lastClickTime > 1000L) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    private boolean isCategoryIdEmpty() {
        return AppPreferences.readString("category_id").isEmpty();
    }

    private void trackSectorSelection(Sector category) {
        if (category != null && category.getTitle() != null) {
            AnalyticsTracker.logSectorName("ACTION_SECTOR_SELECTION", category.getTitle());
        }
    }

    /**
     * The sector id travels in the category_key extra, and finishing the activity hands RESULT_OK
     * with this intent to the caller.
     */
    private void returnCategoryResult(String id) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("category_key", id);

        requireBaseActivity().setResult(Activity.RESULT_OK, resultIntent);
        requireBaseActivity().finish();
    }


    @Override
    public void showLoading(boolean onOff, boolean load) {
        // The dialog appears only while nothing is cached; once sectors are stored, every call
        // dismisses it, even a request to show it.
        if (onOff && allSectors.isEmpty()) {
            loadingDialog.showDialog(TAG, load);
        } else {
            loadingDialog.dismissDialog(TAG);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_services, container, false);

    }

    @Override
    public void onDestroyView() {
        // Closing Realm invalidates allSectors, so nothing may read it after this point.
        realm.close();
        if (categoriesInteractor != null) {
            if (categoriesInteractor.isViewAttached(this)) {
                categoriesInteractor.detachView(this);
            }

        }
        if (profileSource != null) {
            if (profileSource.isViewAttached(this)) {
                profileSource.detachView(this);
            }
        }
        if (bookmarksPresenter != null) {
            if (bookmarksPresenter.isViewAttached(this)) {
                bookmarksPresenter.detachView(this);
            }
        }
        // Removing the watcher and the adapter drops the view's references to this fragment and
        // its data once the view is gone.
        searchEditText.removeTextChangedListener(searchWatcher);
        searchWatcher = null;
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }


    @Override
    public void onSectorsLoaded(List<Sector> categories) {
        // Only a non-empty server list replaces the grid; anything else leaves the current grid in
        // place.
        if (AppUtils.isNotEmpty(categories)) {
            sectors = new Sectors(categories);
            updateList(categories, false);
            // A success response built here with an empty list goes into the broadcast next to the
            // new sectors; initProfile then starts the session refresh whose success loads
            // favourites.
            broadcastEServices(new ElectronicServicesApiResponse(
                    "200",
                    true,
                    "",
                    "",
                    new ArrayList<>()));
            initProfile();
        }
    }

    @Override
    public void onFavouritesLoaded(List<FavouritesApiResponse> responses) {
    }

    @Override
    public void onSessionRefreshed() {
        requestPermission();
    }

    @Override
    public void onElectronicServicesLoaded(ElectronicServicesApiResponse response) {
        // The broadcast pairs this response with the sectors field, which is null until
        // onSectorsLoaded has stored a list.
        broadcastEServices(response);
    }

    @Override
    public void setUserVisibleHint(boolean refreshing) {
        super.setUserVisibleHint(refreshing);
        // Clearing the text lets the watcher restore the full sector list; the null check covers
        // calls made before readArguments has found the field.
        if (searchEditText != null) {
            searchEditText.setText("");
        }
    }

    /**
     * Runs after a successful session refresh and loads favourites through bookmarksPresenter with 101.
     */
    private void requestPermission() {
        try {
            bookmarksPresenter.loadFavourites(101);
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * A new ProfilePresenter is created and attached on every call, so each non-empty server
     * result starts another session refresh; without a network it stays attached and makes no
     * request.
     */
    private void initProfile() {
        profileSource = new ProfilePresenter();
        profileSource.attachView(this);
        if (isNetworkAvailable()) {
            try {
                profileSource.refreshSession();
            } catch (IllegalAccessException e) {
                Logger.logError(TAG, e.getMessage());
            }
        }
    }

    /**
     * Receivers get the Sectors wrapper under eService_data and the response under
     * channel_type_data; LocalBroadcastManager delivers only inside this app.
     */
    private void broadcastEServices(ElectronicServicesApiResponse apiResponse) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(requireBaseActivity());
        Intent intent = new Intent("com.evvaza.android.ESERVICES");
        intent.putExtra("eService_data", sectors);
        intent.putExtra("channel_type_data", apiResponse);
        manager.sendBroadcast(intent);
    }

    @Override
    public void onSessionError(String errorMsg) {
        /* Ignore */
    }

    @Override
    public void onFavouritesEmpty() {
        /* Ignore */
    }

    @Override
    public void onFavouritesRefreshed() {
        /* Ignore */
    }

    @Override
    public void showElectronicServicesError(String errorMsg) {
        showMessage2(errorMsg);
    }

    @Override
    public void showFavouritesError(String errorMsg) {
        /* Ignore */
    }

    /**
     * Compares each id case-insensitively with the id stored in preferences and returns the first
     * match, or -1 when none matches or the list is empty.
     */
    private int findCategoryIndex(List<Sector> sectors) {
        String selectedId = AppPreferences.readString("category_id");

        for (int i = 0; i < sectors.size(); i++) {
            if (sectors.get(i).getId().equalsIgnoreCase(selectedId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * When no id matches, the adapter keeps its selected position, which is 0 for an adapter fresh
     * from updateList.
     */
    private void restoreSelection(List<Sector> sectors) {

        int index = findCategoryIndex(sectors);
        if (index != -1) {
            adapter.setSelectedPosition(index);
            adapter.notifyItemChanged(index);
        }
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, then reapplies the
     * stored selection so the highlight survives filtering and refreshes; recycler is true only
     * when called from loadData.
     */
    void updateList(List<Sector> sectors, boolean recycler) {
        adapter = new SectorAdapter2(sectors);
        shownSectors = sectors;

        if (recycler) {
            recyclerView.addItemDecoration(
                    new GridSpacingItemDecoration(3, 28, false));
        }

        adapter.setOnSectorClickListener(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        restoreSelection(sectors);
    }
}
