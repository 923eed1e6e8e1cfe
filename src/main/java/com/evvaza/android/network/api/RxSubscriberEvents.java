/*
 * Stream callbacks: onNext for each item and onCompleted at the end.
 */
package com.evvaza.android.network.api;

public interface RxSubscriberEvents<T> extends RxResultEvents {

    void onCompleted();

    void onNext(T value);
}
