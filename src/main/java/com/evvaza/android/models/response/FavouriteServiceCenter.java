/*
 * Stores one favourite service center as a Realm object that is also read from JSON: an id,
 * created and modified timestamps as longs, the center id and a status string. Every public getter
 * and setter goes through the realmGet$ and realmSet$ accessors instead of touching fields,
 * because a managed proxy subclass overrides those accessors to read and write the database; an
 * unmanaged instance simply uses the fields. UserInfo keeps a RealmList of these.
 */
package com.evvaza.android.models.response;

import io.realm.internal.RealmObjectProxy;
import io.realm.FavouriteServiceCenterRealmProxyInterface;
import io.realm.RealmObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavouriteServiceCenter extends RealmObject implements FavouriteServiceCenterRealmProxyInterface {

    @Expose
    @SerializedName("id")
    private String id;
    /**
     * Timestamps are raw longs with no unit conversion here; they stay 0 when absent from the
     * JSON.
     */
    @Expose
    @SerializedName("createdDate")
    private long createdDate;
    @Expose
    @SerializedName("modifiedDate")
    private long modifiedDate;
    @Expose
    @SerializedName("serviceCenterId")
    private String serviceCenterId;
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Realm requires a public no-argument constructor, and Gson can use it too.
     */
    public FavouriteServiceCenter() {
        // Managed Realm proxies need their object context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getCreatedDate() {
        return realmGet$createdDate();
    }

    public String getId() {
        return realmGet$id();
    }

    public long getModifiedDate() {
        return realmGet$modifiedDate();
    }

    public String getServiceCenterId() {
        return realmGet$serviceCenterId();
    }

    public String getStatus() {
        return realmGet$status();
    }

    /**
     * Plain field access; on a managed proxy this method is overridden and the field stays unused.
     */
    @Override
    public long realmGet$createdDate() {
        return createdDate;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$modifiedDate() {
        return modifiedDate;
    }

    @Override
    public String realmGet$serviceCenterId() {
        return serviceCenterId;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$createdDate(long createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$modifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    @Override
    public void realmSet$serviceCenterId(String serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    public void setCreatedDate(long createdDate) {
        realmSet$createdDate(createdDate);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setModifiedDate(long modifiedDate) {
        realmSet$modifiedDate(modifiedDate);
    }

    public void setServiceCenterId(String serviceCenterId) {
        realmSet$serviceCenterId(serviceCenterId);
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }
}
