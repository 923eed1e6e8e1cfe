/*
 * Declares one operation, refresh, for implementers to define.
 */
package com.evvaza.android.flows.categories;

public interface Refreshable {
    void refresh();
}
