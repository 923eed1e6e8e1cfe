/*
 * Groups Notifications under one month and year, collecting them one at a time through addItem
 * into a list that starts empty.
 */
package com.evvaza.android.models.response;

import com.evvaza.android.models.response.notification.Notifications;

import java.util.ArrayList;

public class NotificationByDate {
    ArrayList<Notifications> notificationList = new ArrayList<>();
    long month;
    long year;

    public void addItem(Notifications notification) {
        notificationList.add(notification);
    }

    public long getMonth() {
        return month;
    }


    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Notifications> getNotificationArray() {
        return notificationList;
    }


    public long getYear() {
        return year;
    }

    public void setMonth(long month) {
        this.month = month;
    }

    /**
     * Replaces the list outright, dropping items added earlier; passing null makes a later addItem
     * throw NullPointerException.
     */
    public void setNotificationArray(ArrayList<Notifications> notificationArray) {
        this.notificationList = notificationArray;
    }

    public void setYear(long year) {
        this.year = year;
    }
}
