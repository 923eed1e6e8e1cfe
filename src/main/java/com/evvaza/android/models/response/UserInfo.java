/*
 * Models the signed-in user as a Realm object keyed by userId, holding contact and profile fields,
 * dob as a long, a list of favourite service centers and a Nationality entry. As in
 * FavouriteServiceCenter, each public getter and setter delegates to a realmGet$ or realmSet$
 * accessor so a managed proxy subclass can redirect reads and writes to the database, while an
 * unmanaged copy uses the plain fields. AccountKitResponse and CreateProfileResponse both carry
 * one.
 */
package com.evvaza.android.models.response;

import com.evvaza.android.models.newwataniresponses.entities.Nationality;

import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;
import io.realm.UserInfoRealmProxyInterface;
import io.realm.RealmObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

public class UserInfo extends RealmObject implements UserInfoRealmProxyInterface {

    @Expose
    @SerializedName("id")
    @PrimaryKey
    private String userId;
    private String email;
    private String firstName;
    private String lastName;
    /**
     * A raw long; this class applies no unit or time zone to it.
     */
    private long dob;
    /**
     * On a managed UserInfo this list is backed by the database; on an unmanaged one it is
     * whatever list was set, possibly null.
     */
    private RealmList<FavouriteServiceCenter> favouriteServiceCenters;
    private String gender;
    private String pictureUrl;
    private String phoneNumber;
    private String nationality;
    private boolean profileComplete;
    /**
     * A separate Nationality object, distinct from the nationality string above; the two are set
     * independently and nothing here keeps them in step.
     */
    private Nationality country;

    /**
     * Public no-argument constructor required by Realm and usable by Gson.
     */
    public UserInfo() {
        // Managed Realm proxies need their object context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Nationality getCountry() {
        return realmGet$country();
    }

    public long getDob() {
        return realmGet$dob();
    }

    public String getEmail() {
        return realmGet$email();
    }

    /**
     * Returns the live list, not a copy, so adding or removing items changes this user's
     * favourites, inside a Realm write transaction when the object is managed.
     */
    public RealmList<FavouriteServiceCenter> getFavouriteServiceCenters() {
        return realmGet$favouriteServiceCenters();
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public String getGender() {
        return realmGet$gender();
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public String getNationality() {
        return realmGet$nationality();
    }

    public String getPhoneNumber() {
        return realmGet$phoneNumber();
    }

    public String getPictureUrl() {
        return realmGet$pictureUrl();
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public boolean isProfileComplete() {
        return realmGet$profileComplete();
    }

    @Override
    public Nationality realmGet$country() {
        return country;
    }

    @Override
    public long realmGet$dob() {
        return dob;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    /**
     * Declared with the raw RealmList type; getFavouriteServiceCenters hands it out as
     * RealmList<FavouriteServiceCenter> through an unchecked conversion.
     */
    @Override
    public RealmList realmGet$favouriteServiceCenters() {
        return favouriteServiceCenters;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public String realmGet$nationality() {
        return nationality;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public String realmGet$pictureUrl() {
        return pictureUrl;
    }

    @Override
    public boolean realmGet$profileComplete() {
        return profileComplete;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    @Override
    public void realmSet$country(Nationality country) {
        this.country = country;
    }

    @Override
    public void realmSet$dob(long dob) {
        this.dob = dob;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$favouriteServiceCenters(RealmList favouriteServiceCenters) {
        this.favouriteServiceCenters = favouriteServiceCenters;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void realmSet$nationality(String nationality) {
        this.nationality = nationality;
    }

    @Override
    public void realmSet$phoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void realmSet$pictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    @Override
    public void realmSet$profileComplete(boolean profileComplete) {
        this.profileComplete = profileComplete;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }

    public void setCountry(Nationality country) {
        realmSet$country(country);
    }

    public void setDob(long dob) {
        realmSet$dob(dob);
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    /**
     * Stores the given list itself; on an unmanaged object, later changes to that list show
     * through getFavouriteServiceCenters.
     */
    public void setFavouriteServiceCenters(RealmList<FavouriteServiceCenter> favouriteServiceCenters) {
        realmSet$favouriteServiceCenters(favouriteServiceCenters);
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public void setNationality(String nationality) {
        realmSet$nationality(nationality);
    }

    public void setPhoneNumber(String phoneNumber) {
        realmSet$phoneNumber(phoneNumber);
    }

    public void setPictureUrl(String pictureUrl) {
        realmSet$pictureUrl(pictureUrl);
    }

    public void setProfileComplete(boolean profileComplete) {
        realmSet$profileComplete(profileComplete);
    }

    /**
     * Set the id before the object is copied into a Realm, because Realm does not allow changing a
     * primary key on a managed object.
     */
    public void setUserId(String userId) {
        realmSet$userId(userId);
    }

    @Override
    public String toString() {
        // Reads every value through the realmGet$ accessors so a managed instance prints database
        // values; the favourites appear under the label favTouchPointIds, and country is printed
        // through string concatenation of the Nationality object.
        return "UserInfo{" +
                "email='" + realmGet$email() + '\'' +
                ", firstName='" + realmGet$firstName() + '\'' +
                ", lastName='" + realmGet$lastName() + '\'' +
                ", dob=" + realmGet$dob() +
                ", favTouchPointIds=" + realmGet$favouriteServiceCenters() +
                ", gender='" + realmGet$gender() + '\'' +
                ", pictureUrl='" + realmGet$pictureUrl() + '\'' +
                ", phoneNumber='" + realmGet$phoneNumber() + '\'' +
                ", nationality='" + realmGet$nationality() + '\'' +
                ", isProfileComplete=" + realmGet$profileComplete() +
                ", country=" + realmGet$country() +
                ", userId='" + realmGet$userId() + '\'' +
                '}';
    }
}
