package com.evvaza.android.flows.notificationlist;

// Inner-row click listener
interface ItemClickListener {
    /**
     * itemPosition is the row index within one date's inner list.
     */
    void onItemClick(int itemPosition);
}
