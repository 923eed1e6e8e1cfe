/*
 * Response envelope whose data object holds the OTP verification result, returned by getVerifyOtp.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.Expose;
import com.evvaza.android.models.newwataniresponses.entities.VerifyOtp;

public class VerifyOtpResponse extends BasicApiResponse {

    @Expose
    private final VerifyOtp data;

    public VerifyOtpResponse(String statusCode, Boolean isSuccessful, String enMessage, String arMessage, VerifyOtp data) {
        super(statusCode, isSuccessful, enMessage, arMessage);
        this.data = data;
    }

    public VerifyOtp getVerifyOtp() {
        return data;
    }
}
