/*
 * Request body describing a geofence notification: its type, its English and Arabic title and
 * body, and the numeric id of the service center it belongs to. An instance is either built empty
 * and then filled through setters, or built all at once through the six-argument constructor. The
 * getters return exactly what was set.
 */
package com.evvaza.android.models.request;

public class GeofenceNotification {

    private String notificationMessageBodyArabic;
    private String notificationMessageBodyEnglish;
    private String notificationMessageTitleArabic;
    private String notificationMessageTitleEnglish;
    private String notificationType;
    /**
     * This is a primitive int, so an instance made with the no-argument constructor reports 0
     * until setServiceCenterId is called, while every String field reports null.
     */
    private int serviceCenterId;

    /**
     * Leaves all fields at their defaults so that a serializer or a caller can fill them
     * afterwards.
     */
    public GeofenceNotification() {
    }

    public String getNotificationMessageBodyArabic() {
        return notificationMessageBodyArabic;
    }

    public String getNotificationMessageBodyEnglish() {
        return notificationMessageBodyEnglish;
    }

    public String getNotificationMessageTitleArabic() {
        return notificationMessageTitleArabic;
    }

    public String getNotificationMessageTitleEnglish() {
        return notificationMessageTitleEnglish;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public int getServiceCenterId() {
        return serviceCenterId;
    }

    public void setNotificationMessageBodyArabic(String notificationMessageBodyArabic) {
        this.notificationMessageBodyArabic = notificationMessageBodyArabic;
    }

    public void setNotificationMessageBodyEnglish(String notificationMessageBodyEnglish) {
        this.notificationMessageBodyEnglish = notificationMessageBodyEnglish;
    }

    public void setNotificationMessageTitleArabic(String notificationMessageTitleArabic) {
        this.notificationMessageTitleArabic = notificationMessageTitleArabic;
    }

    public void setNotificationMessageTitleEnglish(String notificationMessageTitleEnglish) {
        this.notificationMessageTitleEnglish = notificationMessageTitleEnglish;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public void setServiceCenterId(int serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    /**
     * The parameters come in a different order from the fields: type first, then English title and
     * body, then Arabic title and body, then the service center id. The title and body of each
     * language sit next to each other and are both Strings, so swapping them compiles without
     * error and stores the text in the wrong fields.
     */
    public GeofenceNotification( String notificationType,
             String notificationMessageTitleEnglish, String notificationMessageBodyEnglish,
             String notificationMessageTitleArabic, String notificationMessageBodyArabic, int serviceCenterId) {
        this.notificationMessageBodyArabic = notificationMessageBodyArabic;
        this.notificationMessageBodyEnglish = notificationMessageBodyEnglish;
        this.notificationMessageTitleArabic = notificationMessageTitleArabic;
        this.notificationMessageTitleEnglish = notificationMessageTitleEnglish;
        this.notificationType = notificationType;
        this.serviceCenterId = serviceCenterId;
    }
}
