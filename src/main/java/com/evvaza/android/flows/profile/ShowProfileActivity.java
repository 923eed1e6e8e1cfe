/*
 * Shows the signed-in user's profile, read from Realm by the user id kept in AppPreferences, above
 * a tab bar linked to a ViewPager of profile pages. loadData asks the presenter to refresh the
 * session, and onSessionRefreshed then re-reads the profile; onResume re-reads it too. The Realm
 * instance lives from onCreate to onDestroy, and most readers check that it is still open. A
 * two-step coach-mark sequence starts on every resume: dismissing the history mark shows the
 * bookmark mark, and the paused flag keeps the second step from being scheduled while the screen
 * is in the background.
 */
package com.evvaza.android.flows.profile;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.callbacks.SessionRefresh;

import com.google.android.material.tabs.TabLayout;
import com.evvaza.android.R;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.global.ToolbarActivity;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.newwataniresponses.entities.UserProfile;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.ImageLoader;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;

import customview.views.couchmark.CoachMarkCallbacks;
import customview.views.couchmark.CoachMarkView;

import io.realm.Realm;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class ShowProfileActivity extends ToolbarActivity implements SessionRefresh.ViewCallback, ToolbarActivity.ToolbarCallback {
	private static final String TAG = ShowProfileActivity.class.getSimpleName();
	public static final String USER_ID_KEY = "userId";
	private ImageView profileImage;
	private TextView nameText;
	private TextView editButtonText;
	private TextView emailText;
	private TextView dobText;
	private TextView completeProfileButton;

	private ViewPager viewPager;
	private TabLayout tabLayout;
	private CoachMarkView historyCoachMark;
	private CoachMarkView bookmarkCoachMark;
	/**
	 * True between onPause and onResume. Only showBookmarkCoachMark reads it.
	 */
	private boolean paused;

	private ProfilePresenter presenter;

	/**
	 * Opened in onCreate and closed in onDestroy; the profile queries must run between those two
	 * calls.
	 */
	private Realm realm;


	/**
	 * A bookmarks or history row opens its touch point's detail; this screen hosts no fragments
	 * of its own, so the detail opens as its own screen, as from the notification list.
	 */
	@Override
	public void navigateTo(String tag, BaseFragment fragment, Object data) {
		// The tag and data are ignored; only the fragment's arguments reach the detail screen.
		Navigator.getInstance().openTouchPointDetail(this, fragment.getArguments());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		realm = Realm.getDefaultInstance();
		presenter = new ProfilePresenter();
		presenter.attachView(this);

		setContentView(R.layout.activity_show_profile_two);
	}

	/**
	 * Returns false when Realm is missing or closed, when there is no stored profile for the user
	 * id, or when either the first or the last name is empty.
	 */
	private boolean isProfileComplete() {
		if (realm == null || realm.isClosed()) return false;
		UserProfile user = realm.where(UserProfile.class)
				.equalTo("id", Integer.valueOf(AppPreferences.getUserResId()))

				.findFirst();

		return user != null && !TextUtils.isEmpty(user.getFirstName()) && !TextUtils.isEmpty(user.getLastName());
	}

	/**
	 * Clears the name, then picks a value: "A B" when both names are set, "A" when only the first
	 * name is set, "B" when only the last name is set. When neither is set the text stays empty.
	 */
	private void updateNameText() {
		if (realm == null || realm.isClosed()) return;
		UserProfile user = realm.where(UserProfile.class)
				.equalTo("id", Integer.valueOf(AppPreferences.getUserResId()))
				.findFirst();
		if (user == null) return;
		nameText.setText("");

		if (!TextUtils.isEmpty(user.getFirstName()) && !TextUtils.isEmpty(user.getLastName())) {
			nameText.setText(String.format("%s %s", user.getFirstName(), user.getLastName()));

		} else if (!TextUtils.isEmpty(user.getFirstName()) && TextUtils.isEmpty(user.getLastName())) {
			nameText.setText(user.getFirstName());
		} else if (TextUtils.isEmpty(user.getFirstName()) && !TextUtils.isEmpty(user.getLastName())) {
			nameText.setText(user.getLastName());
		}
	}


	/**
	 * Unlike the helpers it calls, this method does not check Realm itself before querying.
	 */
	private void loadProfile() {
		UserProfile user = realm.where(UserProfile.class)
				.equalTo("id", Integer.valueOf(AppPreferences.getUserResId()))

				.findFirst();

		if (user == null) return;
		updateNameText();

		if (!TextUtils.isEmpty(user.getProfilePic()))
			ImageLoader.loadBase64Image(profileImage, user.getProfilePic(), R.drawable.profile_picture_loading);
		else profileImage.setImageResource(R.drawable.ic_profile_default);

		bindEmailAndAge(user);

		// The edit button is shown only when the names, the email and a non-zero birth day are all
		// present; otherwise "complete profile" takes its place.
		if (!isProfileComplete() || TextUtils.isEmpty(user.getEmail()) || user.getBirthDay(user.getBirthDate()) == 0) {
			completeProfileButton.setVisibility(View.VISIBLE);
			editButtonText.setVisibility(View.GONE);
		} else {
			completeProfileButton.setVisibility(View.GONE);
			editButtonText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSessionError(String errorDescription) {
		showMessage(errorDescription);

	}

	@Override
	public void onSessionRefreshed() {

		loadProfile();
	}

	@Override
	protected void setupViews() {
		// Both buttons lead to onClicked, which opens the edit-profile screen.
		editButtonText.setOnClickListener(this);
		completeProfileButton.setOnClickListener(this);
	}

	@Override
	protected void loadData() {

		// The profile is drawn from onSessionRefreshed once the presenter reports success; on
		// failure the error text is shown instead.
		try {
			presenter.refreshSession();
		} catch (IllegalAccessException e) {
			Logger.logError(TAG, e.getMessage());
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		return false;
	}

	@Override
	protected void findViews() {
		profileImage = findViewById(R.id.img_profile_pshow);
		editButtonText = findViewById(R.id.txt_edit_pshow);
		completeProfileButton = findViewById(R.id.btn_complete_profile);
		nameText = findViewById(R.id.txt_name_pshow);
		emailText = findViewById(R.id.txt_email_pshow);
		dobText = findViewById(R.id.txt_dob_pshow);
		// setupTabs binds the tabs to viewPager, so the pager has to be assigned first; the pager's
		// page listener needs the tab layout, so that is found before both.
		tabLayout = findViewById(R.id.tab_layout_pshow);
		setupViewPager();
		setupTabs();
		// The inherited progressDialog that showLoading drives.
		progressDialog = new LoadingDialog(this);
	}

	/**
	 * Only "0", ignoring case, gives the male label; any other non-null value gives the female
	 * label. bindEmailAndAge checks for an empty gender before calling this.
	 */
	private String getGenderLabel(String gender) {
		if (gender.equalsIgnoreCase("0"))
			return AppUtils.getString2(R.string.MALE);
		else
			return AppUtils.getString2(R.string.FEMALE);
	}

	/**
	 * The email is shown only for a complete profile. The age line needs gender, a non-zero birth
	 * day, a non-zero age, a complete profile and an email. Example: age 30 gives "30 <age label>,
	 * <gender label>", with the digits formatted for the device locale.
	 */
	private void bindEmailAndAge(UserProfile user) {
		boolean complete = isProfileComplete();
		if (!TextUtils.isEmpty(user.getEmail()) && complete)
			emailText.setText(user.getEmail());
		else emailText.setText("");

		int age = AppUtils.getAge(user.getBirthDay(user.getBirthDate()));
		if (TextUtils.isEmpty(user.getGender()) || user.getBirthDay(user.getBirthDate()) == 0 || age == 0 || !complete || TextUtils.isEmpty(user.getEmail()))
			dobText.setText("");
		else {
			dobText.setText(NumberFormat.getInstance(Locale.getDefault()).format(age) + " " + AppUtils.getString2(R.string.age) + ", " + getGenderLabel(user.getGender()));
		}
	}

	private void setupTabs() {
		tabLayout = findViewById(R.id.tab_layout_pshow);
		tabLayout.setupWithViewPager(viewPager);
		UiHelper.applyFontToTabs(tabLayout, AppUtils.getString2(R.string.Etelka_Text_Bold), this);
		// Every tab selection is logged and closes any coach mark that is still showing.
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				trackTabSelection(tab);
				dismissCoachMarks();
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// Only the "history" value selects the second tab, and only when that tab exists;
		// otherwise the pager keeps its first page.
		if (getIntent().hasExtra("selectedTab")) {
			if (getIntent().getStringExtra("selectedTab") != null){
				if (Objects.equals(getIntent().getExtras().getString("selectedTab"), "history")) {
					if (tabLayout.getTabAt(1) != null)
						tabLayout.getTabAt(1).select();
				}
			}
		}
	}

	private void setupViewPager() {
		viewPager = findViewById(R.id.viewpager_pshow);
		ProfilePagerAdapter adapter = new ProfilePagerAdapter(getSupportFragmentManager(), this);
		viewPager.setAdapter(adapter);
		// Passes page swipes back to the tab indicator; together with setupWithViewPager this
		// keeps the tabs and the pager in step both ways.
		viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

	}

	/**
	 * Closes both existing marks before building a new history mark. When createCoachMark returns
	 * null, the sequence skips straight to the bookmark mark so that the second step is not lost.
	 */
	private void showHistoryCoachMark() {
		if (historyCoachMark != null && historyCoachMark.isShowing())
			historyCoachMark.dismiss(false);
		if (bookmarkCoachMark != null && bookmarkCoachMark.isShowing())
			bookmarkCoachMark.dismiss(false);

		CoachMarkView coachMark = UiHelper.createCoachMark(AppConstants.EvvazaCoachMarks.HISTORY_PROFILE,
				this, findViewById(R.id.anchor_view_pshow),
				new CoachMarkCallbacks.CoachMarkCallback() {
					@Override
					public void onCoachMarkDismissed() {
						// Chains the sequence: dismissing the history mark is what starts the
						// bookmark mark.
						showBookmarkCoachMark();
					}
				});

		// Replace old mark with new one
		historyCoachMark = coachMark;

		if (historyCoachMark != null) {
			if (historyCoachMark.isShowing())
				historyCoachMark.dismiss(true);
			int delay = 1000;
			UiHelper.showCoachMarkDelayed(AppConstants.EvvazaCoachMarks.HISTORY_PROFILE, historyCoachMark, this, delay);
		} else showBookmarkCoachMark();
	}

	/**
	 * The last step of the sequence, so it has no dismissal callback. It is not scheduled while
	 * paused; the next onResume starts the sequence again from the history mark.
	 */
	private void showBookmarkCoachMark() {
		if (bookmarkCoachMark != null && bookmarkCoachMark.isShowing())
			bookmarkCoachMark.dismiss(false);

		CoachMarkView coachMark = UiHelper.createCoachMark(AppConstants.EvvazaCoachMarks.BOOKMARK_PROFILE,
				this, findViewById(R.id.anchor_view_bookmark_pshow), null);

		// Replace old mark with new one
		bookmarkCoachMark = coachMark;

		if (bookmarkCoachMark != null) {
			if (bookmarkCoachMark.isShowing())
				bookmarkCoachMark.dismiss(true);
			if (!paused) {
				int delay = 1000;
				UiHelper.showCoachMarkDelayed(AppConstants.EvvazaCoachMarks.BOOKMARK_PROFILE, bookmarkCoachMark, this, delay);
			}
		}
	}

	@Override
	public void showLoading(boolean show, boolean isFullScreen) {
		if (show)
			progressDialog.showDialog(TAG, isFullScreen);
		else progressDialog.dismissDialog(TAG);
	}

	@Override
	protected void beforeToolbarInit() {
		setToolbarListener(this);
	}

	@Override
	public void onBackRequested() {
		// Turns the toolbar home button on instead of leaving the screen.
		setHomeButtonEnabled(true);
	}

	@Override
	public void onClicked(View view) {
		// Both the complete-profile and edit buttons open the same editor and log the same event.
		switch (view.getId()) {
			case R.id.btn_complete_profile:
			case R.id.txt_edit_pshow:
				Navigator.getInstance().openEditProfile(this);
				AnalyticsTracker.trackUserEvent("ACTION_EDIT_PROFILE");
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the coach marks and Realm and detaches the presenter before the base teardown
		// runs.
		dismissCoachMarks();
		if (!realm.isClosed())
			realm.close();
		if (presenter.isViewAttached(this))
			presenter.detachView(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		paused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		paused = false;
		// Runs on every resume, so the coach-mark sequence restarts and changes made in the editor
		// appear on return.
		showHistoryCoachMark();
		loadProfile();
	}

	private void dismissCoachMarks() {
		if (historyCoachMark != null && historyCoachMark.isShowing()) {
			historyCoachMark.dismiss(true);
		}

		if (bookmarkCoachMark != null && bookmarkCoachMark.isShowing()) {
			bookmarkCoachMark.dismiss(true);
		}
	}

	private void trackTabSelection(TabLayout.Tab tab) {
		// A value of 0 from tab.getPosition() is tracked as the bookmarks tab; any other value is tracked as
		// history.
		AnalyticsTracker.trackUserEvent(tab.getPosition() == 0 ? "BOOKMARKS_SELECTION"
		: "HISTORY_SELECTION");
	}
}
