/*
 * Shows a full-screen language picker with Arabic and English buttons. A tap stores the choice in
 * AppPreferences, may schedule a registration reminder, applies the language to this context,
 * opens the welcome screen and logs the selection. On creation, intent extras can raise a
 * thank-you dialog, a link-expired dialog or both, and a stored flag records whether notification
 * registration is already done.
 */
package com.evvaza.android.flows.selectlanguage;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.evvaza.android.R;
import com.evvaza.android.flows.evaluation.Unregistered.LinkExpiredDialog;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.LocaleHelper;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.NotificationScheduler;
import com.evvaza.android.utils.ResourceUtils;
import com.evvaza.android.utils.ThankYouDialog;
import com.evvaza.android.utils.TypefaceUtils;

import customview.views.CustomButton;

public class SelectLanguageActivity extends BaseActivity {

    private CustomButton arabicButton;
    private CustomButton englishButton;

    /**
     * Loaded from the RegisterNotificationDone preference in onCreate; while false and the profile
     * is incomplete, a language tap schedules the register reminder.
     */
    boolean isNotificationRegistered = false;

    /**
     * Uses the buttons assigned in findViews, so that must run first; taps arrive in onClicked.
     */
    @Override

    protected void setupViews() {
        arabicButton.setOnClickListener(this);
        englishButton.setOnClickListener(this);

    }

    @Override
    protected void loadData() {

    }

    /**
     * Returning false reports that no message is handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void findViews() {

        arabicButton = (CustomButton) findViewById(R.id.btn_arabic_language_sl);
        englishButton = (CustomButton) findViewById(R.id.btn_english_language_sl);

        // Each button gets a cached font matching its own language rather than one shared
        // typeface.
        TypefaceUtils.applyCachedFont(arabicButton, ResourceUtils.getString2(R.string.FrutigerLTArabic_65Bold), this);
        TypefaceUtils.applyCachedFont(englishButton, ResourceUtils.getString2(R.string.Etelka_Medium), this);
    }

    @Override
    public void onClicked(View v) {

        switch (v.getId()) {

            case R.id.btn_arabic_language_sl: {
                // The language is stored first, because the context wrap below reads it back from
                // AppPreferences.
                AppPreferences.setLanguage("ar");
                // The condition is checked again on each tap, and nothing here sets
                // isNotificationRegistered, so repeated taps call the scheduler again.
                if (!AppPreferences.isProfileComplete() && !isNotificationRegistered) {
                    NotificationScheduler.scheduleRegisterReminder(false, false, true);
                }
                LocaleHelper.wrapContextWithLanguage(this, AppPreferences.getLanguage());
                Navigator.getInstance().openWelcome(this, 100);
                AnalyticsTracker.logLanguageSelection("ACTION_SELECTED_ARABIC","ar");
                break;
            }

            // Same steps as the Arabic case, with the English code and event name.
            case R.id.btn_english_language_sl: {
                AppPreferences.setLanguage("en");
                if (!AppPreferences.isProfileComplete() && !isNotificationRegistered) {
                    NotificationScheduler.scheduleRegisterReminder(false, false, true);
                }
                LocaleHelper.wrapContextWithLanguage(this, AppPreferences.getLanguage());
                Navigator.getInstance().openWelcome(this, 100);
                AnalyticsTracker.logLanguageSelection("ACTION_SELECTED_ENGLISH","en");
                break;
            }

        }
    }

    /**
     * Window flags are set before super.onCreate and setContentView, so the layout is full-screen
     * from the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //To make it fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        // A missing key reads as false. The key is matched exactly as spelled here.
        boolean showThankYou = getIntent().getBooleanExtra("showThankeYou", false);
        boolean showLinkEx = getIntent().getBooleanExtra("showLinkExpired", false);
        // The two extras are checked independently, so both dialogs are shown when both are true.
        if (showThankYou) {
            ThankYouDialog thankYou = new ThankYouDialog(this, 1002, "");
            thankYou.show();
        }

        if (showLinkEx) {
            LinkExpiredDialog thankYou = new LinkExpiredDialog(this, 1002);
            thankYou.show();
        }

        // Read after the dialogs; the value is used only by later taps, which cannot arrive before
        // onCreate returns.
        isNotificationRegistered = AppPreferences.readBooleanWithDefault("RegisterNotificationDone", false);
    }

}
