package com.evvaza.android.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.Collection;

/**
 * Resource, formatting and sharing helpers used by the screens; the shared parts are the same as
 * in AppUtils.
 */
public class ResourceUtils {

    private ResourceUtils() {
    }

    public static String getString(int resId) {
        return AppUtils.getString(resId);
    }

    /**
     * The string in the language currently stored in the preferences.
     */
    public static String getString2(int resId) {
        return AppUtils.getString2(resId);
    }

    /**
     * The string resource with its single format argument filled in.
     */
    public static String formatString(Context context, int resId, String argument) {
        return context.getString(resId, argument);
    }

    public static int getColor(int colorResId) {
        return AppUtils.getColor(colorResId);
    }

    public static int dpToPx(Context context, int dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static float dpToPxContext(Context context, float dp) {
        return AppUtils.dpToPxContext(context, dp);
    }

    public static String formatOneDecimal(double value, int decimals) {
        return AppUtils.formatOneDecimal(value, decimals);
    }

    public static String formatFloat(double value, int decimals) {
        return AppUtils.formatOneDecimal(value, decimals);
    }

    public static String formatDouble(double value, int decimals) {
        return AppUtils.formatOneDecimal(value, decimals);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return AppUtils.isNotEmpty(collection);
    }

    public static InputFilter getSpecialCharFilter() {
        return AppUtils.getSpecialCharFilter();
    }

    public static String getAndroidId() {
        return AppUtils.getAndroidId();
    }

    /**
     * Removes one leading "0", e.g. "0501234567" becomes "501234567".
     */
    public static String stripLeadingZero(String number) {
        if (number != null && number.startsWith("0")) {
            return number.substring(1);
        }
        return number;
    }

    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) {
            DrawableCompat.setTint(drawable.mutate(), color);
        }
    }

    /**
     * Tints the view's background with the colour of its rating out of 5.
     */
    public static void setRatingTint(TextView ratingText, String rating) {
        AppUtils.setRatingBackground(ratingText, rating);
    }

    public static void setStarFillColor(SimpleRatingBar ratingBar, float rating) {
        AppUtils.setStarFillColor(ratingBar, rating);
    }

    /**
     * Opens the system share sheet with the link as plain text.
     */
    public static void shareLink(Context context, String url) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        Intent chooser = Intent.createChooser(sendIntent, null);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
