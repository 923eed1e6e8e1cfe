/*
 * Response envelope whose data array is read into a list of Nationality items. It adds getMessage
 * and isSuccess as further accessors over the inherited messages and success flag.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evvaza.android.models.newwataniresponses.entities.Nationality;
import com.evvaza.android.utils.AppPreferences;

import java.util.List;

public class NationalityResponse extends BasicApiResponse {

    @Expose
    @SerializedName("data")
    private List<Nationality> data = null;

    public NationalityResponse(String statusCode, Boolean isSuccessful, String enMessage, String arMessage) {
        super(statusCode, isSuccessful, enMessage, arMessage);
    }

    public List<Nationality> getData() {
        return data;
    }

    public void setData(List<Nationality> data) {
        this.data = data;
    }

    /**
     * Follows the same rule as getErrorMessage: exactly "ar" gives the Arabic text, and anything
     * else gives the English text.
     */
    public String getMessage() {
        if (AppPreferences.getLanguage().equals("ar"))
            return getArMessage();
        else
            return getEnMessage();
    }

    /**
     * Unboxes the inherited Boolean, so a missing isSuccessful value makes this throw
     * NullPointerException.
     */
    public boolean isSuccess() {
        return isSuccessful();
    }
}
