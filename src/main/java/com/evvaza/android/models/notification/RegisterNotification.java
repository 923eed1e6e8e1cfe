/*
 * Serializable record of a registration reminder's state: whether it is scheduled, the time in
 * epoch milliseconds that it is for, whether it is done, and whether it is tied to the verify
 * screen.
 */
package com.evvaza.android.models.notification;

import java.io.Serializable;
import java.util.Date;

public class RegisterNotification implements Serializable {


    private boolean scheduled = false;
    private long scheduledTime;
    private boolean done;
    private boolean verifyScreen;

    /**
     * Starts unscheduled and not done, with verifyScreen false and scheduledTime set to the clock
     * reading at the moment of construction, in milliseconds since 1970 UTC.
     */
    public RegisterNotification(){
        Date c = new Date();
        this.scheduledTime = c.getTime();
        this.done = false;
        this.verifyScreen = false;
    }


    public long getScheduledTime() {
        return scheduledTime;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public boolean isVerifyScreen() {
        return verifyScreen;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
    }

    public void setScheduledTime(long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    public void setVerifyScreen(boolean verifyScreen) {
        this.verifyScreen = verifyScreen;
    }

    /**
     * Copies all four values as given, so unlike the no-argument form it does not take
     * scheduledTime from the clock.
     */
    public RegisterNotification(boolean scheduled, long scheduledTime, boolean done, boolean verifyScreen) {
        new Date().getTime();
        this.scheduled = scheduled;
        this.scheduledTime = scheduledTime;
        this.done = done;
        this.verifyScreen = verifyScreen;
    }
}
