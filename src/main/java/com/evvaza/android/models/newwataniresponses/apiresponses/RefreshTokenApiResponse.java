/*
 * Response envelope whose data object is read into the public refreshTokenEntity field; the
 * constructor does not set it, so it is null until Gson fills it.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.SerializedName;
import com.evvaza.android.models.newwataniresponses.entities.RefreshTokenEntity;

public class RefreshTokenApiResponse extends BasicApiResponse {
    @SerializedName("data")
    public RefreshTokenEntity refreshTokenEntity;

    public RefreshTokenApiResponse(String statusCode, Boolean isSuccessful, String enMessage, String arMessage) {
        super(statusCode, isSuccessful, enMessage, arMessage);
    }

}
