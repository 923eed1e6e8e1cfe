/*
 * Holds the access token and refresh token strings that Gson reads from a JSON response.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenEntity {

    @SerializedName("accessToken")
    public String accessToken;

    @SerializedName("refreshToken")
    public String refreshToken;
}
