package com.evvaza.android;

import com.scottyab.rootbeer.RootBeer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RootBeer's su checks answer a switch a test sets, suPresent (off: a device without su); under
 * Robolectric they would otherwise look at the build machine's own /bin/su.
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
