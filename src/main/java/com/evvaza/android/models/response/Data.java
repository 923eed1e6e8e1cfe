/*
 * Holds a message and a verified user token as strings.
 */
package com.evvaza.android.models.response;

public class Data {

    private String message;
    private String verifiedUserToken;

    public String getMessage() {
        return message;
    }

    public String getVerifiedUserToken() {
        return verifiedUserToken;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVerifiedUserToken(String verifiedUserToken) {
        this.verifiedUserToken = verifiedUserToken;
    }

    @Override
    public String toString() {
        // Labels the text ClassPojo and prints both fields unquoted, so null values show as the
        // bare word null.
        return "ClassPojo [message = " + message + ", verifiedUserToken = " + verifiedUserToken + "]";
    }
}
