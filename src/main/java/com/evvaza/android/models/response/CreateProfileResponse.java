/*
 * Holds the reply to profile creation: the user's UserInfo, a session token and a list of
 * Nationality entries, with keys matching the field names under a default Gson mapping.
 */
package com.evvaza.android.models.response;

import com.evvaza.android.models.newwataniresponses.entities.Nationality;

import java.util.ArrayList;

public class CreateProfileResponse {

    private UserInfo user;
    private String sessionToken;
    private ArrayList<Nationality> nationalities;

    /**
     * Returns the live list, so changes made by callers alter this object.
     */
    public ArrayList<Nationality> getNationalities() {
        return nationalities;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setNationalities(ArrayList<Nationality> nationalities) {
        this.nationalities = nationalities;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
