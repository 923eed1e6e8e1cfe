/*
 * Response envelope whose data object is read into one UserProfile, set either through the
 * constructor or by Gson.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvaza.android.models.newwataniresponses.entities.UserProfile;

public class UserProfileApiResponse extends BasicApiResponse {

    /**
     * Final field; getUserProfile returns it as stored and gives null when the response has no
     * data.
     */
    @Expose
    @SerializedName("data")
    private final UserProfile userProfile;

    public UserProfileApiResponse(String statusCode, Boolean isSuccessful, String enMessage, String arMessage, UserProfile userProfile) {
        super(statusCode, isSuccessful, enMessage, arMessage);
        this.userProfile = userProfile;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }
}
