/*
 * Central launcher for the app's screens. Each public method does one of two things: it builds an
 * Intent for an activity, adds extras under fixed string keys, starts it and applies the
 * slide-in-right transition; or it builds a new fragment and hands it to the calling BaseActivity
 * through navigateTo or addFragment under a string action. Methods that take an activity return
 * early when it is null, while the two private helpers throw on a bad context instead. Methods
 * without an activity start from the application context with FLAG_ACTIVITY_NEW_TASK, so they can
 * run where no activity is at hand. The class has no fields, so every instance from getInstance
 * behaves the same.
 */
package com.evvaza.android.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.flows.Errors.ErrorActivity;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.editprofile.EditProfileActivity;
import com.evvaza.android.flows.geofencing.GeofencingQuestionActivity;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.help.HelpWebFragment;
import com.evvaza.android.flows.home.HomeFragment;
import com.evvaza.android.flows.home.LocationError;
import com.evvaza.android.flows.missingtouchpoint.AddMissingTouchPointFragment;
import com.evvaza.android.flows.missingtouchpoint.MissingTouchPointFragment;
import com.evvaza.android.flows.missingtouchpoint.listmissingtouchpoint.MissingTouchPointsFragment;
import com.evvaza.android.flows.mobilenumberverification.MobileVerificationErrorActivity;
import com.evvaza.android.flows.mobilenumberverification.NumberVerificationActivity;
import com.evvaza.android.flows.mobilenumberverification.OTPVerificationActivity;
import com.evvaza.android.flows.notificationlist.ListNotificationActivity;
import com.evvaza.android.flows.notificationlist.NotificationQuestionActivity;
import com.evvaza.android.flows.profile.BookmarksFragment;
import com.evvaza.android.flows.profile.ShowProfileActivity;
import com.evvaza.android.flows.search.SearchFacilityFragment;
import com.evvaza.android.flows.selectlanguage.SelectLanguageActivity;
import com.evvaza.android.flows.settings.SettingsActivity;
import com.evvaza.android.flows.signup.SignupActivity;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailActivity;
import com.evvaza.android.flows.walkthrough.WalkthroughActivity;
import com.evvaza.android.flows.welcome.WelcomeActivity;
import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.models.response.missingtouchpoint.MissingServiceCenter;

public class Navigator {


    /**
     * Starts the intent only when the context is a BaseActivity, first copying the bundle's
     * entries into the intent when a bundle is given. Any other context, such as the application
     * context, throws IllegalArgumentException, so openCategory and openTouchPointDetail must be
     * called from an activity.
     */
    private static void startActivityWithExtras(Context context, Bundle bundle, Intent intent) {
        if (context instanceof BaseActivity) {
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } else {
            throw new IllegalArgumentException("Only Activity's Context will be accepted.");
        }
    }

    /**
     * Works like the helper above but asks for a result. A null activity throws
     * NullPointerException rather than returning quietly, and the launched screen's result comes
     * back to that activity's onActivityResult with the given requestCode.
     */
    private static void startActivityForResultWithExtras(Activity activity, Bundle bundle, Intent intent, int requestCode) {
        if (activity == null) {
            throw new NullPointerException("From Activity cannot be null");
        } else {
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private Navigator() {
    }

    /**
     * Returns a new object on every call rather than a shared one; since Navigator has no fields,
     * callers can use any instance interchangeably.
     */
    public static Navigator getInstance() {
        return new Navigator();
    }

    /**
     * The error id travels under the errorCode key. overridePendingTransition takes effect only
     * when called right after startActivity or finish, which is why each activity launch below
     * ends with it.
     */
    public void showErrorScreen(BaseActivity activity, int errorId) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, ErrorActivity.class);
        intent.putExtra("errorCode", errorId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Both flags are written even when false, so SignupActivity always finds them. The first flag
     * uses the key showThankeYou, the same key that the category and walkthrough launches write.
     */
    public void showSignupScreen(BaseActivity activity, boolean showThankYou, boolean showLinkExpired) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, SignupActivity.class);
        intent.putExtra("showThankeYou", showThankYou);
        intent.putExtra("showLinkExpired", showLinkExpired);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openCategory(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CategoryActivity.class);
        startActivityWithExtras(context, bundle, intent);
    }

    /**
     * requestCode identifies this launch when CategoryActivity's result returns to the caller's
     * onActivityResult.
     */
    public void openCategoryForResult(Activity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, CategoryActivity.class);
        startActivityForResultWithExtras(activity, bundle, intent, requestCode);
    }

    /**
     * The search screen is a fragment: the hosting activity shows it under the "search_fragment"
     * action.
     */
    public void openSearch(Context context, Bundle bundle) {
        // The context is cast to BaseActivity without a check. Unlike openCategory, a non-activity
        // context therefore fails with ClassCastException rather than IllegalArgumentException.
        BaseFragment fragment = SearchFacilityFragment.newInstance();
        fragment.setArguments(bundle);
        ((BaseActivity) context).navigateTo("search_fragment", fragment, null);
    }

    public void openTouchPointDetail(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TouchPointDetailActivity.class);
        startActivityWithExtras(context, bundle, intent);
    }

    public void openWelcome(BaseActivity activity, int fromScreen) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, WelcomeActivity.class);
        intent.putExtra("fromScreen", fromScreen);
        activity.startActivity(intent);
        // Restart the process after a language change on Android N and later
        if (activity instanceof SelectLanguageActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // System.exit does not return, so when this branch runs the transition call below is
            // never reached.
            System.exit(0);
        }
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * This and the next screens that are fragments open as a screen of the menu: the hosting
     * activity shows them under the "menu_screen" action.
     */
    public void openProfile(BaseActivity activity) {
        if (activity == null)
            return;
        // openProfile shows BookmarksFragment inside the host activity; openShowProfile is the
        // Intent-based profile screen.
        activity.navigateTo("menu_screen", BookmarksFragment.newInstance(), null);
    }

    public void openMyTouchpoints(BaseActivity activity) {
        if (activity == null)
            return;
        activity.navigateTo("menu_screen", MissingTouchPointsFragment.newInstance(), null);
    }

    public void openOtpVerification(BaseActivity activity, String phoneNumber) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, OTPVerificationActivity.class);
        // A leading zero is prepended before the number is sent, so callers pass the number
        // without it: 123 becomes 0123.
        intent.putExtra("phoneNumber", "0" + phoneNumber);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openEditProfile(BaseActivity activity) {
        if (activity == null)
            return;
        activity.startActivity(new Intent(activity, EditProfileActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Starting from the application context requires the FLAG_ACTIVITY_NEW_TASK set below. The
     * extras are copied whole, so the caller decides every key the question screen reads.
     */
    public void openGeofencingQuestion(Bundle extras) {
        Intent intent = new Intent(WtnApplication.getAppContext(), GeofencingQuestionActivity.class);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WtnApplication.getAppContext().startActivity(intent);
    }

    public void openHomeWithNotification(NotificationContent notificationEntity) {
        Intent intent = new Intent(WtnApplication.getAppContext(), CategoryActivity.class);
        // NEW_TASK together with CLEAR_TASK discards any existing task of the app, so
        // CategoryActivity becomes the root of a fresh task, carrying the notification under
        // remote_message.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("remote_message", notificationEntity);
        WtnApplication.getAppContext().startActivity(intent);
    }

    public void openHomeDeeplink(Activity activity, String touchPointId, int toScreen) {
        if (activity == null) return;
        Intent intent = new Intent(activity, CategoryActivity.class);
        intent.putExtra("isDeeplink", true);
        // A null or empty id leaves the touchPointId key out instead of storing a blank value.
        if (!TextUtils.isEmpty(touchPointId)) {
            intent.putExtra("touchPointId", touchPointId);
        }
        intent.putExtra("toScreen", toScreen);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // finishAffinity finishes the calling activity and those below it in its task that share
        // its affinity, so back does not return to them.
        activity.finishAffinity();
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Takes an activity and does nothing with it; calling it has no effect on navigation.
     */
    public void noop(BaseActivity activity) {

    }

    /**
     * Makes the same clearing launch as openHomeWithNotification but into SplashActivity, so the
     * notification reaches the splash screen first.
     */
    public void openSplashWithNotification(NotificationContent notificationEntity) {
        Intent intent = new Intent(WtnApplication.getAppContext(), SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("remote_message", notificationEntity);
        WtnApplication.getAppContext().startActivity(intent);
    }

    public void openMissingTouchPointLocation(BaseActivity activity, LatLng latLng, int code) {
        if (activity == null) return;

        // -1 means the permission is denied
        boolean isLocationPermissionGranted = androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != -1;
        // Without the permission, the location error screen opens instead and no fragment is
        // added.
        if (!isLocationPermissionGranted) {
            activity.startActivity(new Intent(activity, LocationError.class));
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            return;
        }

        // The map picker is a fragment of the host activity, opened as the form's map box opens it.
        activity.addFragment("add_missing_map", AddMissingTouchPointFragment.newInstance(), null);
    }

    public void openHome(BaseActivity activity) {
        if (activity == null)
            return;
        // Home is a fragment of the host activity, opened as the category screens open it.
        activity.navigateTo("home_activity", HomeFragment.newInstance(), null);
    }

    public void openMissingTouchPointDetail(BaseActivity activity, LatLng latLng, String address,
                                            MissingServiceCenter missingServiceCenter, int code) {
        if (activity == null) return;
        // A new bundle is built on each call, so no argument carries over from an earlier open.
        Bundle bundle = new Bundle();

        // Null arguments leave their keys out of the form's arguments entirely.
        if (address != null)
            bundle.putString("address", address);

        if (latLng != null)
            bundle.putParcelable("lat_lng", latLng);

        if (missingServiceCenter != null)
            bundle.putParcelable("touchPointItem", missingServiceCenter);

        // The form is a fragment of the host activity, opened as the list and the home map open it.
        BaseFragment fragment = MissingTouchPointFragment.newInstance();
        fragment.setArguments(bundle);
        // addFragment is used here rather than navigateTo, as for the map picker, under the
        // add_missing_touch_point action.
        activity.addFragment("add_missing_touch_point", fragment, null);
    }

    /**
     * Mirrors openGeofencingQuestion for the notification question screen: application context,
     * NEW_TASK, and the caller's extras copied whole.
     */
    public void openNotificationQuestion(Bundle extras) {
        Intent intent = new Intent(WtnApplication.getAppContext(), NotificationQuestionActivity.class);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WtnApplication.getAppContext().startActivity(intent);
    }

    /**
     * Activity-started variant of the method above. No NEW_TASK flag is needed because the launch
     * comes from an activity, and it gets the usual transition.
     */
    public void openNotificationQuestionWithExtras(BaseActivity activity, Bundle notificationBundle) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, NotificationQuestionActivity.class);
        intent.putExtras(notificationBundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openNotificationList(BaseActivity activity) {
        if (activity == null)
            return;
        activity.startActivity(new Intent(activity, ListNotificationActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openNumberVerification(BaseActivity activity) {
        if (activity == null)
            return;
        activity.startActivity(new Intent(activity, NumberVerificationActivity.class));
        // finish removes the calling activity, so pressing back on the verification screen does
        // not return to it.
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openMobileVerificationError(BaseActivity activity) {
        if (activity == null)
            return;
        activity.startActivity(new Intent(activity, MobileVerificationErrorActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Unlike openHomeWithNotification, no intent flags are set here; the old screens are cleared
     * by finishAffinity after the start.
     */
    public void openCategoryAndClearTask(BaseActivity activity, boolean showThankYou, boolean showLinkExpired) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, CategoryActivity.class);
        intent.putExtra("showThankeYou", showThankYou);
        intent.putExtra("showLinkExpired", showLinkExpired);
        activity.startActivity(intent);
        activity.finishAffinity();
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openCategoryWithNotification(BaseActivity activity,
                                             boolean showThankYou, boolean showLinkExpired,
                                             NotificationContent notificationEntity) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, CategoryActivity.class);
        intent.putExtra("showThankeYou", showThankYou);
        intent.putExtra("showLinkExpired", showLinkExpired);
        // The remote_message key is written even when notificationEntity is null, in which case
        // the key is present with a null value.
        intent.putExtra("remote_message", notificationEntity);
        activity.startActivity(intent);
        activity.finishAffinity();
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openSettings(BaseActivity activity) {
        if (activity == null)
            return;
        // The object from SettingsActivity.newInstance() is shown through navigateTo under
        // menu_screen rather than started with an Intent, so it opens inside the host activity
        // like the other menu screens.
        activity.navigateTo("menu_screen", SettingsActivity.newInstance(), null);
    }

    public void openShowProfile(BaseActivity activity, String editedTab) {
        if (activity == null)
            return;
        Intent intent = new Intent(activity, ShowProfileActivity.class);
        // editedTab is not checked, so a null value is passed on under the selectedTab key.
        intent.putExtra("selectedTab",editedTab);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openSplash(BaseActivity activity) {
        if (activity == null)
            return;
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openTouchPointDetailWithHome(Bundle touchPointExtras) {
        Intent tpDetail = new Intent(WtnApplication.getAppContext(), TouchPointDetailActivity.class);
        tpDetail.putExtras(touchPointExtras);
        // Home is the host activity, which expects extras: it gets the detail's too.
        Intent intent = new Intent(WtnApplication.getAppContext(), CategoryActivity.class);
        intent.putExtras(touchPointExtras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // startActivities builds the back stack in array order. CategoryActivity, carrying
        // NEW_TASK and CLEAR_TASK, becomes the root of a fresh task, and TouchPointDetailActivity
        // sits on top of it, so back from the detail lands on home.
        WtnApplication.getAppContext().startActivities(new Intent[]{intent, tpDetail});
    }

    public void openWalkthrough(BaseActivity activity, int fromScreen, boolean isRegistered) {
        if (activity == null) return;
        Intent intent = new Intent(activity, WalkthroughActivity.class);
        // isRegistered is stored under showThankeYou, the key the signup and category launches use
        // for their showThankYou flag.
        intent.putExtra("showThankeYou", isRegistered);
        intent.putExtra("fromScreen", fromScreen);
        activity.startActivity(intent);

        // The caller and the activities under it are finished only when fromScreen is 100 or 104,
        // the values of RequestCodes.CODE_100 and CODE_104. For any other value, such as 102, back
        // returns to the caller.
        if (fromScreen == 100 || fromScreen == 104) {
            activity.finishAffinity();
        }
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openHelp(BaseActivity activity, String helpUrl) {
        if (activity == null) return;
        BaseFragment fragment = HelpWebFragment.newInstance();
        Bundle bundle = new Bundle();
        // The URL goes into the fragment's arguments under helpUrl without a check, so a null URL
        // is passed on as null.
        bundle.putString("helpUrl", helpUrl);
        fragment.setArguments(bundle);
        activity.navigateTo("menu_screen", fragment, null);
    }

    /**
     * Integer codes shared with callers; openWalkthrough compares fromScreen against the values of
     * CODE_100 and CODE_104. The private constructor keeps this inner class from being
     * instantiated outside Navigator, so only its constants are read.
     */
    public final class RequestCodes {
        public static final int CODE_99 = 99;
        public static final int CODE_100 = 100;
        public static final int CODE_103 = 103;
        public static final int CODE_104 = 104;
        public static final int CODE_102 = 102;
        public static final int CODE_105 = 105;

        public static final int CODE_MINUS_ONE = -1;

        private RequestCodes() {
        }
    }
}
