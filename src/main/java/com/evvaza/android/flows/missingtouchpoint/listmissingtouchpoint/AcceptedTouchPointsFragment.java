/*
 * Shows the approved entries in a list, or an empty-state panel with the accepted-tab message when
 * there are none. The parent screen pushes rows in through showServiceCenters. readArguments finds
 * the views, sets the empty text and wires a RecyclerView whose adapter shares this fragment's
 * list, so new rows appear by refilling that list and notifying the adapter. The adapter gets no
 * listener, so these rows do not react to taps or long presses.
 */
package com.evvaza.android.flows.missingtouchpoint.listmissingtouchpoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.models.response.missingtouchpoint.MissingServiceCenter;
import com.evvaza.android.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AcceptedTouchPointsFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private MissingTouchPointAdapter adapter;

    private LinearLayout emptyLayout;

    /**
     * The same list instance is handed to the adapter in setupRecyclerView. It is only cleared and
     * refilled, never replaced, so the adapter keeps reading the current rows.
     */
    private List<MissingServiceCenter> serviceCenters = new ArrayList<>();

    public static AcceptedTouchPointsFragment newInstance() {
        return new AcceptedTouchPointsFragment();
    }

    /**
     * This tab fetches nothing itself; its rows come only from showServiceCenters, called by the
     * parent screen.
     */
    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void loadData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_touchpoints_fragment, container, false);
    }


    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {
        emptyLayout = view.findViewById(R.id.linear_empty_layout_mtpf);
        TextView descEmptyMissingTouchPoints = view.findViewById(R.id.txt_empty_desc_mtpf);
        descEmptyMissingTouchPoints.setText(getString(R.string.txt_empty_accepted));
        recyclerView = view.findViewById(R.id.recycler_missing_touchpoint_mtl);
        // This has to run after recyclerView is found, because setupRecyclerView uses it straight
        // away.
        setupRecyclerView();
    }

    @Override
    public void onItemClicked(View view) {

    }

    private void setupRecyclerView() {

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // With a null listener the view holders skip attaching click handlers, so approved rows
        // are display-only.
        adapter = new MissingTouchPointAdapter(serviceCenters, getContext(), null);
        recyclerView.setAdapter(adapter);

    }

    public void showServiceCenters(List<MissingServiceCenter> serviceCentersList) {

        // Cleared and refilled in place so the adapter sees the new rows without being recreated.
        // This runs even when isAdded() is false, so an adapter built later still starts from this
        // data.
        this.serviceCenters.clear();
        this.serviceCenters.addAll(serviceCentersList);

        // While the fragment is not attached, only the backing list changes and the views are left
        // untouched.
        if (isAdded()) {

            if(AppUtils.isNotEmpty(serviceCenters)) {

                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // For example, three approved rows hide the empty panel, show the list and redraw
                // it. Zero rows take the else branch, which hides the list without notifying the
                // adapter, so stale rows are never shown.
                adapter.notifyDataSetChanged();

            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        }
    }
}
