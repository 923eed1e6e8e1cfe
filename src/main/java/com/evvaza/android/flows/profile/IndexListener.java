/*
 * Single-method callback that receives the index of a selected item.
 */
package com.evvaza.android.flows.profile;

interface IndexListener {
    void onItemSelected(int index);
}
