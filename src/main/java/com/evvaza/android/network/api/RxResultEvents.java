package com.evvaza.android.network.api;

/**
 * Collect most common methods for handling result from Rx API calls
 */

public interface RxResultEvents {

    /**
     * Shared failure callback for single-value and stream subscribers.
     */
    void onError(Throwable e);
}
