/*
 * Carries the immutable view-type tag that each list row is created with.
 */
package com.evvaza.android.flows.touchpointdetail;

public class TouchPointItemBase {
    public final int viewType;

    protected TouchPointItemBase(int viewType) {
        this.viewType = viewType;
    }
}
