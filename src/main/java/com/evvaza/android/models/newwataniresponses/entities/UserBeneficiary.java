/*
 * Beneficiary account record that Gson fills from JSON and that Realm stores with id as its
 * primary key. Public accessors call the realmGet$ and realmSet$ methods, so on a Realm-managed
 * proxy they reach the database row and on a plain instance they reach the fields. isActive and
 * isBlocked have setters but no public getter. UserProfile links one of these records under its
 * "beneficiary" key.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import io.realm.RealmObject;
import io.realm.com_evvaza_android_models_newwataniresponses_entities_UserBeneficiaryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

public class UserBeneficiary extends RealmObject implements com_evvaza_android_models_newwataniresponses_entities_UserBeneficiaryRealmProxyInterface {

    @SerializedName("id")
    @Expose
    @PrimaryKey
    private Integer id;

    /**
     * This is a primitive field, so a missing or null JSON value leaves false. The same holds for
     * isBlocked and isIntegration.
     */
    @SerializedName("isActive")
    @Expose
    private boolean isActive;

    @SerializedName("isVerified")
    private String isVerified;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("isBlocked")
    private boolean isBlocked;

    @SerializedName("otp")
    private String otp;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("isIntegration")
    private boolean isIntegration;

    /**
     * Only a managed proxy subclass passes the instanceof check and gets its realm context
     * injected; a plain instance keeps only its fields.
     */
    public UserBeneficiary() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * @return The id
     */
    public Integer getId() {
        return realmGet$id();
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        realmSet$id(id);
    }

    /**
     * @param active A isActive value indicating that this object is active
     */
    public void setActive(boolean active) {
        realmSet$isActive(active);
    }

    /**
     * @return The isVerified
     */
    public String getIsVerified() {
        return realmGet$isVerified();
    }

    /**
     * @param isVerified The isVerified
     */
    public void setIsVerified(String isVerified) {
        realmSet$isVerified(isVerified);
    }

    /**
     * @return The mobile number
     */
    public String getMobile() {
        return realmGet$mobile();
    }

    /**
     * @param mobile The mobile number
     */
    public void setMobile(String mobile) {
        realmSet$mobile(mobile);
    }

    /**
     * @param blocked A isBlocked value indicating whether this account is isBlocked
     */
    public void setBlocked(boolean blocked) {
        realmSet$isBlocked(blocked);
    }

    /**
     * @return The otp
     */
    public String getOtp() {
        return realmGet$otp();
    }

    /**
     * @param otp The otp
     */
    public void setOtp(String otp) {
        realmSet$otp(otp);
    }

    /**
     * @return The createDate
     */
    public String getCreateDate() {
        return realmGet$createDate();
    }

    /**
     * @param createDate The createDate
     */
    public void setCreateDate(String createDate) {
        realmSet$createDate(createDate);
    }

    /**
     * @return The isIntegration
     */
    public boolean isIntegration() {
        return realmGet$isIntegration();
    }

    /**
     * @param integration The isIntegration
     */
    public void setIntegration(boolean integration) {
        realmSet$isIntegration(integration);
    }

    /**
     * Field-backed bodies for unmanaged instances. A managed proxy overrides every realmGet$ and
     * realmSet$ pair below to read and write the database instead.
     */
    @Override
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }

    @Override
    public boolean realmGet$isActive() {
        return isActive;
    }

    @Override
    public void realmSet$isActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String realmGet$isVerified() {
        return isVerified;
    }

    @Override
    public void realmSet$isVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    @Override
    public String realmGet$mobile() {
        return mobile;
    }

    @Override
    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public boolean realmGet$isBlocked() {
        return isBlocked;
    }

    @Override
    public void realmSet$isBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    @Override
    public String realmGet$otp() {
        return otp;
    }

    @Override
    public void realmSet$otp(String otp) {
        this.otp = otp;
    }

    @Override
    public String realmGet$createDate() {
        return createDate;
    }

    @Override
    public void realmSet$createDate(String createDate) {
        this.createDate = createDate;
    }

    @Override
    public boolean realmGet$isIntegration() {
        return isIntegration;
    }

    @Override
    public void realmSet$isIntegration(boolean isIntegration) {
        this.isIntegration = isIntegration;
    }
}
