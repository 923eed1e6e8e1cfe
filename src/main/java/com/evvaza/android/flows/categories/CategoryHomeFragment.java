/*
 * Runs the category home screen: a collapsing header with a search card, a pager of sector pages
 * with tabs, and a two-step coach-mark tour. readArguments drives setup: it creates the loading
 * dialog, subscribes homePresenter to this fragment in its nearby and sector roles, starts setup
 * and badge loading, binds the header views, asks for the home coach mark, and then builds the
 * pager and the tabs. Presenter results arrive through the three ViewCallback interfaces. Of
 * these, only the badge count and the loading-off signal change anything here. onDestroyView
 * undoes the subscriptions, the receiver and the tab listener, and onDestroy releases rootView.
 */
package com.evvaza.android.flows.categories;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evvaza.android.R;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.home.HomePresenter;
import com.evvaza.android.flows.profile.ProfilePresenter;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.ResourceUtils;
import com.evvaza.android.utils.UiHelper;
import customview.views.couchmark.CoachMarkView;

import app.callbacks.Badge;
import app.callbacks.Setup;
import app.callbacks.SessionRefresh;

import java.util.Objects;

public class CategoryHomeFragment extends BaseFragment implements SessionRefresh.ViewCallback, Badge.ViewCallback, Setup.ViewCallback {

    private static final String TAG = "com.evvaza.android.flows.categories.e";

    private TabLayout tabLayout;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private ViewPager viewPager;
    /**
     * Lives as long as the fragment instance, not its view, so a recreated view reuses the same
     * presenter.
     */
    private HomePresenter homePresenter;
    private Button menuButton;
    private Toolbar toolbar;
    private EditText searchField;
    private CoachMarkView homeCoachMark;
    private CoachMarkView bottomCoachMark;
    private TextView homePageText;
    private CardView searchCard;
    /**
     * Taken from searchCard in readArguments. The cast throws ClassCastException there if the
     * card's layout params are not CoordinatorLayout.LayoutParams.
     */
    private CoordinatorLayout.LayoutParams behavior;
    /**
     * onDestroy detaches this fragment from it only when it is non-null and reports the fragment
     * as attached.
     */
    private ProfilePresenter profilePresenter;
    /**
     * Selector keys passed to getCoachMarkMargin, not pixel amounts.
     */
    private static final int MARGIN_START = 1;
    private static final int MARGIN_END = 2;
    private static final int MARGIN_TOP = 3;
    private int coachMarkMarginStart;
    private int coachMarkMarginEnd;
    private int coachMarkMarginTop;
    /**
     * A dp amount used in readArguments as the collapsing toolbar's minimum height. On a screen
     * where one dp is two pixels it stands for 600 px.
     */
    private static final int COACHMARK_TOP_MARGIN_DP = 300;

    /**
     * Set in onCreateView and cleared in onDestroy. setupTabs, setupViewPager and
     * showBottomCoachMark all look up views through it.
     */
    View rootView;

    /**
     * Lets other screens dismiss both coach marks by sending the local broadcast
     * "com.evvaza.android.hide_coachmark_category". It is registered at the end of readArguments
     * and unregistered in onDestroyView.
     */
    BroadcastReceiver coachMarkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or null action is ignored, and only this exact action string dismisses
            // the marks.
            if (intent != null && intent.getAction() != null && intent.getAction().equals("com.evvaza.android.hide_coachmark_category")) {
                hideCoachMarks();
            }
        }
    };

    /**
     * Each mark is dismissed only if it exists and is showing. Calling this before any mark was
     * created, or calling it twice, does nothing more.
     */
    private void hideCoachMarks() {
        if (homeCoachMark != null && homeCoachMark.isShowing()) {
            homeCoachMark.dismiss(true);
        }
        if (bottomCoachMark != null && bottomCoachMark.isShowing()) {
            bottomCoachMark.dismiss(true);
        }
    }

    /**
     * Sets no arguments, so callers that want the history tab must add a "selectedTab" argument to
     * the result.
     */
    public static BaseFragment newInstance() {
        return new CategoryHomeFragment();
    }

    /**
     * Converts a margin of the search card's layout params with ResourceUtils.dpToPx. Returns 0
     * when getContext() is null, and for any type other than the three MARGIN constants. behavior must be
     * assigned before this runs.
     */
    private int getCoachMarkMargin(int marginType) {
        int marginValue = 0;

        if (getContext() == null) {
            return marginValue;
        }

        switch (marginType) {
            case MARGIN_START:
                marginValue = ResourceUtils.dpToPx(getContext(), behavior.topMargin);
                break;
            case MARGIN_END:
                marginValue = ResourceUtils.dpToPx(getContext(), behavior.getMarginStart());
                break;
            case MARGIN_TOP:
                marginValue = ResourceUtils.dpToPx(getContext(), behavior.getMarginEnd());
                break;
        }

        return marginValue;

    }

    /**
     * Reads the viewPager field, so setupViewPager must run first. setupWithViewPager builds one
     * tab for each adapter page.
     */
    private void setupTabs() {
        tabLayout = rootView.findViewById(R.id.tab_layout_pshow);
        tabLayout.setupWithViewPager(viewPager);
        UiHelper.applyFontToTabs(tabLayout,
                ResourceUtils.getString2(R.string.ITC_Medium), getContext());
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        // Kept in a field so onDestroyView can remove this same listener instance.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Only the value "history" changes the selection, choosing the tab at index 1. A missing
        // key, a null value or any other value leaves the current tab as it is. getTabAt returns
        // null when there are fewer than two tabs, and the inner null check covers that case.
        if (getArguments() != null && getArguments().containsKey("selectedTab") && getArguments().getString("selectedTab") != null) {
            if (Objects.equals(getArguments().getString("selectedTab"), "history")) {
                TabLayout.Tab tab = tabLayout.getTabAt(1);
                if (tab != null) {
                    tab.select();
                }
            }
        }
    }

    private void setupViewPager() {
        viewPager = rootView.findViewById(R.id.viewpager_pshow);
        // Pages are created through the child fragment manager, so they belong to this fragment
        // and follow its lifecycle.
        SectorPagerAdapter adapter = new SectorPagerAdapter(getChildFragmentManager(), getContext());
        viewPager.setAdapter(adapter);
        // Forwards page swipes to tabLayout so the selected tab follows the visible page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    /**
     * The clicked view is ignored. A click only asks the activity returned by
     * getCategoriesActivity to refresh.
     */
    private void onMenuClick(View view) {
        getCategoriesActivity().refresh();

    }

    // Shows the home coach mark; the bottom one follows once it is done or when it cannot be shown.
    private void showHomeCoachMark() {
        // Nothing is shown unless the fragment in R.id.layout_content is of this type and passes
        // the isAdded() check.
        try {
            Fragment fragment = requireBaseActivity().getSupportFragmentManager().findFragmentById(R.id.layout_content);
            if (fragment instanceof CategoryHomeFragment && fragment.isAdded()) {
                // Marks left from an earlier call are dismissed first, so a repeated call never
                // stacks two tours.
                if (homeCoachMark != null && homeCoachMark.isShowing()) {
                    homeCoachMark.dismiss(false);
                }
                if (bottomCoachMark != null && bottomCoachMark.isShowing()) {
                    bottomCoachMark.dismiss(false);
                }
                AppConstants.EvvazaCoachMarks coachId = AppConstants.EvvazaCoachMarks.HOME_COACHMARK;
                homeCoachMark = UiHelper.createCoachMark(coachId, requireBaseActivity(), searchCard, () -> CategoryHomeFragment.this.showBottomCoachMark());
                if (homeCoachMark != null) {
                    if (homeCoachMark.isShowing()) {
                        homeCoachMark.dismiss(true);
                    }
                    UiHelper.showCoachMarkForFragment(coachId, homeCoachMark, requireBaseActivity(), fragment, 1000);
                } else {
                    showBottomCoachMark();
                }
            }
        } catch (Exception ex) {
            Toast.makeText(getActivity(), "ex", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same host-fragment check as showHomeCoachMark. It passes no follow-up callback, so
     * the tour ends with this mark. An exception ends the attempt without any message.
     */
    private void showBottomCoachMark() {
        try {
            Fragment fragment = requireBaseActivity().getSupportFragmentManager().findFragmentById(R.id.layout_content);
            if (fragment instanceof CategoryHomeFragment && fragment.isAdded()) {
                if (bottomCoachMark != null && bottomCoachMark.isShowing()) {
                    bottomCoachMark.dismiss(false);
                }
                AppConstants.EvvazaCoachMarks coachId = AppConstants.EvvazaCoachMarks.BOTTOM_COACHMARK;
                // Anchored to a view inside rootView, so this must run before onDestroy clears rootView.
                View bottomLineView = rootView.findViewById(R.id.bottom_line);
                bottomCoachMark = UiHelper.createCoachMark(coachId, requireBaseActivity(), bottomLineView, null);
                if (bottomCoachMark != null) {
                    if (bottomCoachMark.isShowing()) {
                        bottomCoachMark.dismiss(true);
                    }
                    UiHelper.showCoachMarkForFragment(coachId, bottomCoachMark, requireBaseActivity(), fragment, 1000);
                }
            }

        } catch (Exception ex) {

        }
    }

    /**
     * searchField is assigned in readArguments, so this depends on readArguments having run before
     * it.
     */
    @Override
    protected void findViews(View view) {
        // The host activity opens the search screen for this field.
        searchField.setOnClickListener(requireBaseActivity());
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onSessionError(String message) {

    }

    @Override
    public void onSessionRefreshed() {

    }

    /**
     * Only the off signal has an effect: it hides loadingDialog, which readArguments creates. A
     * true value shows nothing here, and refresh is not read.
     */
    @Override
    public void showLoading(boolean loading, boolean refresh) {
        if (!loading)
            this.loadingDialog.hide();
    }

    @Override
    public void onSetupResult(boolean success) {

    }

    @Override
    public void showSetupError(String error) {

    }


    @Override
    public void onBadgeLoaded(Integer count) {
        // The unread count decides the bell icon of the hosting CategoryActivity.
        ((CategoryActivity) requireBaseActivity()).updateNotificationIcon(count);
    }

    @Override
    public void showBadgeError(String error) {

    }

    /**
     * The view is stored in rootView for later lookups. It is inflated with attachToRoot false
     * because the fragment manager adds it to the container itself.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        return rootView;
    }


    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {

        // loadingDialog is recreated on every call. homePresenter is created only once, then
        // reused, and attached to both roles again for each view, as onDestroyView detaches it.
        loadingDialog = new LoadingDialog(requireBaseActivity());
        if (homePresenter == null) {
            homePresenter = new HomePresenter();
        }
        homePresenter.subscribeNearby(this);
        homePresenter.subscribeSector(this);


        // A setup or badge failure is only logged, and the rest of the view setup still runs.
        try {
            homePresenter.runSetup();
            homePresenter.loadBadge();
        } catch (IllegalAccessException e) {
            Logger.logError(TAG, e.getMessage());
        }


        menuButton = view.findViewById(R.id.mImgMenu1);
        toolbar = view.findViewById(R.id.toolbar);
        menuButton.setOnClickListener(clickedView -> onMenuClick(clickedView));
        searchField = view.findViewById(R.id.et_search_facility);
        // setFilters replaces any filters declared in the layout with the special-character filter
        // alone.
        searchField.setFilters(new InputFilter[]{ResourceUtils.getSpecialCharFilter()});
        ViewCompat.setElevation(searchField, ResourceUtils.dpToPxContext(getContext(), 4.0F));
        homePageText = view.findViewById(R.id.evvaza_home_page);
        AppBarLayout appBarLayout = view.findViewById(R.id.appBarLayout);
        searchCard = view.findViewById(R.id.cv_search_facility);
        CollapsingToolbarLayout collapsingToolbarLayout = view.findViewById(R.id.collapsingToolbarLayout);
        collapsingToolbarLayout.setMinimumHeight((int) UiHelper.dpToPx(COACHMARK_TOP_MARGIN_DP, getContext()));
        behavior = (CoordinatorLayout.LayoutParams) searchCard.getLayoutParams();
        // All three margins are computed once per view, right after behavior is read.
        coachMarkMarginStart = getCoachMarkMargin(MARGIN_START);
        coachMarkMarginEnd = getCoachMarkMargin(MARGIN_END);
        coachMarkMarginTop = getCoachMarkMargin(MARGIN_TOP);
        // Runs before the pager and tabs exist. The home mark is anchored to searchCard, which is
        // bound a few lines above.
        showHomeCoachMark();
        // Must come before setupTabs, which calls setupWithViewPager on the viewPager field set
        // here.
        setupViewPager();
        setupTabs();
        homePageText.setVisibility(View.VISIBLE);
        // Registered on each readArguments call and removed only in onDestroyView.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).registerReceiver(coachMarkReceiver, new IntentFilter("com.evvaza.android.hide_coachmark_category"));
    }

    /**
     * rootView is released here rather than in onDestroyView, so between the two calls it still
     * refers to the old layout.
     */
    @Override
    public void onDestroy() {
        if (profilePresenter != null && profilePresenter.isViewAttached(CategoryHomeFragment.this)) {
            profilePresenter.detachView(CategoryHomeFragment.this);
        }
        rootView = null;
        super.onDestroy();
    }

    @Override
    protected void onItemClicked(View view) {

    }


    /**
     * Teardown hides both coach marks and detaches homePresenter from the view and setup roles it
     * was given. It then unregisters the receiver when getContext() is non-null and removes the tab
     * listener.
     */
    @Override
    public void onDestroyView() {

        // Done first, so no coach mark stays on screen anchored to views that are being torn down.
        hideCoachMarks();

        // Each detach is guarded by its own subscription check, so a teardown without a matching
        // subscription does nothing for that role.
        if (homePresenter != null && homePresenter.isSubscribedNearby(this))
            homePresenter.unsubscribeNearby(this);

        if (homePresenter != null && homePresenter.isSubscribedSector(this)) {
            homePresenter.unsubscribeSector(this);
        }

        if (getContext() != null)
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(coachMarkReceiver);
        // Needs tabLayout to be non-null, which holds only after setupTabs has run for this view.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);

        super.onDestroyView();
    }
}
