/*
 * Describes one app build as stored in Realm and read from JSON by Gson, with each field bound to
 * the JSON key of the same name. buildNo is the Realm primary key, so each build number is stored
 * at most once. Getters and setters route through the realmGet$ and realmSet$ methods, so a
 * Realm-managed proxy can supply and store values while unmanaged instances use the plain fields.
 */
package com.evvaza.android.models.response.categories;

import io.realm.RealmObject;
import io.realm.VersionInformationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

public class VersionInformation extends RealmObject implements VersionInformationRealmProxyInterface {
    @SerializedName(value = "id")
    @Expose
    private String id;

    /**
     * The primary key is the int build number rather than id, so two records with the same buildNo
     * map to one Realm row, and a record parsed without buildNo gets 0 as its key.
     */
    @SerializedName(value = "buildNo")
    @PrimaryKey
    @Expose
    private int buildNo;

    @SerializedName(value = "platformType")
    @Expose
    private String platformType;

    @SerializedName(value = "osVersion")
    @Expose
    private String osVersion;

    /**
     * Boxed Boolean, so a response without forceUpgrade leaves it null, and unboxing
     * getForceUpgrade() into a boolean would then throw NullPointerException.
     */
    @SerializedName(value = "forceUpgrade")
    @Expose
    private Boolean forceUpgrade;

    /**
     * Unlike forceUpgrade, this is a primitive int, so a missing value reads as 0 rather than
     * null.
     */
    @SerializedName(value = "forceUpgradeVersion")
    @Expose
    private int forceUpgradeVersion;

    /**
     * Boxed Integer, so an absent createdAt stays null instead of becoming 0.
     */
    @SerializedName(value = "createdAt")
    @Expose
    private Integer createdAt;

    public VersionInformation() {
        // Managed proxies need their object context injected.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters delegate to realmGet$ so a managed proxy's stored value is returned instead of the
     * unmanaged field.
     */
    public int getBuildNo() {
        return realmGet$buildNo();
    }

    public Integer getCreatedAt() {
        return realmGet$createdAt();
    }

    public Boolean getForceUpgrade() {
        return realmGet$forceUpgrade();
    }

    public int getForceUpgradeVersion() {
        return realmGet$forceUpgradeVersion();
    }

    public String getId() {
        return realmGet$id();
    }

    public String getOsVersion() {
        return realmGet$osVersion();
    }

    public String getPlatformType() {
        return realmGet$platformType();
    }

    public void setBuildNo(int buildNo) {
        realmSet$buildNo(buildNo);
    }

    public void setCreatedAt(Integer createdAt) {
        realmSet$createdAt(createdAt);
    }

    public void setForceUpgrade(Boolean forceUpgrade) {
        realmSet$forceUpgrade(forceUpgrade);
    }

    public void setForceUpgradeVersion(int forceUpgradeVersion) {
        realmSet$forceUpgradeVersion(forceUpgradeVersion);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setOsVersion(String osVersion) {
        realmSet$osVersion(osVersion);
    }

    public void setPlatformType(String platformType) {
        realmSet$platformType(platformType);
    }

    /**
     * On an unmanaged object these accessors read and write the fields directly; Realm's proxy
     * overrides them for managed objects, where a set must run inside a write transaction.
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
    public int realmGet$buildNo() {
        return buildNo;
    }

    @Override
    public void realmSet$buildNo(int buildNo) {
        this.buildNo = buildNo;
    }

    @Override
    public String realmGet$platformType() {
        return platformType;
    }

    @Override
    public void realmSet$platformType(String platformType) {
        this.platformType = platformType;
    }

    @Override
    public String realmGet$osVersion() {
        return osVersion;
    }

    @Override
    public void realmSet$osVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @Override
    public Boolean realmGet$forceUpgrade() {
        return forceUpgrade;
    }

    @Override
    public void realmSet$forceUpgrade(Boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    @Override
    public int realmGet$forceUpgradeVersion() {
        return forceUpgradeVersion;
    }

    @Override
    public void realmSet$forceUpgradeVersion(int forceUpgradeVersion) {
        this.forceUpgradeVersion = forceUpgradeVersion;
    }

    @Override
    public Integer realmGet$createdAt() {
        return createdAt;
    }

    @Override
    public void realmSet$createdAt(Integer createdAt) {
        this.createdAt = createdAt;
    }
}
