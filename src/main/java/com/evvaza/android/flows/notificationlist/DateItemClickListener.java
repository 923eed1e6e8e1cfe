package com.evvaza.android.flows.notificationlist;

//Listener for clicking individual notification inside date list
interface DateItemClickListener {
    /**
     * datePosition indexes the outer date list, and itemPosition indexes a notification inside
     * that date.
     */
    void onDateItemClick(int datePosition, int itemPosition);
}
