package com.evvaza.android;

import com.scottyab.rootbeer.RootBeer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's file system for RootBeer's su checks: under Robolectric they would look at the
 * build machine's own /bin/su. The emulated device has an su binary only when a test says so.
 */
@Implements(RootBeer.class)
public class ShadowRootBeer {
    public static boolean suPresent;

    @Implementation
    protected boolean checkForBinary(String filename) {
        return suPresent;
    }

    @Implementation
    protected boolean checkSuExists() {
        return suPresent;
    }
}
