/*
 * Receives each new location from LocationTracker after the fix has been saved.
 */
package com.evvaza.android.location;

import android.location.Location;

public interface LocationUpdateListener {
    void onLocationReceived(Location location);
}
