/*
 * Holds two error strings, error and systemError, which stay null unless set or parsed;
 * UpdateEvalRequest extends this class to inherit them.
 */
package com.evvaza.android.models.response;

public class GeneralErrorResponse {

    private String error;
    private String systemError;

    public String getError() {
        return error;
    }

    public String getSystemError() {
        return systemError;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setSystemError(String systemError) {
        this.systemError = systemError;
    }
}
