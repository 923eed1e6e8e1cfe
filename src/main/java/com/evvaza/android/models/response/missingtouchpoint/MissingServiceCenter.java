/*
 * Holds one service-centre record that Gson reads from JSON using the @SerializedName keys, and
 * lets Android pass that record between components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The two lists must therefore change together. The two nullable coordinates are
 * framed by a presence byte. Everything else is plain getters and setters with no checks.
 */
package com.evvaza.android.models.response.missingtouchpoint;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MissingServiceCenter implements Parcelable {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * The JSON key "name" is stored here, so the Java field can be renamed freely, but changing
     * the annotation value stops the title from being parsed.
     */
    @Expose
    @SerializedName("name")
    private String serviceCenterTitle;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;

    @Expose
    @SerializedName("regionId")
    private String regionId;

    @Expose
    @SerializedName("sectorId")
    private String sectorId;

    @Expose
    @SerializedName("serviceCenterTypeId")
    private String serviceCenterTypeId;

    /**
     * Boxed Double, so an absent or null coordinate stays null instead of becoming 0.0; the parcel
     * code keeps that distinction with a flag byte.
     */
    @Expose
    @SerializedName("latitude")
    private Double latitude;

    @Expose
    @SerializedName("longitude")
    private Double longitude;

    @Expose
    @SerializedName("serviceCenterStatus")
    private String serviceCenterStatus;

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Primitive long, so a missing createdDate or modifiedDate key leaves 0, never null.
     */
    @Expose
    @SerializedName("createdDate")
    private long createdDate;

    @Expose
    @SerializedName("modifiedDate")
    private long modifiedDate;

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; one
     * read out of step shifts every later field, so a string could be read where a double was
     * written.
     */
    protected MissingServiceCenter(Parcel in) {
        id = in.readString();
        serviceCenterTitle = in.readString();
        address = in.readString();
        imageUrl = in.readString();
        regionId = in.readString();
        sectorId = in.readString();
        serviceCenterTypeId = in.readString();
        // Byte 0 means writeToParcel saw null and wrote no double, so none is read here; any other
        // byte is followed by the value. For a latitude of 24.5 the parcel holds byte 1 and then
        // 24.5, and this branch reads both.
        if (in.readByte() == 0) {
            latitude = null;
        } else {
            latitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            longitude = null;
        } else {
            longitude = in.readDouble();
        }
        serviceCenterStatus = in.readString();
        status = in.readString();
        createdDate = in.readLong();
        modifiedDate = in.readLong();
    }

    /**
     * Android finds this static field by name to unmarshal instances; createFromParcel delegates
     * to the Parcel constructor, and newArray only allocates an empty typed array of the requested
     * size.
     */
    public static final Creator<MissingServiceCenter> CREATOR = new Creator<MissingServiceCenter>() {
        @Override
        public MissingServiceCenter createFromParcel(Parcel in) {
            return new MissingServiceCenter(in);
        }

        @Override
        public MissingServiceCenter[] newArray(int size) {
            return new MissingServiceCenter[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getSectorId() {
        return sectorId;
    }

    public String getServiceCenterStatus() {
        return serviceCenterStatus;
    }

    public String getServiceCenterTitle() {
        return serviceCenterTitle;
    }

    public String getServiceCenterTypeId() {
        return serviceCenterTypeId;
    }

    public String getStatus() {
        return status;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setSectorId(String sectorId) {
        this.sectorId = sectorId;
    }

    public void setServiceCenterStatus(String serviceCenterStatus) {
        this.serviceCenterStatus = serviceCenterStatus;
    }

    public void setServiceCenterTitle(String serviceCenterTitle) {
        this.serviceCenterTitle = serviceCenterTitle;
    }

    public void setServiceCenterTypeId(String serviceCenterTypeId) {
        this.serviceCenterTypeId = serviceCenterTypeId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads against, and flags is
     * ignored. The string fields may be null because Parcel.writeString accepts null and
     * readString gives it back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(serviceCenterTitle);
        dest.writeString(address);
        dest.writeString(imageUrl);
        dest.writeString(regionId);
        dest.writeString(sectorId);
        dest.writeString(serviceCenterTypeId);
        // A null latitude writes only byte 0; a real value writes byte 1 and then the double,
        // which keeps null distinct from 0.0 across the parcel. Longitude below follows the same
        // scheme.
        if (latitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(latitude);
        }
        if (longitude == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeDouble(longitude);
        }
        dest.writeString(serviceCenterStatus);
        dest.writeString(status);
        dest.writeLong(createdDate);
        dest.writeLong(modifiedDate);
    }
}
