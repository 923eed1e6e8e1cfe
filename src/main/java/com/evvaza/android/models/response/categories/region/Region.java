/*
 * Stores one region as a Realm object with an id, a nested Info, a saudiApiRegionId string and two
 * long timestamps. Public getters and setters go through realmGet$ and realmSet$, so a
 * Realm-managed proxy supplies and stores values while an unmanaged instance keeps them in its own
 * fields. Unlike ServiceCenterTypes and VersionInformation, it declares no primary key, so Realm
 * does not stop two Region rows from sharing an id.
 */
package com.evvaza.android.models.response.categories.region;

import com.evvaza.android.models.response.categories.Info;

import io.realm.RealmObject;
import io.realm.RegionRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Region extends RealmObject implements RegionRealmProxyInterface {
    /**
     * id is an ordinary column here; nothing in this class enforces its uniqueness.
     */
    private String id;
    /**
     * Primitive longs default to 0, so an unset timestamp reads as 0, not null.
     */
    private long createdAt;
    private String saudiApiRegionId;
    private Info info;

    private long updatedAt;

    public Region() {
        // Managed proxies need their object context injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getCreatedAt() {
        return realmGet$createdAt();
    }

    public String getId() {
        return realmGet$id();
    }

    public Info getInfo() {
        return realmGet$info();
    }

    public String getSaudiApiRegionId() {
        return realmGet$saudiApiRegionId();
    }

    public long getUpdatedAt() {
        return realmGet$updatedAt();
    }

    public void setCreatedAt(long createdAt) {
        realmSet$createdAt(createdAt);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setInfo(Info info) {
        realmSet$info(info);
    }

    public void setSaudiApiRegionId(String saudiApiRegionId) {
        realmSet$saudiApiRegionId(saudiApiRegionId);
    }

    public void setUpdatedAt(long updatedAt) {
        realmSet$updatedAt(updatedAt);
    }

    @Override
    public String toString() {
        // The text covers id, info and both timestamps but leaves out saudiApiRegionId, so that
        // value does not show up in logs built from toString.
        return "Region{" +
                "id='" + realmGet$id() + '\'' +
                ", info=" + realmGet$info() +
                ", updatedAt=" + realmGet$updatedAt() +
                ", createdAt=" + realmGet$createdAt() +
                '}';
    }

    /**
     * These accessors read and write the fields directly for unmanaged objects; Realm's proxy
     * overrides them for managed ones.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public Info realmGet$info() {
        return info;
    }

    @Override
    public void realmSet$info(Info info) {
        this.info = info;
    }

    @Override
    public long realmGet$updatedAt() {
        return updatedAt;
    }

    @Override
    public void realmSet$updatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public long realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public void realmSet$createdAt(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String realmGet$saudiApiRegionId() {
        return saudiApiRegionId;
    }

    @Override
    public void realmSet$saudiApiRegionId(String saudiApiRegionId) {
        this.saudiApiRegionId = saudiApiRegionId;
    }
}
