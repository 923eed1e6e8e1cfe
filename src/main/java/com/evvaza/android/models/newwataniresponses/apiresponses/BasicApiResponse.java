/*
 * Common envelope for API responses: a status code, a success flag and the same message in English
 * and Arabic. Subclasses add their own data payload. getErrorMessage picks the message by the
 * stored language.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.Expose;
import com.evvaza.android.utils.AppPreferences;

import java.io.Serializable;

public class BasicApiResponse implements Serializable {
    /**
     * The fields are final and only set by the constructor; Gson deserialization writes them by
     * reflection.
     */
    @Expose
    private final String statusCode;
    @Expose
    private final Boolean isSuccessful;
    @Expose
    private final String enMessage;
    @Expose
    private final String arMessage;

    public BasicApiResponse(String statusCode, Boolean isSuccessful, String enMessage, String arMessage) {
        this.statusCode = statusCode;
        this.isSuccessful = isSuccessful;
        this.enMessage = enMessage;
        this.arMessage = arMessage;
    }

    public String getArMessage() {
        return arMessage;
    }

    public String getEnMessage() {
        return enMessage;
    }

    /**
     * Returns arMessage only when the stored language is exactly "ar"; any other value, such as
     * "en", gives enMessage. getLanguage must not return null, because equals is called on its
     * result.
     */
    public String getErrorMessage() {
        if (AppPreferences.getLanguage().equals("ar")) {
            return arMessage;
        } else {
            return enMessage;
        }
    }

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Boxed Boolean: it is null when the JSON lacks the field, and unboxing it in a condition
     * would then throw.
     */
    public Boolean isSuccessful() {
        return isSuccessful;
    }
}
