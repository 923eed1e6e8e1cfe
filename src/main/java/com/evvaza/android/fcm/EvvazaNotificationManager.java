/*
 * Turns a notification's integer type into an NType and opens the matching screen through
 * Navigator. Contribute (1) and Geofence (3) open a touch point detail screen for the payload's
 * service center id, and every other type opens home with the notification attached. Type lookups
 * in NType fall back to GENERAL_0 for any unknown key, so routing always has a target. Null
 * content does nothing.
 */
package com.evvaza.android.fcm;

import android.os.Bundle;
import android.text.TextUtils;

import com.evvaza.android.R;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.notification.NotificationContent;

public class EvvazaNotificationManager {

    /**
     * The switch never sees null, because getNotnTypeEnumFromKey returns GENERAL_0 for an
     * unmatched key. GeofencingQuestion, REGISTER and APPUSAGE reach the default branch and open
     * home, the same as types 0 and 2.
     */
    public static void handleNotification(NotificationContent notificationContent) {

        NType notType;

        if (notificationContent != null) {

            notType = NType.getNotnTypeEnumFromKey(notificationContent.getNotificationType());

            switch (notType) {
                case GENERAL_0:
                    Navigator.getInstance().openHomeWithNotification(notificationContent);
                    break;

                case CONTRIBUTE_1:
                    openTouchPoint(notificationContent);
                    break;

                case Geofence:
                    openTouchPoint(notificationContent);

                    break;

                case QUESTION_2:
                    Navigator.getInstance().openHomeWithNotification(notificationContent);
                    break;

                default:
                    Navigator.getInstance().openHomeWithNotification(notificationContent);
                    break;
            }
        }
    }

    /**
     * With an empty service center id nothing opens at all; there is no fallback to the home
     * screen.
     */
    private static void openTouchPoint(NotificationContent notificationContent) {
        if (!TextUtils.isEmpty(notificationContent.getServiceCenterId())) {
            Bundle bundle = new Bundle();
            bundle.putString("touchPointId", notificationContent.getServiceCenterId());
            Navigator.getInstance().openTouchPointDetailWithHome(bundle);
        }
    }

    /**
     * Each constant pairs the numeric type carried in the payload's notificationType with a
     * description and an icon resource. All seven constants currently use the same icon.
     */
    public enum NType {
        GENERAL_0(0, "General", R.drawable.notif_icon),
        CONTRIBUTE_1(1, "Contribute", R.drawable.notif_icon),
        QUESTION_2(2, "Question", R.drawable.notif_icon),
        Geofence(3, "General", R.drawable.notif_icon),
        GeofencingQuestion(4, "General", R.drawable.notif_icon),
        REGISTER(5,"General", R.drawable.notif_icon),
        APPUSAGE(6,"General", R.drawable.notif_icon);

        private final int eventId;
        private final String desc;
        private final int notificationIcon;

        NType(int eventId, String desc, int notificationIcon) {
            this.eventId = eventId;
            this.desc = desc;
            this.notificationIcon = notificationIcon;
        }

        public String getDesc() {
            return desc;
        }

        public int getEventId() {
            return eventId;
        }

        public int getNotificationIcon() {
            return notificationIcon;
        }

        /**
         * Scans values() for the first constant whose eventId equals the key. For example, key 9
         * matches none and gets GENERAL_0's icon.
         */
        public static int getNotificationIconFromEnum(int key) {
            for (NType val : values()) {
                if (val.getEventId() == key) {
                    return val.getNotificationIcon();
                }
            }

            return GENERAL_0.getNotificationIcon();
        }

        /**
         * The event ids 0 to 6 are distinct, so key 3 returns Geofence, and any key outside that
         * range returns GENERAL_0.
         */
        public static NType getNotnTypeEnumFromKey(int key) {
            for (NType val : values()) {
                if (val.getEventId() == key) {
                    return val;
                }
            }

            return GENERAL_0;
        }
    }
}
