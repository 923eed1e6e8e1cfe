/*
 * Hosts the three-page walkthrough in a ViewPager. It keeps a dot indicator row and a horizontally
 * scrolled view in step with paging, and swaps the next and start buttons on the last page. Next
 * or start either finishes the activity or opens phone number verification, depending on stored
 * profile state, while the language controls switch language. findViews must find indicatorLayout
 * before setupViewPager runs, because the indicators are added to it. The activity is also the
 * view for WalkthroughPresenter, which routes phone verification results back here to navigate
 * onward.
 */
package com.evvaza.android.flows.walkthrough;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.PhoneVerification;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LanguageSwitcher;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.NotificationScheduler;
import com.evvaza.android.utils.ThankYouDialog;

import java.util.Objects;

public class WalkthroughActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhoneVerification.ViewCallback {
    /**
     * Used both as the debug log tag and as the tag passed to the loading dialog.
     */
    private static final String TAG15 = WalkthroughActivity.class.getSimpleName();

    private WalkthroughPagerAdapter pagerAdapter;
    /**
     * Filled by setupIndicators from the adapter. onPageSelected loops over this many dots.
     */
    private int pageCount;

    private LinearLayout languageLayout;
    private TextView languageText;
    private LinearLayout indicatorLayout;
    private ImageView[] indicatorImages;
    private ImageView backgroundImage;

    private HorizontalScrollView indicatorScroll;
    private ViewPager viewPager;
    private Button nextButton;
    private Button startButton;
    private WalkthroughPresenter presenter;
    /**
     * Stays 0 unless the launching intent carries a fromScreen extra. A value of 103 stops
     * onPageSelected from making languageText visible.
     */
    private int fromScreen;
    private String currentScreen;

    /**
     * Divides the background's extra width by the pager's total scroll distance. For example, with
     * a 2000 px image, a 1000 px pager and 3 pages, this is 1000 / 2000 = 0.5. With a single page
     * the divisor is zero, and float division gives infinity or NaN instead of throwing.
     */
    private float computeScrollRatio() {
        float delta = (float) (backgroundImage.getWidth() - viewPager.getWidth());
        float totalWidth = (float) (viewPager.getWidth() * (viewPager.getAdapter().getCount() - 1));
        return delta / totalWidth;
    }

    private void setupViewPager() {
        viewPager = findViewById(R.id.viewpager_wt);
        pagerAdapter = new WalkthroughPagerAdapter(getSupportFragmentManager(), this);
        // The adapter must be set before setupIndicators, because the Arabic branch calls
        // setCurrentItem and reads the adapter's count.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        setupIndicators();
    }

    private void requestLocationPermission() {
        String[] appPermissions = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        int requestCode = 2008;
        // Permission is only requested when it is not yet granted. Otherwise a debug line is
        // logged.
        if (ContextCompat.checkSelfPermission(this, appPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, appPermissions, requestCode);
        } else {
            Logger.logDebug(TAG15, "All permissions satisfied!");
        }

    }

    /**
     * Records the login outcome with AnalyticsTracker and does nothing else.
     */
    private void setTrackingEnabled(boolean success) {
        AnalyticsTracker.logOnboardingLogin(success);
    }

    private void setupIndicators() {
        pageCount = pagerAdapter.getCount();
        indicatorImages = new ImageView[pageCount];
        // Creates one dot per page, each starting unselected with 4 dp left and right margins. The
        // cast drops any fractional pixel.
        for (int i = 0; i < pageCount; i++) {
            indicatorImages[i] = new ImageView(this);
            indicatorImages[i].setImageResource(R.drawable.shape_circle_unselected);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) AppUtils.dpToPxContext(getApplicationContext(), 4),
                    0,
                    (int) AppUtils.dpToPxContext(getApplicationContext(), 4),
                    0);
            indicatorLayout.addView(indicatorImages[i], params);
        }

        // Needs at least three pages. Arabic, whose pages are reversed, mirrors the dot row and
        // starts on index 2, which holds the first page. Other languages keep index 0 selected.
        if (AppPreferences.getLanguage().equals("ar")) {
            // A 180-degree Y rotation mirrors the row, so index 2 is drawn at the left edge.
            indicatorLayout.setRotationY(180);
            indicatorImages[2].setImageResource(R.drawable.shape_circle_selected);
            viewPager.setCurrentItem(2);
        } else {
            indicatorImages[0].setImageResource(R.drawable.shape_circle_selected);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll the background in step with the pager
        int scrollX = (int) ((viewPager.getWidth() * position + positionOffsetPixels) * computeScrollRatio());
        // For a 1000 px pager at position 1 with 500 px offset and a ratio of 0.5, the view
        // scrolls to (1000 + 500) * 0.5 = 750.
        indicatorScroll.scrollTo(scrollX, 0);
    }

    @Override
    public void onPageSelected(int position) {
        // Testing the class instead of an index finds the last page in both orders, because in
        // Arabic it sits at index 0.
        if (pagerAdapter.getItem(position) instanceof ThirdPageFragment) {
            nextButton.setVisibility(View.GONE);
            startButton.setVisibility(View.VISIBLE);
        } else {
            // languageText is only ever made visible here and is never hidden by this method.
            if (fromScreen != 103) {
                languageText.setVisibility(View.VISIBLE);
            }
            nextButton.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.GONE);
        }

        // Every dot is reset first, so exactly one is selected after each page change.
        for (int i = 0; i < pageCount; i++) {
            indicatorImages[i].setImageResource(R.drawable.shape_circle_unselected);
        }

        indicatorImages[position].setImageResource(R.drawable.shape_circle_selected);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void setupViews() {
        // The activity itself receives these clicks in onClick.
        nextButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        languageText.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false means no message is handled here.
        return false;
    }

    @Override
    protected void findViews() {
        indicatorLayout = findViewById(R.id.linear_pagerindicator_wt);
        indicatorScroll = findViewById(R.id.hscrol_wt);
        // Any exception is swallowed, including the NullPointerException from requireNonNull when
        // the drawable is null, so view lookup continues.
        try {
            Drawable bkgDrawable = AppCompatResources.getDrawable(this, R.drawable.img_bkg_home);
            Objects.requireNonNull(bkgDrawable).setAutoMirrored(true);
        } catch (Exception ignored) {
        }
        backgroundImage = findViewById(R.id.img_background_wt);
        backgroundImage.setImageResource(R.drawable.img_bkg_home);
        nextButton = findViewById(R.id.btn_next_wt);
        startButton = findViewById(R.id.btn_start_wt);
        languageText = findViewById(R.id.txt_language_wt);
        languageLayout = findViewById(R.id.layout_change_Language);
        // The toggle always names the other language: Arabic shows the English label, and every
        // other language shows the Arabic label.
        if (AppPreferences.getLanguage().equals("ar")) {
            languageText.setText(getString(R.string.english));
        } else {
            languageText.setText(getString(R.string.arabic));
        }
        // Needs indicatorLayout, found above, because setupIndicators adds the dots to it.
        setupViewPager();
        // This inherited progressDialog field is what showLoading shows and hides.
        this.progressDialog = new LoadingDialog(this);
    }

    @Override
    public void showLoading(boolean isShowing, boolean isCancelable) {
        if (isShowing) {
            progressDialog.showDialog(TAG15, isCancelable);

        } else {
            progressDialog.hide();

        }
    }

    @Override
    public void showPhoneVerificationError(String error) {
        // A verification error is shown to the user and logged as a failed login.
        showMessage(error);
        setTrackingEnabled(false);
    }

    @Override
    public void onPhoneVerificationResult(boolean success) {
        // Logged as true for both outcomes. Success opens the category screen and clears the task,
        // and failure opens signup.
        setTrackingEnabled(true);

        if (success) {
            Navigator.getInstance().openCategoryAndClearTask(this, false, false);
        } else {
            Navigator.getInstance().showSignupScreen(this, false, false);
        }
    }

    @Override
    public void onClicked(View view) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_wt:
            case R.id.btn_start_wt:

                // A non-empty user res id and a complete profile close the walkthrough. Otherwise
                // number verification opens. The ACTION_NEXT event is tracked either way.
                if (!TextUtils.isEmpty(AppPreferences.getUserResId()) && AppPreferences.isProfileComplete()) {
                    finish();
                } else {
                    Navigator.getInstance().openNumberVerification(this);
                }

                AnalyticsTracker.trackUserEvent("ACTION_NEXT");
                break;

            case R.id.txt_language_wt: {
                // The flag reads as false when it was never stored. The reminder is scheduled only
                // if the profile is incomplete and that flag is false, and the language switches
                // in both cases.
                boolean isNotificationScheduled = AppPreferences.readBooleanWithDefault("RegisterNotificationDone", false);
                if (!AppPreferences.isProfileComplete() && !isNotificationScheduled) {
                    NotificationScheduler.scheduleRegisterReminder(false, false, true);
                }
                LanguageSwitcher.getInstance().switchLanguage(this);
            }
            break;

            case R.id.layout_change_Language: {
                // This control switches language without the reminder check done for
                // txt_language_wt.
                LanguageSwitcher.getInstance().switchLanguage(this);
            }
            break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setFlags(flags, mask) sets LAYOUT_IN_SCREEN and clears LAYOUT_NO_LIMITS, because
        // NO_LIMITS is in the mask but not in the value.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
       // A missing extra reads as false. The thank-you dialog opens before the content view is
       // set.
       boolean showThankeYou = getIntent().getBooleanExtra("showThankeYou", false);
        if (showThankeYou) {
            new ThankYouDialog(this, 1002,"").show();
        }
        // Without the extra, fromScreen keeps its default of 0.
        if (getIntent().hasExtra("fromScreen")) {
            fromScreen = getIntent().getIntExtra("fromScreen", 0);

        }

        setContentView(R.layout.activity_walkthrough);
        presenter = new WalkthroughPresenter();
        // The presenter is attached before the permission request and the analytics event, so
        // verification callbacks can reach this activity.
        presenter.attachView(this);
        requestLocationPermission();
        AnalyticsTracker.trackUserEvent("Onboarding_Tutorial_View");
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached only while it is still attached, before the base class is
        // destroyed.
        if (presenter.isViewAttached(this)) {
            presenter.detachView(this);
        }

        super.onDestroy();
    }
}
