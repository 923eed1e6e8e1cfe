/*
 * Keeps a process-wide foreground flag that ProcessLifecycleOwner events change: ON_START sets it,
 * ON_STOP clears it, and any other event leaves it as it is.
 */
package com.evvaza.android.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Registered on ProcessLifecycleOwner; records whether the app is in the foreground (any of its
 * activities started).
 */
public class AppLifecycleObserver implements LifecycleEventObserver {
    private static final String TAG = "AppLifecycleObserver";
    /**
     * volatile because lifecycle callbacks write it on the main thread while isInForeground may be
     * read from other threads; it stays false until the first ON_START.
     */
    private static volatile boolean inForeground = false;

    public static boolean isInForeground() {
        return inForeground;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_START) {
            inForeground = true;
            Logger.logDebug(TAG, "App in foreground");
        } else if (event == Lifecycle.Event.ON_STOP) {
            inForeground = false;
            Logger.logDebug(TAG, "App in background");
        }
    }
}
