/*
 * Runs the launch screen. It shows a dialog that closes the screen on rooted devices, plays an
 * intro frame animation the first time, loads version information and then routes by stored
 * preferences to the walkthrough, signup, number verification or the categories screen. onCreate
 * sets up preferences, records the launch and schedules reminders, and onResume chooses between
 * the animation and a static logo. Both paths end in fetchVersionInfo, whose result goes through
 * handleVersionInformation and whose error goes straight to routeToNextScreen. The Realm instance
 * opened in findViews and the presenter created in loadData are released in onDestroy.
 */
package com.evvaza.android.flows.splash;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.scottyab.rootbeer.RootBeer;
import com.evvaza.android.R;
import com.evvaza.android.fcm.EvvazaNotificationManager;
import com.evvaza.android.flows.categories.CategoryPresenter;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.models.response.categories.VersionInformation;
import com.evvaza.android.utils.AesCipherUtils;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.FrameAnimator;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.NotificationScheduler;
import com.evvaza.android.utils.UiHelper;

import app.callbacks.VersionInfo;

import io.realm.Realm;

public class SplashActivity extends BaseActivity implements VersionInfo.ViewCallback, FrameAnimator.OnFinishedListener {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private static final int REQUEST_CODE_SPLASH = 50;
    private static final int REQUEST_CODE_PLAY_SERVICES = 123;

    /**
     * Read from the launching intent in onCreate and passed on to whichever screen
     * routeToNextScreen opens.
     */
    Boolean showThankYou = Boolean.FALSE, showLinkExpired = Boolean.FALSE;
    private FrameAnimator splashAnimator;
    private CategoryPresenter versionPresenter;
    RootBeer rootBeer;
    private RelativeLayout rootLayout;
    private ImageView splashImageView;
    private Realm realm;

    @Override
    protected void setupViews() {

    }

    /**
     * Relies on versionPresenter having been created in loadData. The result comes back through
     * onVersionInfoLoaded or showVersionInfoError. If the call throws IllegalAccessException, the
     * exception is only logged and no route is taken from here.
     */
    private void fetchVersionInfo() {
        try {
            versionPresenter.getVersionInfo(getString(R.string.platform));
        } catch (IllegalAccessException exception) {
            Logger.logError(TAG, exception.getMessage());
        }
    }

    @Override
    protected void loadData() {
        // On a rooted device no presenter is created and the dialog is shown instead, so
        // versionPresenter stays null.
        if (!AppUtils.isDeviceRooted()) {
            versionPresenter = new CategoryPresenter(this.realm);
            versionPresenter.attachEServicesView(this);
        } else
            showRootedDeviceDialog();

    }

    @Override
    public void onClicked(View view) {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    private void checkPlayServices() {
        GoogleApiAvailability playServicesManager = GoogleApiAvailability.getInstance();

        final int playServicesStatus = playServicesManager.isGooglePlayServicesAvailable(this);
        // A problem the user can resolve gets the Play Services dialog, and any other failure only
        // shows a toast. In both cases onResume carries on after this returns.
        if (playServicesStatus != ConnectionResult.SUCCESS) {
            if (playServicesManager.isUserResolvableError(playServicesStatus)) {
                final Dialog playServicesDialog = playServicesManager.getErrorDialog(this, playServicesStatus, REQUEST_CODE_PLAY_SERVICES);
                playServicesDialog.show();
                return;
            } else {
                showShortToast(getString(R.string.google_play_services_error));
                return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        rootBeer = new RootBeer(this);

        AppPreferences.init(this);
        String password = "PLACEHOLDER_PASSWORD";
        try {
            // The encrypted value is stored globally. A failure is only printed and leaves
            // CURRENT_VALUE unchanged.
            AppConstants.CURRENT_VALUE = AesCipherUtils.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnalyticsTracker.trackUserEvent("App_launch");

        showThankYou = getIntent().getBooleanExtra("showThankeYou", false);
        showLinkExpired = getIntent().getBooleanExtra("showLinkExpired", false);

        // Root is checked here with AppUtils and again in onResume with RootBeer. Either result
        // shows the dialog whose OK button closes the activity.
        if (AppUtils.isDeviceRooted()) {
            showRootedDeviceDialog();
        }

        performStartupTasks();
    }

    @Override
    protected void onDestroy() {
        // Detaches only if loadData created the presenter and the presenter still holds this view.
        if (versionPresenter != null && versionPresenter.isEServicesViewAttached(this)) {
            versionPresenter.detachEServicesView(this);
        }

        // Closes the instance opened in findViews.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // After a stop, the next onResume that reaches initSplashPresenter builds a fresh
        // animator, so the animation starts again from the first frame.
        if (splashAnimator != null && splashAnimator.isStarted()) {
            splashAnimator.stop();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "user_video_view_status" flag records that the intro animation has played once.
        // After that, the static logo is shown (its language variant once a language is stored)
        // and version info is fetched at once. Otherwise the animation runs, and onFinished
        // fetches version info.
        if (rootBeer.isRooted()) {
            showRootedDeviceDialog();
            splashImageView.setImageResource(R.drawable.splash_logo);
        } else {
            if (AppPreferences.readBooleanWithDefault("user_video_view_status", false)) {
                if (TextUtils.isEmpty(AppPreferences.getLanguage())) {
                    splashImageView.setImageResource(R.drawable.splash_logo);
                } else {
                    splashImageView.setImageResource(R.drawable.splash_logo_language);
                }
                fetchVersionInfo();
            } else {
                checkPlayServices();
                rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                initSplashPresenter();
            }
        }
    }

    /**
     * Does nothing if the activity is finishing. Missing info leaves all three values at their
     * defaults, so routing continues with no dialog. The dialog appears only when the
     * force-upgrade version is above 127. A value of 128 shows it, with the build number in the
     * message. A value of 127, or a NumberFormatException before the value is read, leaves the
     * check false and goes straight on. forceUpdate and a listener that continues routing on
     * dismissal are passed to UiHelper.
     */
    private void handleVersionInformation(VersionInformation versionInfo) {
        if (!isFinishing()) {
            boolean forceUpdate = false;
            int versionCode = 0;
            int versionCodeForceUpdate = 0;

            if (versionInfo != null) {
                forceUpdate = versionInfo.getForceUpgrade();
                try {
                    versionCode = versionInfo.getBuildNo();
                    versionCodeForceUpdate = versionInfo.getForceUpgradeVersion();
                } catch (NumberFormatException nfe) {
                    Logger.logError(TAG, nfe.getMessage());
                }
            }

            if (versionCodeForceUpdate > 127) {
                final UpdateDialogListener listener = new UpdateDialogListener() {
                    @Override
                    public void onUpdateDialogDismissed() {
                        continueToNextScreen();
                    }
                };

                UiHelper.showForceUpdateDialog(this,
                        getString(R.string.force_update_title),
                        String.format(getString(R.string.force_update_message), String.valueOf(versionCode)),
                        versionCode,
                        forceUpdate, listener);
            } else {
                continueToNextScreen();
            }
        }
    }

    private void continueToNextScreen() {
        routeToNextScreen();
    }

    /**
     * Handles four cases from stored preferences. On first launch with an empty language, the
     * language is set to "ar" and a register reminder is scheduled for a user with neither a
     * complete profile nor finished registration; the walkthrough then opens either way. A stored
     * user id with a complete profile opens categories, carrying notification content only when
     * the intent's notification type equals QUESTION_2's event id. A user id without a complete
     * profile opens signup. Otherwise the "RegisterNotificationScreen" flag chooses number
     * verification over the walkthrough.
     */
    private void routeToNextScreen() {
        if (!AppPreferences.isAppBegun()) {
            if (AppPreferences.getLanguage().isEmpty()) {
                AppPreferences.setLanguage("ar");
                boolean isRegisterDone = AppPreferences.readBooleanWithDefault("RegisterNotificationDone", false);
                if (!AppPreferences.isProfileComplete() && !isRegisterDone)
                    NotificationScheduler.scheduleRegisterReminder(false, false, true);
            }
            Navigator.getInstance().openWalkthrough(this, 100, showThankYou);
        } else if (!TextUtils.isEmpty(AppPreferences.getUserResId()) && AppPreferences.isProfileComplete()) {
            if (getIntent().getStringExtra("notificationType") != null) {
                NotificationContent content = buildNotificationContent();
                // The type arrives as a string extra and must be a decimal integer, or parseInt
                // throws.
                int notificationType = Integer.parseInt(getIntent().getExtras().getString("notificationType"));
                if (notificationType == EvvazaNotificationManager.NType.QUESTION_2.getEventId())
                    Navigator.getInstance().openCategoryWithNotification(this, showThankYou, showLinkExpired, content);
                else
                    Navigator.getInstance().openCategoryAndClearTask(this, showThankYou, showLinkExpired);
            } else
                Navigator.getInstance().openCategoryAndClearTask(this, showThankYou, showLinkExpired);

        } else if (!TextUtils.isEmpty(AppPreferences.getUserResId()) && !AppPreferences.isProfileComplete()) {
            Navigator.getInstance().showSignupScreen(this, showThankYou, showLinkExpired);
        } else {
            if (AppPreferences.readBooleanWithDefault("RegisterNotificationScreen", false))
                Navigator.getInstance().openNumberVerification(this);
            else
                Navigator.getInstance().openWalkthrough(this, 100, showThankYou);
        }
    }

    /**
     * Builds the notification content from intent extras. notificationType and ruleId must be
     * numeric strings, otherwise parseInt or parseLong throws NumberFormatException. Absent text
     * extras come back from the Bundle as null and are passed on as null.
     */
    NotificationContent buildNotificationContent() {

        int notificationType = Integer.parseInt(getIntent().getExtras().getString("notificationType"));
        String titleEng = getIntent().getExtras().getString("titleEnglish");
        String titleArb = getIntent().getExtras().getString("titleArabic");
        String messageArb = getIntent().getExtras().getString("bodyArabic");
        String messageEng = getIntent().getExtras().getString("bodyEnglish");
        String serviceCenterId = getIntent().getExtras().getString("serviceCenterId");
        long ruleId = Long.parseLong(getIntent().getExtras().getString("ruleId"));

        NotificationContent notificationContent = new NotificationContent(messageEng, messageArb, notificationType, titleEng, titleArb, ruleId);
        notificationContent.setServiceCenterId(serviceCenterId);

        return notificationContent;
    }

    private void initSplashPresenter() {
        // A new animator is created each time this path runs. Its frames are cleared before the
        // drawables are added, so it holds a single set. This activity learns that the animation
        // ended through onFinished.
        splashAnimator = new FrameAnimator(splashImageView);
        splashAnimator.clearFrames();
        splashAnimator.addFrames(AppConstants.getFrameDrawables(), 50);
        splashAnimator.setFinishedListener(this);
        splashAnimator.start();
    }

    /**
     * A retry skips the version check and routes directly.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        routeToNextScreen();
    }

    @Override
    public void onFinished() {
        // Marks the intro as seen before fetching, so the next launch takes the static-logo path
        // in onResume.
        if (!isFinishing()) {
            AppPreferences.writeBoolean("user_video_view_status", true);
            fetchVersionInfo();
        }
    }

    @Override
    protected void findViews() {
        // Opened here and closed in onDestroy. The presenter created in loadData is built with
        // this instance.
        this.realm = Realm.getDefaultInstance();
        this.rootLayout = (RelativeLayout) findViewById(R.id.activity_root);
        this.splashImageView = (ImageView) findViewById(R.id.splashImageView);

    }

    @Override
    public void onVersionInfoLoaded(VersionInformation versionInformation) {
        handleVersionInformation(versionInformation);
    }

    /**
     * A failed version request does not stop the app; routing goes on without an update check.
     */
    @Override
    public void showVersionInfoError(String message) {
        routeToNextScreen();
    }

    @Override
    public void showLoading(boolean isLoading, boolean cancelable) {

    }

    /**
     * The only action is OK, which finishes the activity.
     */
    private void showRootedDeviceDialog() {
        UiHelper.showAlertDialog(this,
                getString(R.string.app_name),
                getString(R.string.rooted_device),
                R.string.ok, Integer.MIN_VALUE, Integer.MIN_VALUE,
                false,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, null
        );
    }

    /**
     * When notifications are enabled, the current time is saved as the reminder time before the
     * app reminder is scheduled. The register reminder is scheduled only while the profile is
     * incomplete and registration is not done. On first launch, routeToNextScreen can schedule it
     * again with different flags.
     */
    private void performStartupTasks() {

        if (AppPreferences.isNotificationsEnabled()) {
            AppPreferences.setAppReminderTime(System.currentTimeMillis());
            NotificationScheduler.scheduleAppReminder();
        }

        boolean isRegisterDone = AppPreferences.readBooleanWithDefault("RegisterNotificationDone", false);
        if (!AppPreferences.isProfileComplete() && !isRegisterDone)
            NotificationScheduler.scheduleRegisterReminder(false, false, false);
    }

    /**
     * Passed to the force-update dialog. The implementation in handleVersionInformation continues
     * routing when onUpdateDialogDismissed runs.
     */
    public interface UpdateDialogListener {

        public void onUpdateDialogDismissed();
    }
}
