/*
 * Receives the new and previous scroll offsets from CustomHorizontalScrollView.
 */
package com.evvaza.android.flows.home;

public interface HorizontalScrollListener {
    void onScrolled(int l, int t, int oldl, int oldt);
}
