/*
 * Shows the signed-in user's header (name, email and photo from the UserProfile stored in Realm)
 * above a list of the user's evaluations, grouped under month headers. onCreate creates
 * ProfilePresenter2, attaches this fragment as its view and registers a local broadcast receiver.
 * onCreateView opens the Realm, and readArguments binds views, reads the profile and connects
 * HistoryAdapter2 to the shared dates list. loadData requests content through the presenter. The
 * presenter's callbacks flatten the day groups into header and card rows, refresh the adapter and
 * switch between the list and the empty layout. The update broadcast and onResume refresh the list
 * and the header respectively.
 */
package com.evvaza.android.flows.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.models.newwataniresponses.entities.UserProfile;
import com.evvaza.android.models.response.ContentByDate;
import com.evvaza.android.models.response.profile.Content;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.ImageLoader;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;

import customview.views.CustomTextView;

import io.realm.Realm;

import app.callbacks.ProfileContent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistoryFragment extends BaseFragment implements ProfileContent.ViewCallback {
    private static final String TAG = "com.evvaza.android.flows.profile.k";
    /**
     * Flat rows (month headers and cards) shared by reference with HistoryAdapter2; every change
     * must be followed by adapter.notifyDataSetChanged.
     */
    private ArrayList<ContentByDate> dates = new ArrayList<>();
    private HistoryAdapter2 adapter;
    private RecyclerView historyList;
    private TextView emptyText;
    private LinearLayout emptyLayout;
    private TextView ratingView;
    private ProgressBar progressBar;
    private LinearLayoutManager layoutManager;
    private ProfilePresenter2 presenter;
    /**
     * Set while a request is in flight and cleared by the presenter callbacks.
     */
    private boolean loading;
    /**
     * 101 makes the next result replace the list, and any other value appends to it; loadData
     * resets it to 101 each time.
     */
    private int requestType = 101;
    private CustomTextView titleView;
    private CustomTextView emailView;
    private CustomTextView nameView;
    private ImageView profileImage;
    private ImageView backButton;
    private ImageView menuButton;
    private Realm realm;
    private UserProfile userProfile;

    /**
     * Each local broadcast with the update-history action reloads the list from the start.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    /**
     * appends one card row for content, preceded by a header row when it starts a new month; month
     * and year come from the evaluation date in the app language's locale
     */
    private void addContent(Content content, int position) {
        Locale locale;
        if (AppPreferences.getLanguage().equals("ar"))
            locale = new Locale("ar");
        else
            locale = new Locale("en");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", locale);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM", locale);
        Date date = new Date(AppUtils.parseDateToMillis(content.getEvaluationDate()));
        // Year and month come from "yyyy" and "MM", so the month is a number from 1 to 12, as
        // HistoryAdapter2.monthName expects.
        long year = Long.parseLong(dateFormat.format(date));
        long month = Long.parseLong(monthFormat.format(date));

        // the first item of a month is preceded by a month header without content
        if (dates.isEmpty() || dates.get(dates.size() - 1).getMonth() != month || dates.get(dates.size() - 1).getYear() != year) {
            ContentByDate item = new ContentByDate();
            item.setMonth(month);
            item.setYear(year);
            item.setContent(content);
            // Null content is what HistoryAdapter2 reads as a header row.
            item.setContent(null);
            dates.add(item);
        }
        ContentByDate newContent = new ContentByDate();
        newContent.setMonth(month);
        newContent.setYear(year);
        newContent.setContent(content);
        dates.add(newContent);
    }

    /**
     * each call is one day group; a header is added only where the month changes, so day groups of 2
     * and 3 items in one month give 1 + 5 = 6 rows
     */
    private void addContents(List<Content> contents) {

        // Items are appended in the order given, so headers only group correctly when the input is
        // already ordered by date.
        for (int i = 0; i < contents.size(); i++) {
            Content content = contents.get(i);
            addContent(content, i);
        }
    }

    public static BaseFragment newInstance() {
        return new HistoryFragment();
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(requireBaseActivity());
        this.historyList.setLayoutManager(layoutManager);
        // The adapter receives this same dates list, not a copy.
        this.adapter = new HistoryAdapter2(getContext(), dates);
        this.historyList.setAdapter(adapter);
    }

    private void showProfile(String name, String email, String photoUri) {
        // Gender "0" selects the male icon; null or any other value keeps the female icon.
        int defaultSrc = R.drawable.female_icon2;
        String gender = userProfile.getGender();
        if (gender != null && gender.equalsIgnoreCase("0"))
            defaultSrc = R.drawable.male_icon2;

        // the check reads the stored profile picture while the image loaded is photoUri; onResume passes
        // the same value for both
        if (!TextUtils.isEmpty(userProfile.getProfilePic()))
            ImageLoader.loadBase64Image(profileImage, photoUri, R.drawable.ic_profile_default);
        else
            profileImage.setImageResource(defaultSrc);

        // Name and email are hidden with INVISIBLE, keeping their space, when null or empty.
        if (name != null && name.length() > 0) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(name);
        } else nameView.setVisibility(View.INVISIBLE);

        if (email != null && email.length() > 0) {
            emailView.setVisibility(View.VISIBLE);
            emailView.setText(email);
        } else emailView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onProfileContentLoaded(Integer total, List<List<Content>> content) {
        // The total becomes the header count, e.g. 7 gives "(7 " plus the review string plus ")".
        ratingView.setText("(" + total.intValue() + " " + getString(R.string.review) + ")");
        loading = false;
        // With requestType 101 the rows are rebuilt from scratch; otherwise the new groups are
        // appended after the existing rows.
        if (requestType == 101) {
            if (dates != null) {
                dates.clear();
                // Each inner list is one day group, passed to addContents in order.
                for (int i = 0; i < content.size(); i++) {
                    List<Content> innerList = content.get(i);
                    addContents(innerList);

                }
            }

        } else {

            for (int j = 0; j < content.size(); j++) {
                List<Content> innerList = content.get(j);
                addContents(innerList);

            }
        }
        // A full refresh, since rows may have been cleared and rebuilt.
        adapter.notifyDataSetChanged();
        // Reused to switch between the empty layout and the list based on the rebuilt rows.
        onProfileContentEmpty();
    }

    @Override
    protected void findViews(View rootView) {
        // Uses buttons already found in readArguments; both report their clicks to this fragment.
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    @Override
    public void onProfileContentEmpty() {
        loading = false;
        // The empty layout shows only when no rows exist; otherwise the list is shown.
        if (dates.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        // The progress indicator is shown first, then the in-flight flag and request type are set
        // so the result replaces the list.
        setLoading(true, true);
        try {
            loading = true;
            requestType = 101;
            presenter.loadProfileContent(101);
        } catch (Exception ex) {
            // Any exception, including IllegalAccessException from ProfilePresenter2 when no view
            // is attached, is only logged.
            Logger.logError(TAG, ex.getMessage());
        }
    }

    @Override
    public void showLoading(boolean active, boolean show_progress) {
        // Only active is used, to show or hide the progress bar.
        if (active)
            progressBar.setVisibility(View.VISIBLE);
        else progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProfileContentRefreshed() {
        // Only clears the in-flight flag; rows are left untouched.
        loading = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is created and attached here, so a view is attached before loadData calls
        // loadProfileContent.
        presenter = new ProfilePresenter2();
        presenter.attachView(this);

        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(requireBaseActivity());

        // registered here and unregistered in onDestroy
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireBaseActivity())
                .registerReceiver(updateReceiver, new IntentFilter("com.evvaza.android.UPDATE_HISTORY_LIST"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // the realm is opened here and closed in onDestroy; readArguments reads the profile only while it
        // is open
        if (realm == null || realm.isClosed())
            realm = Realm.getDefaultInstance();
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    protected void readArguments(View rootView, Bundle savedInstanceState) {
        // Binds views, reads the stored profile and builds the recycler; setupRecycler comes last
        // because it needs historyList.
        historyList = rootView.findViewById(R.id.recycler_history);

        emptyText = rootView.findViewById(R.id.txt_empty_history);

        emptyLayout = rootView.findViewById(R.id.layout_empty_history);

        ratingView = (TextView) rootView.findViewById(R.id.lbl_total_rating);

        nameView = rootView.findViewById(R.id.tvUserName);

        profileImage = rootView.findViewById(R.id.profile_image);
        emailView = rootView.findViewById(R.id.tvUserEmail);

        // The profile is read only while the realm opened in onCreateView is open; onResume reads
        // it again.
        if (realm != null && !realm.isClosed())
            userProfile = realm.where(UserProfile.class).findFirst();

        TextView editTextView = rootView.findViewById(R.id.tv_edit_profile);
        editTextView.setOnClickListener(this);

        titleView = rootView.findViewById(R.id.header_title);
        titleView.setText(getString(R.string.profile));
        backButton = rootView.findViewById(R.id.img_back);
        menuButton = rootView.findViewById(R.id.img_menu);


        progressBar = rootView.findViewById(R.id.loading);
        setupRecycler();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreate, then detaches the presenter and closes
        // the realm before super.onDestroy.
        if (requireBaseActivity() != null)
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireBaseActivity()).unregisterReceiver(updateReceiver);

        presenter.detachView(this);
        realm.close();
        super.onDestroy();
    }

    @Override
    public void onItemClicked(View view) {
        // Handles back, menu and edit-profile clicks by view id; other ids are ignored.
        switch (view.getId()) {
            case R.id.img_back:
                requireBaseActivity().onBackPressed();
                break;

            case R.id.img_menu:
                // Menu refreshes the categories activity when there is one.
                if (getCategoriesActivity() != null)
                    getCategoriesActivity().refresh();
                break;

            case R.id.tv_edit_profile:
                // Edit profile reports result code 0 with no data to the result callback.
                getResultCallback().onResult(0, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void showProfileContentError(String error) {
        // Errors from the presenter go straight to showMessage2.
        showMessage2(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // the profile is re-read from the realm each time onResume runs, and the header is only filled
        // when a profile exists
        userProfile = realm.where(UserProfile.class).findFirst();
        if (userProfile != null) {
            // Missing names become "", so a first name alone gives that name plus a trailing
            // space. Two missing names give a single space, which showProfile still counts as
            // non-empty.
            String firstName = userProfile.getFirstName() != null && !userProfile.getFirstName().isEmpty() ? userProfile.getFirstName() : "";
            String lastName = userProfile.getLastName() != null && !userProfile.getLastName().isEmpty() ? userProfile.getLastName() : "";
            showProfile(String.format("%s %s", firstName, lastName), userProfile.getEmail(), userProfile.getProfilePic());
        }
    }

}
