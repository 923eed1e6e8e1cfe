/*
 * Picks the app language from the stored preference and applies it both as the JVM default locale
 * and to a Context's resource configuration. From API 24 it returns a new context made with
 * createConfigurationContext; before that it updates the existing resources in place.
 */
package com.evvaza.android.manager;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.evvaza.android.utils.AppPreferences;

import java.util.Locale;

public class LocaleHelper {

    private LocaleHelper() {
    }

    public static String getLanguage2() {
        return resolveLanguage(Locale.getDefault().getLanguage());
    }

    /**
     * A non-empty stored preference wins; otherwise the given fallback is returned.
     */
    private static String resolveLanguage(String lang) {
        return !TextUtils.isEmpty(AppPreferences.getLanguage()) ? AppPreferences.getLanguage() : lang;
    }

    public static Context wrapContext(Context context) {
        String lang = resolveLanguage(Locale.getDefault().getLanguage());
        // With an empty preference the result is ar, not the device language. With a stored value,
        // e.g. en, resolveLanguage returns that value, so the device default does not reach
        // applyLocale here.
        String l = AppPreferences.getLanguage().isEmpty() ? "ar" : lang;

        return applyLocale(context, l);
    }

    public static Context wrapContextWithLanguage(Context context, String lang) {
        persistLanguage(context, lang);

        return applyLocale(context, lang);
    }

    /**
     * Only the preference is written; the context is not used.
     */
    private static void persistLanguage(Context context, String lang){
        AppPreferences.setLanguage(lang);
    }

    public static Context applyLocale(Context context, String lang) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return applyLocaleApi24(context, lang);
        } else {
            return applyLocaleLegacy(context, lang);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context applyLocaleApi24(Context context, String lang) {
        Locale newLocale = new Locale(lang);
        Locale.setDefault(newLocale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(newLocale);

        // Callers must use the returned Context to see the new locale.
        return context.createConfigurationContext(configuration);
    }

    private static Context applyLocaleLegacy(Context context, String lang) {
        Locale newLocale = new Locale(lang);
        Locale.setDefault(newLocale);

        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(newLocale);

        // The same context is returned, its resources now carrying the new locale.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }

}
