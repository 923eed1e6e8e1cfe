/*
 * All log methods share one static flag that starts false and is turned on only by enable(), and
 * each method checks it before touching the message. The private constructor leaves static use
 * only.
 */
package com.evvaza.android.utils;

import android.text.TextUtils;

public class Logger {
    private static boolean enabled = false;

    private Logger() {
    }

    public static void enable() {
        enabled = true;
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            TextUtils.isEmpty(message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (enabled) {
            TextUtils.isEmpty(message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            TextUtils.isEmpty(message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (enabled) {
            TextUtils.isEmpty(message);
        }
    }
}
