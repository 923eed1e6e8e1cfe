// Stand-in for the Adjust attribution SDK, which is not served; it only lets the calling code run.
package com.adjust.sdk;

public class Adjust {
    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void trackEvent(AdjustEvent event) {
    }
}
