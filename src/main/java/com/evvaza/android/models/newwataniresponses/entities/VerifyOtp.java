/*
 * Holds the result of an OTP verification as Gson fills it from JSON: user identity fields, an
 * access token and a refresh token, a guid, and the expiry time of each token kept as a raw
 * string. Each field carries @Expose and @SerializedName, so its JSON key must match the
 * annotation's name, and the field is still kept when Gson is built to skip unannotated fields.
 * All fields are final and only getters are offered, so an instance does not change after it is
 * built.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyOtp {


    @Expose
    @SerializedName("userId")
    private final Integer userId;

    @Expose
    @SerializedName("userName")
    private final String userName;

    @Expose
    @SerializedName("email")
    private final String email;

    @Expose
    @SerializedName("accessToken")
    private final String accessToken;

    @Expose
    @SerializedName("refreshToken")
    private final String refreshToken;

    @Expose
    @SerializedName("guidId")
    private final String guidId;

    @Expose
    @SerializedName("refreshTokeExpiredTime")
    private final String refreshTokeExpiredTime;

    @Expose
    @SerializedName("accessTokenExpiredTime")
    private final String accessTokenExpiredTime;


    /**
     * The parameter order does not follow the field order (accessToken comes first, userId fifth),
     * so callers must pass arguments by position exactly as listed here; swapping two String
     * arguments still compiles but stores each value in the wrong field.
     */
    public VerifyOtp(String accessToken,
                     String userName, String accessTokenExpiredTime,
                     String refreshToken, Integer userId,
                     String email, String guidId,
                     String refreshTokeExpiredTime) {

        this.userId = userId;
        this.userName = userName;
        this.email = email;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.guidId =  guidId;
        this.refreshTokeExpiredTime = refreshTokeExpiredTime;
        this.accessTokenExpiredTime = accessTokenExpiredTime;


    }

    public String getAccessToken() {
        return accessToken;
    }



    public String getAccessTokenExpiredTime() {
        return accessTokenExpiredTime;
    }

    public String getEmail() {
        return email;
    }

    public String getGuidId() {
        return guidId;
    }

    public String getRefreshTokeExpiredTime() {
        return refreshTokeExpiredTime;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
