/*
 * Lists the user's favourite channels and reloads them on request. onCreate builds a
 * BookmarksPresenter and attaches this fragment as its view. readArguments then gives the adapter
 * the same favourites list that the callbacks fill, so each result needs only an in-place refill
 * and notifyDataSetChanged. loadData asks for request type 101, and the answer comes back through
 * the FavouritesList.ViewCallback methods, which switch between the list and the empty layout. Row
 * taps return through IndexListener.onItemSelected, which opens the detail fragment with the
 * chosen channel's fields as arguments.
 */
package com.evvaza.android.flows.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Bookmarks screen. It lists the user's favourite channels, reloads them on the local broadcast
 * "com.evvaza.android.UPDATE_BOOKMARKS_LIST", opens a channel's detail page on tap, and opens the
 * menu from the menu image.
 */
public class BookmarksFragment extends BaseFragment implements FavouritesList.ViewCallback, IndexListener {

    /**
     * The tag is the canonical name of BookmarksFragmentLegacy, not of this class; it labels log
     * entries and is the key passed to every showDialog and dismissDialog call on the loading
     * dialog, so those calls pair up.
     */
    private static final String TAG = BookmarksFragmentLegacy.class.getCanonicalName();
    private BookmarksPresenter presenter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private FavouritesAdapter adapter;
    private boolean isLoading;
    private LinearLayout emptyLayout;
    /**
     * Both lists are shared by reference with the adapter built in readArguments, so the callbacks
     * clear and refill them rather than assign new lists; a new list would leave the adapter
     * showing the old contents.
     */
    private ArrayList<TouchPoint> touchPoints = new ArrayList<>();
    private ArrayList<FavouritesApiResponse> favourites = new ArrayList<>();
    private ImageView menuImage;
    LoadingDialog progressHelper;

    /**
     * Only loadData writes this field, and it always writes 101, so each loaded result replaces
     * the list rather than being appended to it.
     */
    private int requestType = 101;

    public static BaseFragment newInstance() {
        return new BookmarksFragment();
    }

    /**
     * Any broadcast for the update action registered in onCreate starts a full reload through
     * loadData.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    /**
     * Dismisses the loading dialog first so it never stays over either state; true shows the empty
     * layout and hides the list, and false does the reverse.
     */
    private void showEmptyState(boolean isTrue) {
        progressHelper.dismissDialog(TAG);
        emptyLayout.setVisibility(isTrue ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isTrue ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showFavouritesError(String error) {
        isLoading = false;
    }

    @Override
    public void onFavouritesLoaded(List<FavouritesApiResponse> models) {
        isLoading = false;
        // For type 101 the old favourites are dropped before the new models are added, so loading
        // three models gives exactly three rows; the touchPoints null check guards that whole
        // branch.
        if (requestType == 101) {
            if (touchPoints != null) {
                touchPoints.clear();
                favourites.clear();
                favourites.addAll(models);
            }
        } else {
            favourites.addAll(models);
        }
        // The whole data set is redrawn because the list may change size and order in one step.
        adapter.notifyDataSetChanged();

        showEmptyState(false);
    }

    @Override
    protected void findViews(View view) {
        menuImage.setOnClickListener(this);
    }

    @Override
    public void onFavouritesEmpty() {
       // Clears touchPoints and shows the empty layout; favourites itself is not cleared here, so
       // getItemCount keeps its previous size while the list is hidden.
       progressHelper.dismissDialog(TAG);
        isLoading = false;
        touchPoints.clear();
        showEmptyState(true);
    }

    @Override
    protected void loadData() {
        // If no view is attached yet, the presenter throws IllegalAccessException, which is only
        // logged; a broadcast arriving at that point changes nothing but isLoading.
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
        // Shows a dialog that is cancellable or not, as asked, while loading and dismisses the
        // same TAG-keyed dialog otherwise.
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
    public void onCreate(Bundle savedInstanceState) {
        // The presenter is attached before the receiver is registered, so a broadcast that arrives
        // right away reaches loadData with a view already in place.
        super.onCreate(savedInstanceState);
        UiHelper.setTransparentStatusBar(new WeakReference<>(requireBaseActivity()), Color.TRANSPARENT);
        presenter = new BookmarksPresenter();
        presenter.attachView(this);
        LocalBroadcastManager.getInstance(requireBaseActivity())
                .registerReceiver(updateReceiver, new IntentFilter("com.evvaza.android.UPDATE_BOOKMARKS_LIST"));
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @NonNull ViewGroup container, @NonNull Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmarks, container, false);
    }

    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {
        // The callbacks and showEmptyState use recyclerView, emptyLayout, adapter and
        // progressHelper, so they depend on this method having run first.
        recyclerView = view.findViewById(R.id.recycler_favourite);
        emptyLayout = view.findViewById(R.id.txt_empty_history);
        adapter = new FavouritesAdapter(touchPoints, this, favourites);
        layoutManager = new LinearLayoutManager(requireBaseActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        menuImage = view.findViewById(R.id.menu_Img);
        progressHelper = new LoadingDialog(getContext());
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver, then detaches the presenter only while it still holds this
        // fragment, so a second detach is not attempted.
        LocalBroadcastManager.getInstance(requireBaseActivity())
                .unregisterReceiver(updateReceiver);
        if (presenter.isViewAttached(this)) {
            presenter.detachView(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClicked(View v) {
        // Only the menu image acts here: it asks the categories activity to refresh when one is
        // present and ignores every other view.
        if (v.getId() == R.id.menu_Img) {
            if (getCategoriesActivity() != null) {
                getCategoriesActivity().refresh();
            }
        }
    }

    @Override
    public void onItemSelected(int position) {
        // This rejects NO_POSITION (-1) from getAdapterPosition. It also rejects a tap on a row
        // that a reload removed after the tap, and a favourite without its channel, which the
        // adapter shows as a placeholder.
        if (position < 0 || favourites.size() <= position || favourites.get(position).channel == null)
            return;
        Channel arg = favourites.get(position).channel;
        Bundle bundle = new Bundle();
        // Ids go into the bundle as strings and the rating and evaluation count as primitives;
        // IsGeofencing is always false from this screen.
        bundle.putString("touchPointId", arg.getId().toString());
        bundle.putString("ministryId", arg.getSectorId().toString());
        bundle.putString("serviceName", arg.getChannelName());
        bundle.putDouble("serviceRate", arg.getCsat());
        bundle.putInt("evaluationsCount", arg.getTotalEvaluationCount());
        bundle.putBoolean("IsGeofencing", false);
        // Category type 1 stores E_SERVICE as the service type, and any other value, for example
        // 2, stores SERVICE_CENTER; this preference is written before the detail fragment is
        // created.
        AppPreferences.setServiceType(arg.getChannelCategoryType() == 1 ? "E_SERVICE" :
                "SERVICE_CENTER");
        BaseFragment fragment = TouchPointDetailFragment.newInstance();
        fragment.setArguments(bundle);
        requireBaseActivity().replaceFragment("touch_point_detail", fragment, null);
    }
}
