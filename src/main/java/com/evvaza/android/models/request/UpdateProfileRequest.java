package com.evvaza.android.models.request;

import java.io.File;

/**
 * Profile form as sent to the server. dateOfBirth is in epoch milliseconds (0 when not chosen);
 * gender is "0" for male and "1" for female; nationality is the nationality id as text;
 * profilePicture is the Base64 picture and imageFile the file it came from.
 */
public class UpdateProfileRequest {
    private String firstName;
    private String lastName;
    private String email;
    private long dateOfBirth;
    private String gender;
    private String mobile;
    private String nationality;
    private String profilePicture;
    /**
     * Local file, sent as its own multipart part; transient, so it is not serialized as JSON.
     */
    private transient File imageFile;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(long dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
