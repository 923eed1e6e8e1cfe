/*
 * Runs the settings screen as a fragment: language choice, the push-notification switch, logout
 * and a reset to first-launch state. One SettingsPresenter is created in onCreateView, and this
 * fragment registers itself as all three of its views. Push, password-reset and language results
 * therefore come back through onSaved, onPasswordResetSent and the error callbacks until
 * detachPresenter runs in onDestroyView. Stored preferences, not the switch, decide the push
 * state: after a save, an error, a retry or a return from the system notification screen, the
 * switch is reset from AppPreferences. Confirming a language restarts the app from the splash
 * screen so the new locale applies everywhere.
 */
package com.evvaza.android.flows.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.annotation.Nullable;

import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.global.ToolbarActivity;
import com.evvaza.android.geofencing.GeofenceManager;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.LocaleHelper;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.models.ShownCoachMarks;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.NotificationScheduler;
import com.evvaza.android.utils.UiHelper;

import app.callbacks.LanguageSelection;
import app.callbacks.PasswordReset;
import app.callbacks.PermissionSettings;

import io.realm.Realm;

import java.lang.ref.WeakReference;

public class SettingsActivity extends BaseFragment implements ToolbarActivity.ToolbarCallback, PermissionSettings.ViewCallback, PasswordReset.ViewCallback, LanguageSelection.ViewCallback {

    /**
     * Also used as the key when showing and dismissing the loading dialog.
     */
    private static final String TAG = "e";
    /**
     * Request code that onActivityResult matches to recognise a return from the system
     * notification settings screen.
     */
    private static final int REQUEST_NOTIFICATION_SETTINGS = 100;
    private RelativeLayout arabicLayout, englishLayout, resetLayout;
    private ImageView arabicTick, englishTick, menuImage;
    private SwitchCompat pushSwitch;
    private TextView logoutText, titleText;
    /**
     * Holds the OS-level notification permission last read in onActivityResult.
     */
    private boolean pushEnabled;
    private SettingsPresenter presenter;
    /**
     * Set by changeLanguage before its confirm dialog opens and read by onLanguageSaved, so it
     * must be assigned before that callback runs.
     */
    private String selectedLanguage;

    public static BaseFragment newInstance() {
        return new SettingsActivity();
    }

    /**
     * Result of a push-flag save. The switch is first synced from the stored preference. Enabling
     * stamps the reminder time as now and schedules both the app reminder and the geofence
     * refresh; disabling cancels both and marks geofences unregistered.
     */
    @Override
    public void onSaved() {
        pushSwitch.setChecked(AppPreferences.isNotificationsEnabled());
        if (AppPreferences.isNotificationsEnabled()) {
            AppPreferences.setAppReminderTime(System.currentTimeMillis());
            NotificationScheduler.scheduleAppReminder();
            enablePush();
        } else if (!AppPreferences.isNotificationsEnabled()) {
            NotificationScheduler.cancelAppReminder();
            disablePush();
        }
    }

    /**
     * Reached after logout() asks the presenter for a password reset; when that request succeeds,
     * the user is logged out of the host activity.
     */
    @Override
    public void onPasswordResetSent() {
        AppUtils.logout(requireBaseActivity());
    }

    /**
     * Called straight from the language dialog's confirm button rather than from a presenter
     * result. It saves the language, applies its locale to the host activity, then opens the
     * splash screen so the interface is rebuilt in the new language.
     */
    @Override
    public void onLanguageSaved() {
        AppPreferences.setLanguage(selectedLanguage);
        LocaleHelper.applyLocale(requireBaseActivity(), selectedLanguage);
        Navigator.getInstance().openSplash(requireBaseActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setTransparentStatusBar(new WeakReference<>(requireBaseActivity()), 0);
        loadingDialog = new LoadingDialog(getContext());
        // The presenter is attached in onCreateView and detached in onDestroyView.
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attaching here pairs with detachPresenter in onDestroyView, so the presenter's views
        // stay bound for the life of this view.
        initPresenter();
        return inflater.inflate(R.layout.activity_settings, container, false);
    }

    /**
     * Looks up the child views and paints the current language tick and switch state. findViews
     * attaches listeners to these same fields, so this method has to assign them first.
     */
    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {

        arabicLayout = view.findViewById(R.id.relative_arabic_settings);
        englishLayout = view.findViewById(R.id.relative_english_settings);
        resetLayout = view.findViewById(R.id.relative_reset_to_first_launch);
        arabicTick = view.findViewById(R.id.img_arabic_tick_settings);
        englishTick = view.findViewById(R.id.img_english_tick_settings);
        pushSwitch = view.findViewById(R.id.switch_push_notification);
        logoutText = view.findViewById(R.id.txt_logout_settings);
        updateLanguageTicks();
        // The checked-change listener is attached later in findViews, so setting the initial state
        // here does not trigger a save.
        pushSwitch.setChecked(AppPreferences.isNotificationsEnabled());

        menuImage = view.findViewById(R.id.menu_Img);

    }

    /**
     * Any presenter error just resets the switch to the stored preference, undoing an unsaved
     * toggle; the error text itself is not shown.
     */
    @Override
    public void showMessage(String error) {
        pushSwitch.setChecked(AppPreferences.isNotificationsEnabled());
    }

    /**
     * Unbinds the presenter before the base class tears the view down.
     */
    @Override
    public void onDestroyView() {
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        detachPresenter();
        super.onDestroyView();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Only wires listeners; the views themselves come from readArguments. The switch uses a
     * checked-change listener, not a click listener.
     */
    @Override
    protected void findViews(View view) {

        arabicLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);
        resetLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        pushSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPushSwitchChanged(buttonView, isChecked));
        menuImage.setOnClickListener(this);

    }

    /**
     * Routes clicks from the registered views by id. Picking the language already in use does
     * nothing; any other choice goes to changeLanguage for confirmation.
     */
    @Override
    public void onItemClicked(View view) {
        if (view.getId() == R.id.relative_arabic_settings) {
            if (!AppPreferences.getLanguage().equals("ar"))
                changeLanguage("ar");
        } else if (view.getId() == R.id.relative_english_settings) {
            if (!AppPreferences.getLanguage().equals("en"))
                changeLanguage("en");
        } else if (view.getId() == R.id.switch_push_notification) {
            // When offline, the push flag is not sent at all.
            if (isNetworkAvailable()) {
                try {
                    presenter.applyFlags(pushSwitch.isChecked(), true);
                } catch (IllegalAccessException e) {
                    Logger.logError(TAG, e.getMessage());
                }
            }
        } else if (view.getId() == R.id.txt_logout_settings) {
            showLogoutDialog();
        } else if (view.getId() == R.id.relative_reset_to_first_launch) {
            // Reset to first launch deletes every stored ShownCoachMarks record and clears the
            // coach-mark flag. It then closes the host activity and opens the category screen with
            // both dialog extras set to false.
            Realm realm = Realm.getDefaultInstance();
            RealmHelper.getInstance().deleteAllOfClass(realm, ShownCoachMarks.class);
            realm.close();
            AppPreferences.setCoachmarkShown(false);
            requireBaseActivity().finish();
            Intent intent = new Intent(requireBaseActivity(), CategoryActivity.class);
            intent.putExtra("showThankeYou", false);
            intent.putExtra("showLinkExpired", false);
            requireBaseActivity().startActivity(intent);
            AnalyticsTracker.trackUserEvent("ACTION_RESET_TO_FIRST_LAUNCH");
        } else if (view.getId() == R.id.menu_Img) {
            // Asks the host category activity to refresh, but only when the fragment sits inside
            // one.
            if (getCategoriesActivity() != null)
                getCategoriesActivity().refresh();
        }
    }

    /**
     * Confirming runs logout(); cancelling runs a handler that does nothing.
     */
    private void showLogoutDialog() {
        UiHelper.showAlertDialog(requireBaseActivity(),
                getString(R.string.dialog_logout_header),
                getString(R.string.dialog_logout_desc),
                R.string.logout, R.string.cancel,
                Integer.MIN_VALUE,
                false,
                (dialog, which) -> onLogoutConfirmed(dialog, which),
                (dialog, which) -> onCancelClick(dialog, which));
    }

    private void onLogoutConfirmed(DialogInterface dialog, int which) {
        logout();
    }

    private static void onCancelClick(DialogInterface dialog, int which) {

    }

    /**
     * Logout goes through the presenter's password-reset request. The actual logout happens in
     * onPasswordResetSent once that request succeeds, and failures reach showPasswordResetError.
     */
    private void logout() {
        AnalyticsTracker.trackUserEvent("ACTION_LOGOUT");
        try {
            presenter.requestPasswordReset();
        } catch (IllegalAccessException e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    /**
     * Sends the new switch state only when a network is available, always with activeChange true;
     * the result returns through onSaved or showMessage. Analytics records enabling only, never
     * disabling.
     */
    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isNetworkAvailable()) {
            try {
                presenter.applyFlags(pushSwitch.isChecked(), true);
            } catch (IllegalAccessException e) {
                Logger.logError(TAG, e.getMessage());
            }
            if (isChecked) AnalyticsTracker.trackUserEvent("USER_PUSH_NOTIFICATION_ENABLE");
        }
    }

    private static void onNoOpClick(DialogInterface dialog, int which) {

    }

    /**
     * Opens the app's notification settings page, passing the package name and uid as extras. The
     * result is handled under REQUEST_NOTIFICATION_SETTINGS.
     */
    private void openNotificationSettings() {
        Intent i = new Intent();
        i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        i.putExtra("app_package", requireBaseActivity().getPackageName());
        i.putExtra("app_uid", requireBaseActivity().getApplicationInfo().uid);
        startActivityForResult(i, REQUEST_NOTIFICATION_SETTINGS);
    }

    /**
     * On return from the notification settings, compares the OS permission with the stored
     * preference. For example, if the preference says enabled but the user turned notifications
     * off, applyFlags(false, true) saves the change and onSaved then cancels the reminder. If the
     * two already agree, only the switch is synced.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NOTIFICATION_SETTINGS) {
            pushEnabled = NotificationManagerCompat.from(requireBaseActivity()).areNotificationsEnabled();
            try {
                if (AppPreferences.isNotificationsEnabled() != pushEnabled) {
                    presenter.applyFlags(pushEnabled, true);
                } else {
                    pushSwitch.setChecked(pushEnabled);
                }
            } catch (IllegalAccessException e) {
                Logger.logError(TAG, e.getMessage());
            }
        }
    }

    /**
     * Picks the dialog text from the current OS permission: the enable path when notifications are
     * off, the block path when they are on. OK dismisses the dialog and opens the settings page.
     */
    private void showPushNotificationDialog() {

        DialogInterface.OnClickListener positiveCallback = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openNotificationSettings();
            }
        };

        String dialogText = "";

        if (!NotificationManagerCompat.from(requireBaseActivity()).areNotificationsEnabled())
            dialogText = AppUtils.getString2(R.string.push_notification_enable_path);
        else
            dialogText = AppUtils.getString2(R.string.push_notification_block_path);

        UiHelper.showAlertDialog(requireBaseActivity(),
                AppUtils.getString2(R.string.push_notification_dialog_header),
                dialogText,
                R.string.dialog_ok, Integer.MIN_VALUE, 0, false,
                positiveCallback, null);


    }

    /**
     * Only ever sets a tick: on the Arabic row for "ar", and on the English row for any other
     * language. The other row keeps its layout image.
     */
    private void updateLanguageTicks() {
        if (AppPreferences.getLanguage().equals("ar")) {
            arabicTick.setImageResource(R.drawable.ic_language_tick);
        } else {
            englishTick.setImageResource(R.drawable.ic_language_tick);
        }
    }

    /**
     * Cancels the geofence refresh and records geofences as unregistered; enablePush does the
     * reverse.
     */
    public void disablePush() {
        GeofenceManager.getInstance().cancelRefresh();
        AppPreferences.setGeofencesRegistered(false);
    }

    public void enablePush() {
        GeofenceManager.getInstance().scheduleRefresh();
        AppPreferences.setGeofencesRegistered(true);
    }

    /**
     * Shows or dismisses the loading dialog under the TAG key.
     */
    @Override
    public void showLoading(boolean show, boolean cancellable) {
        if (show)
            loadingDialog.showDialog(TAG, cancellable);
        else
            loadingDialog.dismissDialog(TAG);
    }

    @Override
    public void showLanguageError(String error) {

    }

    @Override
    public void onBackRequested() {

    }

    /**
     * Resyncs the switch with the stored preference before the base retry runs.
     */
    @Override
    public void onRetry() {

        pushSwitch.setChecked(AppPreferences.isNotificationsEnabled());

        super.onRetry();
    }

    /**
     * Remembers the choice, then asks for confirmation. Continue applies it through
     * onLanguageSaved, and Cancel does nothing.
     */
    void changeLanguage(String language) {
        selectedLanguage = language;

        UiHelper.showAlertDialog(
                requireBaseActivity(),
                getString(R.string.application_language_change),
                null,
                R.string.continue_btn,
                R.string.cancel,
                Integer.MIN_VALUE,
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onLanguageSaved();
                    }
                },
                (dialog, which) -> onNoOpClick(dialog, which));
    }

    /**
     * Password-reset failures are shown through the base showMessage2.
     */
    @Override
    public void showPasswordResetError(String error) {
        showMessage2(error);
    }

    /**
     * One presenter serves all three callbacks, and the fragment registers itself for push, logout
     * and language results.
     */
    private void initPresenter() {
        presenter = new SettingsPresenter();
        presenter.attachView(this);
        presenter.attachLogoutView(this);
        presenter.attachLanguageView(this);
    }

    /**
     * Each detach is guarded by its own attached check, so this works even if only some views are
     * bound.
     */
    private void detachPresenter() {
        if (presenter.isViewAttached(this)) presenter.detachView(this);
        if (presenter.isLogoutViewAttached(this)) presenter.detachLogoutView(this);
        if (presenter.isLanguageViewAttached(this)) presenter.detachLanguageView(this);
    }
}
