/*
 * Holds one long timestamp value with plain accessors; it is zero until setTimestamp sets it.
 */
package com.evvaza.android.flows.touchpointdetail;

public class TouchPointTimestamp {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
