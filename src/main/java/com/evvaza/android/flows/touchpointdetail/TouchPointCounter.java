/*
 * Holds a single mutable count, which is zero until setCount is called.
 */
package com.evvaza.android.flows.touchpointdetail;

public class TouchPointCounter {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
