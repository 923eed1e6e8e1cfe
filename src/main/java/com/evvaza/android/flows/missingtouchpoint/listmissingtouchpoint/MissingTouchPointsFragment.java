/*
 * Hosts the three-tab screen of service-center submissions and feeds each tab. onCreate builds a
 * presenter, attaches this fragment to both of its interactors and registers for a local update
 * broadcast. readArguments then sets up the pager and the tabs. loadData asks the presenter for
 * the list, the result arrives in onMissingTouchPointsLoaded, and distributeServiceCenters splits
 * it by status into the pending, approved and rejected tabs. The broadcast and a finished send
 * both call loadData again, so all three tabs are refilled from a fresh response.
 */
package com.evvaza.android.flows.missingtouchpoint.listmissingtouchpoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import app.callbacks.Feedback;
import app.callbacks.MissingTouchPoints;

import com.google.android.material.tabs.TabLayout;
import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.missingtouchpoint.MissingTouchPointFragment;
import com.evvaza.android.models.response.missingtouchpoint.MissingServiceCenter;
import com.evvaza.android.models.response.missingtouchpoint.MissingTouchPointsResponse;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MissingTouchPointsFragment extends BaseFragment implements MissingTouchPoints.ViewCallback, Feedback.ViewCallback {

    public static final int REQUEST_LIMIT = 16;
    private static final String TAG = "b";
    private static final int DELAY_MS = 1000;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Button addTouchPointsBtn;
    private ImageView menuImage;

    /**
     * This starts as the fragment's own empty list and, after a non-empty load, refers to the list
     * inside the response.
     */
    private List<MissingServiceCenter> serviceCenters = new ArrayList<>();
    private MissingTouchPointPresenter presenter;
    private TabsPagerAdapter tabsPagerAdapter;

    public static BaseFragment newInstance() {
        return new MissingTouchPointsFragment();
    }

    /**
     * This fires for the UPDATE_MY_TOUCHPOINTS action, which the pending tab sends after a
     * successful delete, and triggers a full reload.
     */
    private BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
           loadData();
        }
    };

    /**
     * Both fields are assigned only in readArguments, so this has to run after it or the calls
     * would hit null.
     */
    @Override
    protected void findViews(View view) {
        addTouchPointsBtn.setOnClickListener(this);
        menuImage.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The exception means no view is attached yet. It is only logged, so the load is simply
        // skipped and the tabs keep their current rows.
        try {
            presenter.loadMissingTouchPoints();
        } catch (IllegalAccessException e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    @Override
    public void showLoading(boolean loading, boolean refreshingData) {
        // loadingDialog is created in readArguments, so this callback depends on the view having
        // been set up first.
        if(loading) {
            loadingDialog.showDialog(TAG, refreshingData);
        } else {
            loadingDialog.dismissDialog(TAG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setTransparentStatusBar(new WeakReference<>(requireBaseActivity()), 0);
        presenter = new MissingTouchPointPresenter();
        // Attaching to both interactors before any request lets load results and send results
        // reach this fragment.
        presenter.attachView(this);
        presenter.attachDeleteView(this);
        // Registered here and unregistered in onDestroy. Both calls must stay paired, or the receiver
        // keeps reloading for a screen that is gone.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(
                localBroadcastReceiver, new IntentFilter("com.evvaza.android.UPDATE_MY_TOUCHPOINTS"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_touchpoints, container, false);
    }

    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {

        // The dialog is created here, and showLoading uses it under this fragment's TAG.
        loadingDialog = new LoadingDialog(requireBaseActivity());

        addTouchPointsBtn = view.findViewById(R.id.btn_add_missing_touchpoint);

        tabLayout = view.findViewById(R.id.tab_layout_touchpoint);
        viewPager = view.findViewById(R.id.viewpager_touchpoint);
        menuImage = view.findViewById(R.id.menu_Img);

        // The pager must get its adapter before the tabs are set up, because setupWithViewPager
        // reads the page titles from that adapter.
        setupViewPager();
        setupTabs();

    }

    private void setupTabs() {
        tabLayout.setupWithViewPager(viewPager);
        UiHelper.applyFontToTabs(tabLayout, AppUtils.getString(R.string.ITC_Normal), getContext());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onItemClicked(View v) {
        if (v.getId() == R.id.btn_add_missing_touchpoint) {
            openAddTouchPoint();
        } else if (v.getId() == R.id.menu_Img) {
            // getCategoriesActivity may return null, and then the menu tap does nothing.
            if (getCategoriesActivity() != null)
                getCategoriesActivity().refresh();
        }
    }

    private void setupViewPager() {
        // The child fragment manager is used because the tab fragments live inside this fragment.
        // The adapter creates all three tab fragments in its constructor.
        tabsPagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(tabsPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // There are three pages, so a limit of 2 keeps the other two pages in memory even from the
        // first or last tab. That keeps each tab's views ready for showServiceCenters.
        viewPager.setOffscreenPageLimit(2);
    }

    private void openAddTouchPoint() {
        BaseFragment fragment = MissingTouchPointFragment.newInstance();
        // No arguments are set here, unlike the pending tab's edit path, so the form opens without
        // an entry.
        requireBaseActivity().addFragment("add_missing_touch_point", fragment, null);
    }


    /**
     * For example, statuses PENDING, APPROVED, PENDING and one unknown value give two pending
     * rows, one approved row and no rejected rows, and the unknown entry is dropped. A null status
     * throws from the String switch.
     */
    private void distributeServiceCenters() {

        List<MissingServiceCenter> pendingServiceCenters = new ArrayList<>();
        List<MissingServiceCenter> acceptedServiceCenters = new ArrayList<>();
        List<MissingServiceCenter> rejectedServiceCenters = new ArrayList<>();

        for (MissingServiceCenter serviceCenter : serviceCenters) {

            switch (serviceCenter.getServiceCenterStatus()) {

                case "PENDING": {
                    pendingServiceCenters.add(serviceCenter);
                    break;
                }
                case "APPROVED": {
                    acceptedServiceCenters.add(serviceCenter);
                    break;
                }
                case "REJECTED": {
                    rejectedServiceCenters.add(serviceCenter);
                    break;
                }
                default: {
                    break;
                }
            }
        }

        // The tabs are not touched while the activity is finishing.
        if (!requireBaseActivity().isFinishing()) {
            // The casts rely on TabsPagerAdapter holding the pending, accepted and rejected
            // fragments at the TabIndex positions. getItem returns the adapter's stored instance,
            // which is the one whose list is refilled.
            PendingTouchPointsFragment pendingTouchPointsFragment =
                    (PendingTouchPointsFragment) tabsPagerAdapter.getItem(TabsPagerAdapter.TabIndex.PENDING_TAB);
            pendingTouchPointsFragment.showServiceCenters(pendingServiceCenters);

            AcceptedTouchPointsFragment acceptedTouchPointsFragment =
                    (AcceptedTouchPointsFragment) tabsPagerAdapter.getItem(TabsPagerAdapter.TabIndex.ACCEPTED_TAB);
            acceptedTouchPointsFragment.showServiceCenters(acceptedServiceCenters);

            RejectedTouchPointsFragment rejectedTouchPointsFragment =
                    (RejectedTouchPointsFragment) tabsPagerAdapter.getItem(TabsPagerAdapter.TabIndex.REJECTED_TAB);
            rejectedTouchPointsFragment.showServiceCenters(rejectedServiceCenters);
        }
    }

    //callbacks

    @Override
    public void showMissingTouchPointsError(String message) {
        showMessage2(message);
    }

    @Override
    public void onMissingTouchPointsLoaded(MissingTouchPointsResponse response) {

        // Clearing first means that if the response is empty, no earlier rows remain in this
        // field.
        serviceCenters.clear();

        if (AppUtils.isNotEmpty(response.getMissingServiceCenters())) {

            // The field now refers to the response's own list. Each tab still keeps its own copy,
            // because showServiceCenters copies the rows into the tab's list.
            serviceCenters = response.getMissingServiceCenters();
            distributeServiceCenters();

        } else {
            // On an empty response every tab is reset.
            if (!requireBaseActivity().isFinishing()) {
                PendingTouchPointsFragment pendingTouchPointsFragment =
                        (PendingTouchPointsFragment) tabsPagerAdapter.getItem(
                                TabsPagerAdapter.TabIndex.PENDING_TAB);
                pendingTouchPointsFragment.showServiceCenters(new ArrayList<>());

                AcceptedTouchPointsFragment acceptedTouchPointsFragment =
                        (AcceptedTouchPointsFragment) tabsPagerAdapter.getItem(
                                TabsPagerAdapter.TabIndex.ACCEPTED_TAB);
                acceptedTouchPointsFragment.showServiceCenters(new ArrayList<>());

                RejectedTouchPointsFragment rejectedTouchPointsFragment =
                        (RejectedTouchPointsFragment) tabsPagerAdapter.getItem(
                                TabsPagerAdapter.TabIndex.REJECTED_TAB);
                rejectedTouchPointsFragment.showServiceCenters(new ArrayList<>());
            }
        }
    }


    @Override
    public void onDestroy() {
        // Each interactor is detached only if this fragment is still its view, so a repeated or
        // early detach is skipped.
        if (presenter.isViewAttached(this))
            presenter.detachView(this);

        if (presenter.isDeleteViewAttached(this))
            presenter.detachDeleteView(this);

        // Unregistering here pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localBroadcastReceiver);

        super.onDestroy();
    }

    @Override
    public void showFeedbackError(String message) {
        showMessage2(message);
    }

    @Override
    public void onFeedbackSent() {

        // A finished send reloads the list, so the tabs reflect the change.
        loadData();
    }
}
