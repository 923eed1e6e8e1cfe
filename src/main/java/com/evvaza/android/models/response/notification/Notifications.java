/*
 * Plain data holder for one notification item, filled by Gson from the keys named in
 * @SerializedName. The message title and body come in Arabic and English pairs so a caller can
 * pick text by locale; no method here chooses between them. The class carries no @Expose, so a
 * Gson instance built to require @Expose would skip every field.
 */
package com.evvaza.android.models.response.notification;

import com.google.gson.annotations.SerializedName;

public class Notifications {

    @SerializedName("id")
    private String id;

    /**
     * The JSON key notificationTypeInt is read into this int; an absent key gives 0.
     */
    @SerializedName("notificationTypeInt")
    private int notificationType;

    /**
     * Primitive long, so a missing ruleId reads as 0 rather than null.
     */
    @SerializedName("ruleId")
    private long ruleId;

    @SerializedName("notificationMessageTitleArabic")
    private String notificationMessageTitleArabic;

    @SerializedName("notificationMessageTitleEnglish")
    private String notificationMessageTitleEnglish;

    @SerializedName("notificationMessageBodyArabic")
    private String notificationMessageBodyArabic;

    @SerializedName("notificationMessageBodyEnglish")
    private String notificationMessageBodyEnglish;

    @SerializedName("userId")
    private String userId;

    @SerializedName("serviceCenterId")
    private String serviceCenterId;

    /**
     * The accessor pair is isRead() and setRead(boolean); a missing key gives false, the same as
     * an explicit unread value.
     */
    @SerializedName("isRead")
    private boolean isRead;

    /**
     * Both dates are kept as raw strings here, unlike the long timestamps in the profile and
     * missing-touchpoint models, so any parsing happens in the caller.
     */
    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("modifiedDate")
    private String modifiedDate;

    @SerializedName("status")
    private String status;


    public String getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public String getModifiedDate() {
        return modifiedDate;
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

    public int getNotificationType() {
        return notificationType;
    }

    public long getRuleId() {
        return ruleId;
    }

    public String getServiceCenterId() {
        return serviceCenterId;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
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

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public void setServiceCenterId(String serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
