/*
 * The sectors field holds the only copy of the broadcast data. The receiver replaces its contents,
 * the search watcher builds filtered lists from it, and loadData redraws it. readArguments must
 * run before findViews, because it assigns searchField, recyclerView and layoutManager, which
 * later steps use. Sector taps come from SectorAdapter through onSectorSelected, which drops
 * entries without an id. openSector then records the service type and id in AppPreferences before
 * navigating. A tap on the search field instead opens SearchFacilityFragment with the stored
 * locations. onDestroy releases the watcher, the receiver and the adapter.
 */
package com.evvaza.android.flows.categories;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.home.HomeFragment;
import com.evvaza.android.flows.search.SearchFacilityFragment;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.Sectors;
import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.ResourceUtils;
import customview.views.GridSpacingItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Three-column grid of sectors. It is filled from the "com.evvaza.android.ESERVICES" local
 * broadcast, filtered by title as the user types, and opens HomeFragment for the chosen sector.
 */
public class EServicesFragment extends BaseFragment implements SectorAdapter.OnSectorClickListener {

    /**
     * Null until the first broadcast arrives. The receiver keeps this same list object and refills
     * it, and adapters built from it hold that same reference.
     */
    private List<Sector> sectors;
    private GridLayoutManager layoutManager;
    private SectorAdapter sectorAdapter;
    private RecyclerView recyclerView;
    private EditText searchField;
    /**
     * Read once from the activity intent. Either location may stay null and is passed on as null.
     */
    private Location currentLocation;
    private LatLng pannedLocation;
    private TextWatcher searchWatcher;

    /**
     * Uses the same keys that readArguments reads from, so the search screen gets the values under
     * the names this fragment uses. Null locations are stored as null.
     */
    @NonNull
    private Bundle buildLocationArgs() {
        Bundle args = new Bundle();
        args.putParcelable("panned_location", pannedLocation);
        args.putParcelable("current_location", currentLocation);
        return args;
    }

    private final BroadcastReceiver eServicesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Starts empty, so a broadcast without a Sectors extra clears the grid rather than
            // keeping the old items.
            List<Sector> sectors = new ArrayList<>();
            intent.getSerializableExtra("channel_type_data");
            Serializable sectorsSerializable = intent.getSerializableExtra("eService_data");

            if (sectorsSerializable instanceof Sectors) {
                sectors = ((Sectors) sectorsSerializable).getSectors();
            }
            // Broadcasts that arrive while the isAdded() check fails are dropped.
            if (!isAdded()) {
                return;
            }
            if (EServicesFragment.this.sectors == null) {
                EServicesFragment.this.sectors = new ArrayList<>();
            }
            // Clear-then-addAll keeps the field's list object, so the list held by the current
            // adapter changes along with it.
            EServicesFragment.this.sectors.clear();
            EServicesFragment.this.sectors.addAll(sectors);
            // Passing false adds no item decoration.
            showSectors(EServicesFragment.this.sectors, false);
        }
    };

    public static BaseFragment newInstance() {
        return new EServicesFragment();
    }

    private void prepareSector(Sector sector) {

    }

    /**
     * Clearing the text fires the watcher with empty text, which redraws the full list once
     * sectors exist. searchField is null until readArguments runs, and the null check covers that.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (searchField != null) searchField.setText("");
    }

    @Override
    protected void findViews(View view) {
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Matching is a case-sensitive substring test on the title, and empty text
                // restores the full list. Text changes are ignored until sectors arrive, and every
                // title must be non-null.
                if (sectors == null) {
                    return;
                }
                // For titles "Health" and "Housing", typing "H" keeps both, "ea" keeps only
                // "Health", and "h" keeps neither. A filtered result is a new list, so the field
                // is never narrowed.
                if (charSequence.length() > 0) {
                    ArrayList<Sector> filteredSectors = new ArrayList<>();
                    for (int j = 0; j < sectors.size(); j++) {
                        if (sectors.get(j).getTitle().contains(charSequence)) {
                            filteredSectors.add(sectors.get(j));
                        }
                    }
                    showSectors(filteredSectors, false);
                } else {
                    showSectors(sectors, false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        searchField.addTextChangedListener(searchWatcher);
    }

    @Override
    protected void loadData() {
        // Redraws only a non-empty list. This is the only call that passes true, so the spacing
        // decoration is added only from here.
        if (sectors != null && !sectors.isEmpty()) {
            showSectors(sectors, true);
        }
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, and sets the same
     * layoutManager again. The adapter keeps the list it is given rather than a copy.
     */
    void showSectors(List<Sector> sectors, boolean isFirstTime) {

        sectorAdapter = new SectorAdapter(sectors);
        if (isFirstTime)
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 28, false));
        sectorAdapter.setOnSectorClickListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(sectorAdapter);
        sectorAdapter.notifyDataSetChanged();
    }


    @Override
    public void onSectorSelected(Sector sector) {
        // A null sector or one with an empty id is ignored, since openSector stores that id as the
        // chosen category.
        if (sector == null || TextUtils.isEmpty(sector.getId())) {
            return;
        }
        openSector(sector);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_eservices, container, false);
    }

    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.recycler_eservices);
        // Three columns. It is created once per view and reused by every showSectors call.
        layoutManager = new GridLayoutManager(requireBaseActivity(), 3);
        // Unregistered in onDestroy with this same receiver instance.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireBaseActivity()).registerReceiver(eServicesReceiver, new IntentFilter("com.evvaza.android.ESERVICES"));
        searchField = view.findViewById(R.id.et_search_facility);
        searchField.setFilters(new InputFilter[]{ResourceUtils.getSpecialCharFilter()});
        // Locations come from the extras of getActivity().getIntent(), not from fragment arguments. Missing
        // extras leave the fields null.
        Bundle args = getActivity().getIntent().getExtras();
        if (args != null && args.getParcelable("current_location") != null) {
            currentLocation = args.getParcelable("current_location");
        }

        if (args != null && args.getParcelable("panned_location") != null) {
            pannedLocation = args.getParcelable("panned_location");
        }

    }

    @Override
    public void onDestroy() {
        // Uses the view fields set in readArguments, so readArguments must have run. The watcher
        // is removed before the field is cleared, because removal needs the same instance.
        searchField.removeTextChangedListener(searchWatcher);
        searchWatcher = null;
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireBaseActivity()).unregisterReceiver(eServicesReceiver);
        // Detaching the adapter releases the RecyclerView's reference to it and to its listener.
        recyclerView.setAdapter(null);

        super.onDestroy();
    }

    @Override
    public void onItemClicked(View view) {
        // Acts only for the search field and only when isNetworkAvailable returns true. Any other
        // click, or a click while offline, is ignored without feedback.
        if (view.getId() == R.id.et_search_facility && isNetworkAvailable()) {
            Bundle args = buildLocationArgs();

            AnalyticsTracker.trackUserEvent("SECTOR_SELECTED");
            // searchType is added to the same bundle that holds the two locations.
            args.putInt("searchType", 102);
            BaseFragment fragment = SearchFacilityFragment.newInstance();
            fragment.setArguments(args);
            requireBaseActivity().navigateTo("search_fragment", fragment, null);
        }
    }

    public void openSector(Sector sector) {
        // Returns without any effect for a null sector, or when the isAdded() check fails.
        if (sector == null || !isAdded()) {
            return;
        }
        prepareSector(sector);
        // Both preferences are written before navigation starts.
        AppPreferences.setServiceType("E_SERVICE");
        AppPreferences.writeString("category_id", sector.getId());
        BaseFragment fragment = HomeFragment.newInstance();
        requireBaseActivity().navigateTo("home_activity", fragment, null);
    }


}
