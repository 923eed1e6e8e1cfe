/*
 * Nationality attached to a user profile, filled by Gson and storable by Realm, with an id and
 * Arabic and English names. getCountryName picks one of the two names from the app language. The
 * other accessors pass straight through to the realmGet$ and realmSet$ methods, which a managed
 * proxy overrides.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.evvaza.android.utils.AppPreferences;

import io.realm.RealmObject;
import io.realm.com_evvaza_android_models_newwataniresponses_entities_UserNationalityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserNationality extends RealmObject implements com_evvaza_android_models_newwataniresponses_entities_UserNationalityRealmProxyInterface {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("englishName")
    @Expose
    private String englishName;

    @SerializedName("arabicName")
    @Expose
    private String arabicName;

    /**
     * Only a managed proxy subclass passes the instanceof check and gets its realm context
     * injected; for a plain instance the constructor does nothing.
     */
    public UserNationality() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getArabicName() {
        return realmGet$arabicName();
    }

    public String getEnglishName() {
        return realmGet$englishName();
    }

    public Integer getId() {
        return realmGet$id();
    }

    public void setEnglishName(String name) {
        realmSet$englishName(name);
    }

    public void setArabicName(String name) {
        realmSet$arabicName(name);
    }

    public void setId(Integer id) {
        realmSet$id(id);
    }

    /**
     * Reads through the realm accessors, so a managed object returns its stored values. For "ar"
     * it returns the Arabic name, and for any other language, such as "en", the English one;
     * either may be null.
     */
    public String getCountryName() {

        if (AppPreferences.getLanguage().equals("ar")) {
            return realmGet$arabicName();
        } else {
            return realmGet$englishName();
        }
    }

    /**
     * Plain field access for unmanaged instances; a managed proxy replaces these bodies with
     * database reads and writes.
     */
    @Override
    public String realmGet$arabicName() {
        return arabicName;
    }

    @Override
    public void realmSet$arabicName(String arabicName) {
        this.arabicName = arabicName;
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
    public Integer realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(Integer id) {
        this.id = id;
    }
}
