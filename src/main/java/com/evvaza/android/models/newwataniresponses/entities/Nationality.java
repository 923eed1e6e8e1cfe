/*
 * Nationality record that Gson fills from JSON and that Realm can store as a RealmObject. Each
 * public getter and setter delegates to a realmGet$ or realmSet$ method instead of touching the
 * field. A Realm-managed proxy subclass overrides those methods to read and write the database
 * row, while an unmanaged instance just uses its fields. updateDate has only the realm accessors,
 * with no public getter or setter.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import io.realm.RealmObject;
import io.realm.com_evvaza_android_models_newwataniresponses_entities_NationalityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Nationality extends RealmObject implements com_evvaza_android_models_newwataniresponses_entities_NationalityRealmProxyInterface {

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * The field is named createdDate but the JSON key is "createDate", so renaming the field does
     * not affect parsing, but it does change the Realm column name.
     */
    @SerializedName("createDate")
    @Expose
    private String createdDate;

    @SerializedName("updateDate")
    @Expose
    private String updateDate;

    @SerializedName("englishName")
    @Expose
    private String englishName;

    @SerializedName("arabicName")
    @Expose
    private String arabicName;

    /**
     * Realm needs a public no-argument constructor. The instanceof check is true only for a
     * managed proxy subclass, which then gets its realm context injected; for a plain instance it
     * does nothing.
     */
    public Nationality() {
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
     * @return The createdDate
     */
    public String getCreatedDate() {
        return realmGet$createdDate();
    }

    /**
     * @param createdDate The createdDate
     */
    public void setCreatedDate(String createdDate) {
        realmSet$createdDate(createdDate);
    }

    /**
     * @return The English name
     */
    public String getEnglishName() {
        return realmGet$englishName();
    }

    /**
     * @param titleEnglish The English name
     */
    public void setEnglishName(String titleEnglish) {
        realmSet$englishName(titleEnglish);
    }

    /**
     * @return The Arabic name
     */
    public String getArabicName() {
        return realmGet$arabicName();
    }

    /**
     * @param titleArabic The Arabic name
     */
    public void setArabicName(String titleArabic) {
        realmSet$arabicName(titleArabic);
    }

    /**
     * Reads through the realmGet$ accessors, so a managed object prints its stored values. The
     * labels modifiedDate, titleEnglish and titleArabic stand for updateDate, englishName and
     * arabicName. For example, an instance with id 5 and no englishName prints id=5 and
     * titleEnglish='null'.
     */
    @Override
    public String toString() {
        return "Nationality{" +
                "id=" + realmGet$id() +
                ", createdDate='" + realmGet$createdDate() + '\'' +
                ", modifiedDate='" + realmGet$updateDate() + '\'' +
                ", titleEnglish='" + realmGet$englishName() + '\'' +
                ", titleArabic='" + realmGet$arabicName() + '\'' +
                '}';
    }

    /**
     * These bodies are plain field access, used when the object is unmanaged; a managed proxy
     * replaces each of them with database access.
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
    public String realmGet$createdDate() {
        return createdDate;
    }

    @Override
    public void realmSet$createdDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public String realmGet$updateDate() {
        return updateDate;
    }

    @Override
    public void realmSet$updateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public String realmGet$englishName() {
        return englishName;
    }

    @Override
    public void realmSet$englishName(String englishName) {
        this.englishName = englishName;
    }

    @Override
    public String realmGet$arabicName() {
        return arabicName;
    }

    @Override
    public void realmSet$arabicName(String arabicName) {
        this.arabicName = arabicName;
    }
}
