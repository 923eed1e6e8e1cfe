/*
 * Holds one service center type record as a Realm object that can also be passed between Android
 * components as a Parcelable. Every public getter and setter goes through the matching realmGet$
 * or realmSet$ method instead of the field. When the instance is a Realm-managed proxy, the
 * proxy's accessors handle the read or write, and the plain fields serve only unmanaged copies.
 * writeToParcel and the Parcel constructor move the same ten values in the same order, and CREATOR
 * calls that constructor when Android rebuilds the object.
 */
package com.evvaza.android.models.response.categories;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.ServiceCenterTypesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import io.realm.annotations.PrimaryKey;

public class ServiceCenterTypes extends RealmObject implements Parcelable, ServiceCenterTypesRealmProxyInterface {

    /**
     * Realm uses id as the primary key, so it must be unique among stored ServiceCenterTypes
     * objects; an object with an equal id refers to the same row.
     */
    @PrimaryKey
    private String id;
    private String createdBy;
    private String status;
    private String modifiedBy;
    private String sectorId;
    private String entityId;
    private String createdDate;
    private String modifiedDate;
    /**
     * Info is written with writeParcelable, so its type has to implement Parcelable for this class
     * to compile.
     */
    private Info info;
    private String version;

    public ServiceCenterTypes() {
        // Managed proxies need their object context injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Public getters delegate to realmGet$ so that a managed proxy can supply the stored value;
     * reading the field directly here would bypass the proxy.
     */
    public String getCreatedBy() {
        return realmGet$createdBy();
    }

    public String getCreatedDate() {
        return realmGet$createdDate();
    }

    public String getEntityId() {
        return realmGet$entityId();
    }

    public String getId() {
        return realmGet$id();
    }

    public Info getInfo() {
        return realmGet$info();
    }

    public String getModifiedBy() {
        return realmGet$modifiedBy();
    }

    public String getModifiedDate() {
        return realmGet$modifiedDate();
    }

    public String getSectorId() {
        return realmGet$sectorId();
    }

    public String getStatus() {
        return realmGet$status();
    }

    public String getVersion() {
        return realmGet$version();
    }

    /**
     * These realmGet$ and realmSet$ methods implement the proxy interface: on an unmanaged
     * instance they read and write the fields directly, and Realm's proxy subclass overrides them
     * for managed instances.
     */
    @Override
    public String realmGet$createdBy() {
        return createdBy;
    }

    @Override
    public String realmGet$createdDate() {
        return createdDate;
    }

    @Override
    public String realmGet$entityId() {
        return entityId;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Info realmGet$info() {
        return info;
    }

    @Override
    public String realmGet$modifiedBy() {
        return modifiedBy;
    }

    @Override
    public String realmGet$modifiedDate() {
        return modifiedDate;
    }

    @Override
    public String realmGet$sectorId() {
        return sectorId;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$createdBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @Override
    public void realmSet$createdDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public void realmSet$entityId(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$info(Info info) {
        this.info = info;
    }

    @Override
    public void realmSet$modifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    @Override
    public void realmSet$modifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    @Override
    public void realmSet$sectorId(String sectorId) {
        this.sectorId = sectorId;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$version(String version) {
        this.version = version;
    }

    /**
     * Setters follow the same rule as the getters: writing through realmSet$ lets a managed proxy
     * store the value, which Realm only allows inside a write transaction.
     */
    public void setCreatedBy(String createdBy) {
        realmSet$createdBy(createdBy);
    }

    public void setCreatedDate(String createdDate) {
        realmSet$createdDate(createdDate);
    }

    public void setEntityId(String entityId) {
        realmSet$entityId(entityId);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setInfo(Info info) {
        realmSet$info(info);
    }

    public void setModifiedBy(String modifiedBy) {
        realmSet$modifiedBy(modifiedBy);
    }

    public void setModifiedDate(String modifiedDate) {
        realmSet$modifiedDate(modifiedDate);
    }

    public void setSectorId(String sectorId) {
        realmSet$sectorId(sectorId);
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public void setVersion(String version) {
        realmSet$version(version);
    }

    @Override
    public String toString() {
        // Builds the text through the accessors so a managed object shows its stored values; info
        // is appended with its own toString, and unset values print as null.
        return "ServiceCenterTypes{" +
                "id='" + realmGet$id() + '\'' +
                ", createdBy='" + realmGet$createdBy() + '\'' +
                ", status='" + realmGet$status() + '\'' +
                ", modifiedBy='" + realmGet$modifiedBy() + '\'' +
                ", sectorId='" + realmGet$sectorId() + '\'' +
                ", entityId='" + realmGet$entityId() + '\'' +
                ", createdDate='" + realmGet$createdDate() + '\'' +
                ", modifiedDate='" + realmGet$modifiedDate() + '\'' +
                ", info=" + realmGet$info() +
                ", version='" + realmGet$version() + '\'' +
                '}';
    }


    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realmGet$id());
        dest.writeString(this.realmGet$createdBy());
        dest.writeString(this.realmGet$status());
        dest.writeString(this.realmGet$modifiedBy());
        dest.writeString(this.realmGet$sectorId());
        dest.writeString(this.realmGet$entityId());
        dest.writeString(this.realmGet$createdDate());
        dest.writeString(this.realmGet$modifiedDate());
        // flags are passed on so Info writes itself under the same context as the outer object.
        dest.writeParcelable(this.realmGet$info(), flags);
        dest.writeString(this.realmGet$version());
    }

    /**
     * Injects the Realm context first, as the no-argument constructor does, then restores each
     * value through realmSet$ in the order writeToParcel used. For example, the first readString
     * yields the id written first, and the ninth value is the Info, read with Info's class loader
     * so Android can find Info's class.
     */
    protected ServiceCenterTypes(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$id(in.readString());
        this.realmSet$createdBy(in.readString());
        this.realmSet$status(in.readString());
        this.realmSet$modifiedBy(in.readString());
        this.realmSet$sectorId(in.readString());
        this.realmSet$entityId(in.readString());
        this.realmSet$createdDate(in.readString());
        this.realmSet$modifiedDate(in.readString());
        this.realmSet$info((Info) in.readParcelable(Info.class.getClassLoader()));
        this.realmSet$version(in.readString());
    }

    /**
     * Android calls createFromParcel to rebuild a ServiceCenterTypes from a parcel and newArray to
     * allocate a typed array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<ServiceCenterTypes> CREATOR = new Parcelable.Creator<ServiceCenterTypes>() {
        @Override
        public ServiceCenterTypes createFromParcel(Parcel source) {
            return new ServiceCenterTypes(source);
        }

        @Override
        public ServiceCenterTypes[] newArray(int size) {
            return new ServiceCenterTypes[size];
        }
    };
}
