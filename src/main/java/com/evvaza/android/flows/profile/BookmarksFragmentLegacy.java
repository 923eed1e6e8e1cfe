/*
 * Older bookmarks screen with the same load flow as BookmarksFragment but a smaller hand-off to
 * the detail page. onCreate builds the presenter, attaches this fragment and registers the update
 * receiver. readArguments wires the RecyclerView to an adapter that shares the favourites list and
 * at once shows the empty state. loadData requests type 101, and the callbacks refill the shared
 * list in place or show the empty layout. onDestroy, not onDestroyView, unregisters the receiver
 * and detaches the presenter, and a row tap passes only the channel id, sector id and geofencing
 * flag to the detail fragment.
 */
package com.evvaza.android.flows.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.callbacks.FavouritesList;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailFragment;
import com.evvaza.android.models.newwataniresponses.apiresponses.FavouritesApiResponse;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BookmarksFragmentLegacy extends BaseFragment implements FavouritesList.ViewCallback, IndexListener {

    /**
     * Fixed log tag that is also the key for every showDialog and dismissDialog call on this
     * fragment's loading dialog.
     */
    private static final String TAG = "com.evvaza.android.flows.profile.b";
    private BookmarksPresenter presenter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FavouritesAdapter adapter;
    private boolean isLoading;
    private LinearLayout emptyLayout;
    private ArrayList<TouchPoint> touchPoints = new ArrayList<>();
    /**
     * This is the same list instance the adapter reads; onFavouritesLoaded clears and refills it
     * in place so the adapter sees each reload.
     */
    private ArrayList<FavouritesApiResponse> favourites = new ArrayList<>();
    LoadingDialog progressHelper;

    /**
     * loadData resets this to 101 before every request, so each load replaces the list rather than
     * appending to it.
     */
    private int requestType = 101;

    public static BaseFragment newInstance() {
        return new BookmarksFragmentLegacy();
    }

    /**
     * Any broadcast delivered here triggers a full reload. It is registered in onCreate and
     * unregistered in onDestroy, so it outlives a recreated view.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    /**
     * Dismisses the loading dialog before swapping visibility, so neither state is left under a
     * spinner.
     */
    private void showEmptyState(boolean isVisible) {
        progressHelper.dismissDialog(TAG);
        emptyLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showFavouritesError(String error) {
        isLoading = false;
    }

    @Override
    public void onFavouritesLoaded(List<FavouritesApiResponse> models) {
        isLoading = false;
        // Clearing before addAll means loading the same five models twice still gives five rows,
        // not ten.
        if (requestType == 101) {
            if (touchPoints != null) {
                touchPoints.clear();
                favourites.clear();
                favourites.addAll(models);
            }
        } else {
            favourites.addAll(models);
        }
        adapter.notifyDataSetChanged();

        showEmptyState(false);
    }

    @Override
    protected void findViews(View view) {
    }

    @Override
    public void onFavouritesEmpty() {
       // Also runs from readArguments before any load, so it may only touch views that
       // readArguments has already set.
       progressHelper.dismissDialog(TAG);
        isLoading = false;
        touchPoints.clear();
        showEmptyState(true);
    }

    @Override
    protected void loadData() {
        // If the presenter has no view yet it throws IllegalAccessException; that is logged, and
        // isLoading stays true.
        try {
            isLoading = true;
            requestType = 101;
            presenter.loadFavourites(101);
        } catch (IllegalAccessException e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    @Override
    public void showLoading(boolean isLoading, boolean cancellable) {
        if (isLoading) {
            progressHelper.showDialog(TAG, cancellable);
        }else {
            progressHelper.dismissDialog(TAG);
        }
    }

    @Override
    public void onFavouritesRefreshed() {
        isLoading = false;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        // The presenter is built before super.onCreate so it is non-null for anything the base
        // class calls during that step; the view is attached right after.
        presenter = new BookmarksPresenter();
        super.onCreate(savedInstanceState);
        presenter.attachView(this);
        LocalBroadcastManager.getInstance(requireBaseActivity())
                .registerReceiver(updateReceiver, new IntentFilter("com.evvaza.android.UPDATE_BOOKMARKS_LIST"));
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmarks, container, false);
        return view;
    }

    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_favourite);
        emptyLayout = view.findViewById(R.id.txt_empty_history);
        adapter = new FavouritesAdapter(touchPoints, this, favourites);
        layoutManager = new LinearLayoutManager(requireBaseActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        progressHelper = new LoadingDialog(getContext());

        // Nothing in this class ever adds to touchPoints, so onFavouritesEmpty is always called
        // here, once the views it uses exist.
        if (touchPoints.size() <= 0) onFavouritesEmpty();
    }

    @Override
    public void onDestroy() {
        // Matches the registration in onCreate, so the receiver outlives a recreated view; the
        // detach is skipped when the presenter no longer holds this fragment.
        if (requireBaseActivity() != null)
            LocalBroadcastManager.getInstance(requireBaseActivity())
                    .unregisterReceiver(updateReceiver);
        if (presenter.isViewAttached(this)) {
            presenter.detachView(this);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClicked(View v) {

    }

    @Override
    public void onItemSelected(int position) {
        // This rejects NO_POSITION (-1), positions beyond a list that a reload shrank, and a
        // favourite without its channel, which the adapter shows as a placeholder.
        if (position < 0 || favourites.size() <= position || favourites.get(position).channel == null)
            return;
        // Category type 1 stores E_SERVICE and any other value stores SERVICE_CENTER, and this is
        // written before the detail fragment is shown.
        Bundle bundle = new Bundle();
        bundle.putString("touchPointId", favourites.get(position).channel.getId().toString());
        bundle.putString("ministryId", favourites.get(position).channel.getSectorId().toString());
        bundle.putBoolean("IsGeofencing", false);
        AppPreferences.setServiceType(favourites.get(position).channel.getChannelCategoryType() == 1 ? "E_SERVICE" :
                "SERVICE_CENTER");
        BaseFragment fragment = TouchPointDetailFragment.newInstance();
        fragment.setArguments(bundle);
        requireBaseActivity().replaceFragment("touch_point_detail", fragment, null);
    }
}
