/*
 * Notified once, by LocationTracker, when the first location fix arrives.
 */
package com.evvaza.android.location;

public interface FirstFixListener {
    void onFirstFix();
}
