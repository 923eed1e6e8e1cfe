/*
 * User profile record that Gson fills from JSON and that Realm stores with id as its primary key.
 * It links a UserNationality and a UserBeneficiary as nested objects. Getters and setters go
 * through the realmGet$ and realmSet$ methods, so a Realm-managed proxy can serve them from the
 * database. Some getters reach into the linked objects, getProfilePic chooses between two picture
 * fields, and getBirthDay turns a formatted date string into epoch milliseconds.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import io.realm.RealmObject;
import io.realm.com_evvaza_android_models_newwataniresponses_entities_UserProfileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.annotations.PrimaryKey;

public class UserProfile extends RealmObject implements com_evvaza_android_models_newwataniresponses_entities_UserProfileRealmProxyInterface {

    @SerializedName("id")
    @Expose
    @PrimaryKey
    private Integer id;

    @SerializedName("evaluation")
    private Integer evaluation;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("nid")
    private String nid;

    @SerializedName("firstName")
    @Expose
    private String firstName;

    @SerializedName("lastName")
    @Expose
    private String lastName;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("gender")
    @Expose
    private String gender;

    @SerializedName("birthDay")
    @Expose
    private String birthDay;

    /**
     * Two picture fields come from two JSON keys, "profilePicture" and "profilePic"; getProfilePic
     * prefers profilePic.
     */
    @SerializedName("profilePicture")
    @Expose
    private String profilePicture;

    @SerializedName("profilePic")
    @Expose
    private String profilePic;

    /**
     * Realm stores this as a link to a UserNationality row rather than as copied columns, and the
     * same applies to userBeneficiary.
     */
    @SerializedName("nationality")
    @Expose
    private UserNationality userNationality;

    @SerializedName("beneficiary")
    @Expose
    private UserBeneficiary userBeneficiary;

    private String extractedNationality;


    public UserProfile() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getId() {
        return realmGet$id();
    }

    /**
     * Dereferences the linked nationality, so it throws NullPointerException when none is set;
     * getMobileNumber does the same with the beneficiary.
     */
    public Integer getNationalityId() {
        return realmGet$userNationality().getId();
    }

    public String getMobileNumber() {
        return realmGet$userBeneficiary().getMobile();
    }

    public String getFirstName() {
        return realmGet$firstName();
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public String getEmail() {
        return realmGet$email();
    }

    public String getGender() {
        return realmGet$gender();
    }

    public String getBirthDate() {
        return realmGet$birthDay();
    }

    public void setEmail(String email) {
        realmSet$email(email);
    }

    public void setFirstName(String firstName) {
        realmSet$firstName(firstName);
    }

    public void setLastName(String lastName) {
        realmSet$lastName(lastName);
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public void setBirthDay(String birthDay) {
        realmSet$birthDay(birthDay);
    }

    /**
     * setProfilePicture and setProfilePic write different fields. A value set here shows through
     * getProfilePic only while profilePic is null or empty.
     */
    public void setProfilePicture(String profilePic) {
        realmSet$profilePicture(profilePic);
    }

    public void setProfilePic(String profilePic) {
        realmSet$profilePic(profilePic);
    }

    /**
     * Returns profilePic when it is non-null and non-empty, otherwise profilePicture, which may
     * itself be null. For example, profilePic "" and profilePicture "a.png" give "a.png".
     */
    public String getProfilePic() {
        if (realmGet$profilePic() != null && !realmGet$profilePic().isEmpty()) {
            return realmGet$profilePic();
        } else {
            return realmGet$profilePicture();
        }
    }

    public UserNationality getUserNationality() {
        return realmGet$userNationality();
    }

    public void setUserNationality(UserNationality userNationality) {
        realmSet$userNationality(userNationality);
    }

    public void setExtractedNationality(String extractedNationality) {
        realmSet$extractedNationality(extractedNationality);
    }

    public String getExtractedNationality() {
        return realmGet$extractedNationality();
    }

    public UserBeneficiary getUserBeneficiary() {
        return realmGet$userBeneficiary();
    }

    /**
     * Parses the argument, not this object's birthDay field, using the pattern MM/dd/yyyy hh:mm:ss
     * a in the English locale. For example, "03/15/1990 02:30:00 PM" parses to 14:30 that day in
     * the device's default time zone. Any parse failure, including a null argument, is swallowed,
     * and the current time is returned instead.
     */
    public Long getBirthDay(String birthDay) {
        // A new SimpleDateFormat is built on each call because the class keeps parse state and is
        // not thread-safe. Parsing is lenient by default, so an out-of-range field such as month
        // 13 rolls into the next year instead of failing.
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        // Defaults to now, and that value becomes the result whenever parsing throws.
        Date date = new Date();

        try {
            date = df.parse(birthDay);
        } catch (Exception e) {
            // Do Nothing
        }

        // Milliseconds since the epoch, boxed into a Long.
        return date.getTime();
    }

    /**
     * Field-backed accessors for an unmanaged instance. A managed proxy overrides each realmGet$
     * and realmSet$ pair below to use the stored row instead.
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
    public Integer realmGet$evaluation() {
        return evaluation;
    }

    @Override
    public void realmSet$evaluation(Integer evaluation) {
        this.evaluation = evaluation;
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
    public String realmGet$nid() {
        return nid;
    }

    @Override
    public void realmSet$nid(String nid) {
        this.nid = nid;
    }

    @Override
    public String realmGet$firstName() {
        return firstName;
    }

    @Override
    public void realmSet$firstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public String realmGet$lastName() {
        return lastName;
    }

    @Override
    public void realmSet$lastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public void realmSet$gender(String gender) {
        this.gender = gender;
    }

    @Override
    public String realmGet$birthDay() {
        return birthDay;
    }

    @Override
    public void realmSet$birthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    @Override
    public String realmGet$profilePicture() {
        return profilePicture;
    }

    @Override
    public void realmSet$profilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    @Override
    public String realmGet$profilePic() {
        return profilePic;
    }

    @Override
    public void realmSet$profilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    @Override
    public UserNationality realmGet$userNationality() {
        return userNationality;
    }

    @Override
    public void realmSet$userNationality(UserNationality userNationality) {
        this.userNationality = userNationality;
    }

    @Override
    public UserBeneficiary realmGet$userBeneficiary() {
        return userBeneficiary;
    }

    @Override
    public void realmSet$userBeneficiary(UserBeneficiary userBeneficiary) {
        this.userBeneficiary = userBeneficiary;
    }

    @Override
    public String realmGet$extractedNationality() {
        return extractedNationality;
    }

    @Override
    public void realmSet$extractedNationality(String extractedNationality) {
        this.extractedNationality = extractedNationality;
    }
}
