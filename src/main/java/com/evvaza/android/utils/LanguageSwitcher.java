package com.evvaza.android.utils;

import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.LocaleHelper;
import com.evvaza.android.manager.Navigator;

/**
 * Toggles the app language between English and Arabic.
 */
public class LanguageSwitcher {

    private static LanguageSwitcher instance;

    private LanguageSwitcher() {
    }

    /**
     * Created on the first call. The instance holds no state.
     */
    public static LanguageSwitcher getInstance() {
        if (instance == null) {
            instance = new LanguageSwitcher();
        }
        return instance;
    }

    /**
     * Switch language and track analytics
     * 
     * @param activity The activity from which language switch is initiated
     */
    public void switchLanguage(BaseActivity activity) {
        // Only "ar" switches to English, and any other stored value switches to Arabic.
        if (AppPreferences.getLanguage().equals("ar")) {
            // The language is saved before wrapping so that wrapContextWithLanguage reads the new
            // value from AppPreferences.
            AppPreferences.setLanguage("en");
            LocaleHelper.wrapContextWithLanguage(activity, AppPreferences.getLanguage());
            Navigator.getInstance().openSplash(activity);

            // Track language selection
            AnalyticsTracker.logLanguageSelection(
                    "ACTION_SELECTED_ENGLISH",
                    "en");

        } else {
            AppPreferences.setLanguage("ar");
            LocaleHelper.wrapContextWithLanguage(activity, AppPreferences.getLanguage());
            Navigator.getInstance().openSplash(activity);

            // Track language selection
            AnalyticsTracker.logLanguageSelection(
                    "ACTION_SELECTED_ARABIC",
                    "ar");
        }
    }
}
