package com.evvaza.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.evvaza.android.R;
import com.evvaza.android.application.WtnApplication;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.mobilenumberverification.NumberVerificationActivity;
import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.network.api.RetrofitProvider;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.scottyab.rootbeer.RootBeer;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * App-wide static helpers: resources, dates, ratings, files, session and device checks.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";

    /**
     * Context whose resources follow the stored app language; rebuilt when the language changes.
     */
    private static Context localizedContext;
    private static String localizedLanguage;

    private AppUtils() {
    }

    // ── Resources ────────────────────────────────────────────────────────────

    /**
     * Reads the string in the stored app language, as getString2 does.
     */
    public static String getString(int resId) {
        return getLocalizedContext().getString(resId);
    }

    /**
     * Reads the string in the language currently stored in the preferences, so a language picked
     * after start-up is used without a restart.
     */
    public static String getString2(int resId) {
        return getLocalizedContext().getString(resId);
    }

    public static int getColor(int colorResId) {
        return ContextCompat.getColor(WtnApplication.getAppContext(), colorResId);
    }

    public static Drawable getDrawable(int drawableResId) {
        return ContextCompat.getDrawable(WtnApplication.getAppContext(), drawableResId);
    }

    /**
     * Like getDrawable, but resolved in the stored app language (e.g. right-to-left variants).
     */
    public static Drawable getDrawable2(int drawableResId) {
        return ContextCompat.getDrawable(getLocalizedContext(), drawableResId);
    }

    private static synchronized Context getLocalizedContext() {
        Context appContext = WtnApplication.getAppContext();
        String language = AppPreferences.getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "ar";
        }
        if (localizedContext == null || !language.equals(localizedLanguage)) {
            Configuration configuration = new Configuration(appContext.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            localizedContext = appContext.createConfigurationContext(configuration);
            localizedLanguage = language;
        }
        return localizedContext;
    }

    /**
     * Applies the stored app language to the given context's resources in place.
     */
    public static void updateLocale(Context context) {
        if (context == null) {
            return;
        }
        String language = AppPreferences.getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "ar";
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Whole pixels for the given dp on this screen.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(UiHelper.dpToPx(dp, context));
    }

    public static float dpToPxContext(Context context, float dp) {
        return UiHelper.dpToPx(dp, context);
    }

    // ── Text and input ───────────────────────────────────────────────────────

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    /**
     * True when the field holds nothing but white space.
     */
    public static boolean isEmptyText(EditText editText) {
        return editText == null || TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /**
     * Drops emoji and other pictographic symbols; letters, digits, white space and punctuation
     * (e.g. "@", ".", "-" in e-mail addresses) pass.
     */
    public static InputFilter getSpecialCharFilter() {
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char character = source.charAt(i);
                int type = Character.getType(character);
                boolean special = type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
                if (special && kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                } else if (!special && kept != null) {
                    kept.append(character);
                }
            }
            // null keeps the input unchanged
            return kept;
        };
    }

    public static InputFilter getSearchInputFilter() {
        return getSpecialCharFilter();
    }

    public static String formatOneDecimal(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    // ── Dates ────────────────────────────────────────────────────────────────

    /**
     * Date of birth as sent to the server, e.g. "03/05/2024".
     */
    public static String formatDate(long dateMillis) {
        return formatDateWithPattern(dateMillis, AppConstants.DateFormats.DATE_FORMAT_US);
    }

    public static String formatDateWithPattern(long dateMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(dateMillis));
    }

    /**
     * Accepts epoch milliseconds written as digits or an ISO-8601 date-time. Returns 0 when the
     * text cannot be read.
     */
    public static long parseDateToMillis(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        String text = date.trim();
        if (TextUtils.isDigitsOnly(text)) {
            return Long.parseLong(text);
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            if (!pattern.endsWith("XXX")) {
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                return format.parse(text).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        Logger.logError(TAG, "Unreadable date: " + date);
        return 0;
    }

    /**
     * Relative time in the current locale, e.g. "5 minutes ago".
     */
    public static String getTimeAgo(long timeMillis) {
        return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * Whole years between the date of birth and today.
     */
    public static int getAge(long dateOfBirthMillis) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(dateOfBirthMillis);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static boolean isBornInFuture(long dateOfBirthMillis) {
        return dateOfBirthMillis > System.currentTimeMillis();
    }

    // ── Ratings ──────────────────────────────────────────────────────────────

    /**
     * Colour for a rating out of 5, in the same bands the app uses for satisfaction percentages
     * (up to 50%, 75%, 85%, above).
     */
    private static int getRatingColor(double rating) {
        if (rating <= 2.5) {
            return getColor(R.color.red_C02B1E);
        } else if (rating <= 3.75) {
            return getColor(R.color.yellow_F6A617);
        } else if (rating <= 4.25) {
            return getColor(R.color.green_8EC588);
        }
        return getColor(R.color.green_047161);
    }

    private static double parseRating(String rating) {
        try {
            return Double.parseDouble(rating);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Tints the view's background with the colour of its rating.
     */
    public static void setRatingBackground(TextView ratingText, String rating) {
        if (ratingText != null && ratingText.getBackground() != null) {
            ratingText.getBackground().setColorFilter(getRatingColor(parseRating(rating)), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void setFacilityRatingBackground(TextView ratingText, String rating) {
        setRatingBackground(ratingText, rating);
    }

    /**
     * Tints the text's compound drawables (its icon) with the colour of its rating.
     */
    public static void applyRatingIcon(TextView ratingText, String rating) {
        if (ratingText == null) {
            return;
        }
        int color = getRatingColor(parseRating(rating));
        for (Drawable drawable : ratingText.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                DrawableCompat.setTint(drawable.mutate(), color);
            }
        }
    }

    public static void setStarFillColor(SimpleRatingBar ratingBar, float rating) {
        if (ratingBar != null) {
            ratingBar.setFillColor(getRatingColor(rating));
        }
    }

    public static void setProgressColor(ProgressBar progressBar, int rating) {
        if (progressBar != null) {
            progressBar.setProgressTintList(ColorStateList.valueOf(getRatingColor(rating)));
        }
    }

    /**
     * Number of full stars, 0 to 5.
     */
    public static int toStarRating(long score) {
        return (int) Math.max(0, Math.min(5, score));
    }

    // ── Files and images ─────────────────────────────────────────────────────

    /**
     * Creates an empty, uniquely named JPEG file directly in the app's external files directory.
     */
    public static File createImageFile(Activity activity) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        File storageDir = activity.getExternalFilesDir(null);
        return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
    }

    /**
     * Copies the source file over the destination. Failures are logged, not thrown.
     */
    public static void copyFile(File source, File destination) {
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | NullPointerException e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    public static String encodeBitmapBase64(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP);
    }

    public static void clearGlideCache() {
        Glide.get(WtnApplication.getAppContext()).clearMemory();
    }

    // ── Help pages ───────────────────────────────────────────────────────────

    /**
     * Picks the web page set of the server environment in use. The "$lang" segment is left as
     * written in AppConstants.WebUrls, where HelpWebFragment matches it.
     */
    private static String getWebUrl(String devUrl, String stagingUrl, String prodUrl) {
        String serverUrl = AppPreferences.getServerUrl();
        if (serverUrl == null) {
            return prodUrl;
        }
        if (serverUrl.equals(RetrofitProvider.NEW_EVVAZA) || serverUrl.startsWith("http://203.0.113.10")) {
            return devUrl;
        }
        if (serverUrl.contains("stgb.") || serverUrl.contains("staging.")) {
            return stagingUrl;
        }
        return prodUrl;
    }

    public static String getAboutUrl() {
        return getWebUrl(AppConstants.WebUrls.DEV_ABOUT_LOCALIZED_URL, AppConstants.WebUrls.STAGING_ABOUT_URL,
                AppConstants.WebUrls.PROD_ABOUT_LOCALIZED_URL);
    }

    public static String getContactUrl() {
        return getWebUrl(AppConstants.WebUrls.DEV_CONTACT_LOCALIZED_URL, AppConstants.WebUrls.STAGING_CONTACT_URL,
                AppConstants.WebUrls.PROD_CONTACT_LOCALIZED_URL);
    }

    public static String getFaqUrl() {
        return getWebUrl(AppConstants.WebUrls.DEV_FAQ_LOCALIZED_URL, AppConstants.WebUrls.STAGING_FAQ_URL,
                AppConstants.WebUrls.PROD_FAQ_LOCALIZED_URL);
    }

    public static String getPrivacyPolicyUrl() {
        return getWebUrl(AppConstants.WebUrls.DEV_PRIVACY_LOCALIZED_URL, AppConstants.WebUrls.STAGING_PRIVACY_URL,
                AppConstants.WebUrls.PROD_PRIVACY_LOCALIZED_URL);
    }

    // ── Device and session ───────────────────────────────────────────────────

    public static boolean isDeviceRooted() {
        return new RootBeer(WtnApplication.getAppContext()).isRooted();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(WtnApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * True while any activity of the app is started (tracked by AppLifecycleObserver).
     */
    public static boolean isAppInForeground() {
        return AppLifecycleObserver.isInForeground();
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Ends the local session: clears the session preferences (AppPreferences.clearPreferences keeps
     * language, FCM token and first-run flags) and every Realm record, then opens the mobile number
     * screen in a fresh task.
     */
    public static void logout(Activity activity) {
        AppPreferences.clearPreferences();
        Realm realm = Realm.getDefaultInstance();
        try {
            RealmHelper.getInstance().deleteAll(realm);
        } finally {
            realm.close();
        }
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NumberVerificationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
