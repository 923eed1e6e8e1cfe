package com.evvaza.android.flows.mobilenumberverification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.evvaza.android.flows.global.AppConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS that the SMS Retriever (started by OTPVerificationActivity) hands over, takes
 * the six-digit code out of it and passes it on to the OTP screen as OTP_RECEIVED with extra "otp".
 */
public class OtpSmsReceiver extends BroadcastReceiver {

    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) return;

        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        Matcher code = CODE.matcher(message == null ? "" : message);
        if (code.find()) {
            Intent otp = new Intent(AppConstants.BroadcastActions.OTP_RECEIVED_ACTION);
            otp.putExtra(AppConstants.IntentExtraKeys.OTP_EXTRA, code.group());
            LocalBroadcastManager.getInstance(context).sendBroadcast(otp);
        }
    }
}
