/*
 * Receives the outcome of LocationTracker's settings check: satisfied, fixable by the user, or not
 * fixable.
 */
package com.evvaza.android.location;

import com.google.android.gms.common.api.ApiException;

public interface LocationSettingsCallback {
    void onSettingsSatisfied();
    void onResolutionRequired(ApiException e);
    void onSettingsInadequate();
}
