/*
 * Adds a one-result success callback to the shared onError contract.
 */
package com.evvaza.android.network.api;

public interface RxSingleSubscriberEvents<T> extends RxResultEvents {

    void onSuccess(T value);
}
