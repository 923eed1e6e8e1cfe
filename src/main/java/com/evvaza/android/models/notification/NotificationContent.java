/*
 * Carries a notification's English and Arabic title and body, a numeric type, a service center id
 * and a rule id, and can be passed between Android components as a Parcelable. writeToParcel
 * writes the seven fields in a fixed order, and the private Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The public constructors set the text and type
 * fields, while serviceCenterId is set only through its setter or by reading a parcel.
 */
package com.evvaza.android.models.notification;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationContent implements Parcelable {


    /**
     * Android calls createFromParcel to rebuild an instance from the bytes written by
     * writeToParcel, and calls newArray when it needs a typed array of a given size.
     */
    public static final Parcelable.Creator<NotificationContent> CREATOR = new Parcelable.Creator<NotificationContent>() {
        @Override
        public NotificationContent createFromParcel(Parcel in) {
            return new NotificationContent(in);
        }

        @Override
        public NotificationContent[] newArray(int size) {
            return new NotificationContent[size];
        }
    };
    private String bodyEnglish;
    private String bodyArabic;
    private int notificationType;
    private String titleEnglish;
    private String titleArabic;
    private String serviceCenterId;
    private long ruleId;

    public NotificationContent() {
    }

    /**
     * serviceCenterId is left null here, so call setServiceCenterId if the receiver needs it.
     */
    public NotificationContent(String bodyEnglish, String bodyArabic, int notificationType, String titleEnglish, String titleArabic, long ruleId) {
        this.bodyEnglish = bodyEnglish;
        this.bodyArabic = bodyArabic;
        this.notificationType = notificationType;
        this.titleEnglish = titleEnglish;
        this.titleArabic = titleArabic;
        this.ruleId = ruleId;
    }

    /**
     * Same as the six-argument form except that ruleId keeps its default of 0.
     */
    public NotificationContent( String bodyEnglish,  String bodyArabic, int notificationType, String titleEnglish, String titleArabic) {
        this.bodyEnglish = bodyEnglish;
        this.bodyArabic = bodyArabic;
        this.notificationType = notificationType;
        this.titleEnglish = titleEnglish;
        this.titleArabic = titleArabic;
    }


    /**
     * The reads must keep exactly the order and types of writeToParcel: string, string, int,
     * string, string, string, long. A field added to only one of the two methods shifts every
     * later value into the wrong field.
     */
    private NotificationContent(Parcel in) {
        bodyEnglish = in.readString();
        bodyArabic = in.readString();
        notificationType = in.readInt();
        titleEnglish = in.readString();
        titleArabic = in.readString();
        serviceCenterId = in.readString();
        ruleId = in.readLong();
    }


    public String getBodyArabic() {
        return bodyArabic;
    }

    public String getBodyEnglish() {
        return bodyEnglish;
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

    public String getTitleArabic() {
        return titleArabic;
    }

    public String getTitleEnglish() {
        return titleEnglish;
    }

    public void setBodyArabic(String bodyArabic) {
        this.bodyArabic = bodyArabic;
    }

    public void setBodyEnglish(String bodyEnglish) {
        this.bodyEnglish = bodyEnglish;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public void setServiceCenterId(String serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    public void setTitleArabic(String titleArabic) {
        this.titleArabic = titleArabic;
    }

    public void setTitleEnglish(String titleEnglish) {
        this.titleEnglish = titleEnglish;
    }

    @Override
    public String toString() {
        return "NotificationContent{" +
                "bodyEnglish='" + bodyEnglish + '\'' +
                ", bodyArabic='" + bodyArabic + '\'' +
                ", notificationType=" + notificationType +
                ", titleEnglish='" + titleEnglish + '\'' +
                ", titleArabic='" + titleArabic + '\'' +
                ", serviceCenterId='" + serviceCenterId + '\'' +
                ", ruleId=" + ruleId +
                '}';
    }

    /**
     * Returns 0 because no field holds a file descriptor that Android would need to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be written here and read at the same position in the Parcel constructor.
     * A null string is written as null and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bodyEnglish);
        dest.writeString(bodyArabic);
        dest.writeInt(notificationType);
        dest.writeString(titleEnglish);
        dest.writeString(titleArabic);
        dest.writeString(serviceCenterId);
        dest.writeLong(ruleId);
    }
}
