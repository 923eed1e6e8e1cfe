/*
 * Stores a sector as a Realm object keyed by id, filled by Gson from the configuration JSON's
 * "sectors" list. It carries the English and Arabic names, a logo, the service center types as a
 * RealmList, and the selected and total evaluation counts. getTitle chooses the name by the
 * language that AppPreferences reports. The counts and the type list have no setters, so only
 * deserialization or Realm fills them.
 */
package com.evvaza.android.models.response.categories;

import com.evvaza.android.utils.AppPreferences;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

public class Sector extends RealmObject implements Serializable {

    @Expose
    @SerializedName("isActive")
    private Boolean isActive;
    @Expose
    @SerializedName("moderators")
    private int moderators;
    /**
     * Has no Expose annotation, unlike the other fields, so a Gson set to require Expose would
     * leave it null.
     */
    @SerializedName("logo")
    private String logo;
    @Expose
    @SerializedName("serviceCenterTypes")
    private RealmList<ServiceCenterTypes>serviceCenterTypes;
    @Expose
    @SerializedName("arabicName")
    private String arabicName;
    /**
     * The JSON key is spelled "selectedEvalutionCount"; a renamed key would leave this field at
     * zero.
     */
    @Expose
    @SerializedName("selectedEvalutionCount")
    private int selectedEvaluationCount;
    @Expose
    @SerializedName("englishName")
    private String englishName;
    @Expose
    @SerializedName("totalEvalutionCount")
    private int totalEvaluationCount;
    @Expose
    @SerializedName("id")
    @PrimaryKey
    private String id;


    /**
     * Starts the list as null instead of an empty RealmList, so callers of getServiceCenterTypes
     * must handle null when the JSON has no "serviceCenterTypes" key.
     */
    public Sector() {
        serviceCenterTypes =null;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setModerators(int moderators) {
        this.moderators = moderators;
    }

    public RealmList<ServiceCenterTypes> getServiceCenterTypes() {
        return serviceCenterTypes;
    }

    public String getArabicName() {
        return arabicName;
    }

    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }

    public int getSelectedEvaluationCount() {
        return selectedEvaluationCount;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    /**
     * Returns the Arabic name only when the language equals "ar"; every other language gets the
     * English name.
     */
    public String getTitle() {
        if (AppPreferences.getLanguage().equals("ar"))
            return getArabicName();
        else
            return getEnglishName();
    }

    public int getTotalEvaluationCount() {
        return totalEvaluationCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
