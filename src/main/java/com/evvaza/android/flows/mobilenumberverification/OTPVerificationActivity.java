/*
 * Drives the screen where the user enters the six-digit code sent to phoneNumber. A hidden
 * EditText holds the digits, and a TextWatcher copies each one into the child TextViews of
 * otpContainer, with typedCount tracking how many boxes are filled. Confirm builds a
 * VerifyPhoneNumberRequest for VerifyCodePresenter, whose callbacks either navigate onward or wipe
 * the boxes through showOtpError. The resend link goes through SecretCodePresenter, and
 * onRegistrationComplete restarts a 30-second countdown that keeps the link disabled. A code can
 * also arrive as a local broadcast with an "otp" extra, which is typed into the same EditText so
 * the watcher fills the boxes.
 */
package com.evvaza.android.flows.mobilenumberverification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.evvaza.android.R;
import com.evvaza.android.flows.Errors.ErrorActivity;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.request.LanguageRequest;
import com.evvaza.android.models.request.VerifyPhoneNumberRequest;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.ResourceUtils;
import com.evvaza.android.utils.ThankYouDialog;
import com.evvaza.android.utils.UiHelper;

import app.callbacks.LanguageSelection;
import app.callbacks.PhoneVerification;
import app.callbacks.Registration;

import java.text.DecimalFormat;


public class OTPVerificationActivity extends BaseActivity
        implements TextView.OnEditorActionListener, PhoneVerification.ViewCallback, Registration.ViewCallback,
        LanguageSelection.ViewCallback {
    /**
     * Tag for Logger entries, also passed to the loading dialog on every show and dismiss.
     */
    private static final String TAG11 = "OTPVerificationActivity";
    private static final int OTP_TIMEOUT_SECONDS = 180;
    private EditText otpEditText;
    private java.lang.String phoneNumber;
    private LinearLayout otpContainer;
    private TextView errorText;
    /**
     * Number of boxes now showing a digit. The TextWatcher compares it with the text length to
     * decide which boxes to fill or clear, so any code that changes the text must keep it in step.
     */
    private int typedCount;
    private Button confirmButton;
    private VerifyCodePresenter verifyPresenter;
    private SecretCodePresenter resendPresenter;
    private TextView sendNewCodeButton, codeSentText;
    private TextView resendTimerText;
    private CountDownTimer resendTimer;
    private ImageView backButton;

    private TextView errorOtpText;
    /**
     * Registered in onCreate for the "com.evvaza.android.OTP_RECEIVED" local broadcast and
     * unregistered in onDestroy; intents without an "otp" extra are ignored.
     */
    private BroadcastReceiver otpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !intent.hasExtra("otp")) return;

            String otpCode = intent.getStringExtra("otp");
            // Clearing the text lets the watcher empty every box and count typedCount down; it is
            // set to 0 again so the appends below fill the boxes from the first one.
            otpEditText.getText().clear();
            typedCount = 0;
            for (int i = 0; i != 6; i++) {
                // Each setText is one character longer than before, so the watcher fills exactly
                // one box per step, and the sixth step enables confirm.
                otpEditText.setText(UiHelper.getTrimmedText(otpEditText) + otpCode.charAt(i));
            }

            // Puts the cursor after the last digit so further typing or backspacing works from the
            // end.
            otpEditText.setSelection(UiHelper.getTrimmedText(otpEditText).length());
        }
    };

    /**
     * Sends the stored app language to the server. Only a stored value of "en" (any case) maps to
     * ENGLISH; every other value, "ar" included, maps to ARABIC.
     */
    private void setLanguage() {
        boolean englishMode = false;
        String currentLocale = AppPreferences.getLanguage();
        if (currentLocale.equalsIgnoreCase("en")) {
            englishMode = true;
        }
        LanguageRequest request;
        if (englishMode) {
            request = new LanguageRequest("ENGLISH");
        } else {
            request = new LanguageRequest("ARABIC");
        }
        // saveLanguage throws IllegalAccessException when no LanguageSelection view is attached;
        // here that is only logged.
        try {
            verifyPresenter.saveLanguage(request);
        } catch (IllegalAccessException e) {
            Logger.logError(TAG11, e.getMessage());
        }
    }

    /**
     * Reset the number block to its initial state before starting the input operation
     */
    private void resetOtpBoxes() {
        errorText.setVisibility(View.GONE);
        codeSentText.setVisibility(View.VISIBLE);
        if (otpContainer != null) {
            // Only the background of the first six boxes is restored; any digits they show stay.
            for (int i = 0; i < 6; i++) {
                TextView editText = (TextView) otpContainer.getChildAt(i);
                editText.setBackgroundResource(R.drawable.otp_box_bg);
            }
        }
    }

    /**
     * An empty message shows the generic errorText in place of the code-sent line, while a
     * non-empty one shows the server text in errorOtpText and re-enables resend. Either way the
     * code is wiped: confirm is disabled, each filled box is emptied and given the error
     * background, and the hidden text is cleared.
     */
    private void showOtpError(String error) {
        if (error.isEmpty()) {
            errorText.setVisibility(View.VISIBLE);
            codeSentText.setVisibility(View.GONE);
            errorOtpText.setVisibility(View.GONE);
        } else {
            sendNewCodeButton.setEnabled(true);
            sendNewCodeButton.setTextColor(ContextCompat.getColor(this, R.color.black));
            errorOtpText.setVisibility(View.VISIBLE);
            errorOtpText.setText(error);
            errorText.setVisibility(View.GONE);
        }
        confirmButton.setEnabled(false);
        // typedCount is counted down to 0 while the boxes are cleared, so when the text is cleared
        // below the watcher finds nothing to delete and the error backgrounds stay. With four
        // digits typed, boxes 3, 2, 1 and 0 are cleared in that order.
        typedCount = otpEditText.getText().toString().length();
        if (otpContainer != null) {
            while (typedCount > 0) {
                TextView editText = (TextView) otpContainer.getChildAt(--typedCount);
                if (editText != null) {
                    editText.setText(null);
                    editText.setBackgroundResource(R.drawable.bg_otp_box_error);
                }
            }
        }
        otpEditText.getText().clear();
        otpEditText.setText("");
    }

    /**
     * Shows no progress UI; it only passes the flag to AnalyticsTracker.logOnboardingLogin.
     */
    private void setProgressVisible(boolean isVisible) {
        AnalyticsTracker.logOnboardingLogin(isVisible);
    }

    /**
     * Starts the Play services SMS Retriever, which reads a matching SMS without the SMS
     * permission. Success needs no action, and a failure is only logged, leaving manual entry.
     */
    private void startSmsRetriever() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Logger.logError(TAG11, e.getMessage());
            }
        });
    }

    @Override
    protected void setupViews() {
        // Clicks on the boxes, confirm, resend and back all go to onClicked, and keyboard actions
        // go to onEditorAction.
        otpContainer.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        sendNewCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        otpEditText.setOnEditorActionListener(this);
        otpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every box between typedCount and the new text length is updated, so a paste or a
                // multi-digit deletion keeps the boxes in step with the text.
                if (s.length() > typedCount) {
                    // User is inputting
                    if (errorText.getVisibility() == View.VISIBLE) {
                        // Error is still displaying, reset the number boxes to its initail state
                        resetOtpBoxes();
                    }
                    if (otpContainer != null) {
                        // The loop also stops at the first missing child. Pasting "1234" into an
                        // empty field gives length 4 with typedCount 0, so boxes 0 to 3 get 1, 2,
                        // 3 and 4 and typedCount ends at 4.
                        while (typedCount < s.length() && otpContainer.getChildAt(typedCount) != null) {
                            ((TextView) otpContainer.getChildAt(typedCount)).setText(s.charAt(typedCount) + "");
                            ((TextView) otpContainer.getChildAt(typedCount)).setBackgroundTintList(ColorStateList.valueOf
                                    (ContextCompat.getColor(getApplicationContext(), R.color.colorAccent)));
                            typedCount++;
                        }
                    }
                    if (s.length() == 6) {
                        // User had finished typing the OTP, enable the confirm button
                        confirmButton.setEnabled(true);
                    }
                } else if (s.length() < typedCount) {
                    // User had deleted a digit
                    if (s.length() < 6) {
                        // This branch only runs after the text shrank from at most six characters,
                        // so confirm is always disabled here.
                        confirmButton.setEnabled(false);
                    }
                    if (otpContainer != null) {
                        // Walks typedCount back to the new length, emptying each box and restoring
                        // its gray tint. Deleting two digits from "1234" clears boxes 3 and 2 and
                        // leaves typedCount at 2.
                        while (typedCount > s.length()) {
                            ((TextView) otpContainer.getChildAt(--typedCount)).setText(null);
                            ((TextView) otpContainer.getChildAt(typedCount))
                                    .setBackgroundTintList(ColorStateList.valueOf
                                            (ContextCompat.getColor(getApplicationContext(), R.color.gray_C8C8C8)));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void loadData() {
    }

    @Override
    public boolean handleMessage(Message message) {
        // No messages are handled here; returning false leaves them unconsumed.
        return false;
    }

    @Override
    protected void findViews() {
        // phoneNumber stays null when the launching intent lacks the extra.
        if (getIntent().hasExtra("phoneNumber")) {
            phoneNumber = getIntent().getStringExtra("phoneNumber");
        }
        otpEditText = findViewById(R.id.edt_invisible_confirmcode);
        InputFilter filter = ResourceUtils.getSpecialCharFilter();
        // The text must pass the special-character filter and is capped at six characters, which
        // bounds the box loops and the confirm checks.
        otpEditText.setFilters(new InputFilter[] {filter, new InputFilter.LengthFilter(6)});
        errorText = findViewById(R.id.txt_error_secret);
        codeSentText = findViewById(R.id.txt_code_sent_secret);
        sendNewCodeButton = findViewById(R.id.txt_send_new_code);
        resendTimerText = findViewById(R.id.txt_resend_enable);
        otpContainer = findViewById(R.id.linear_confrmcode);
        errorOtpText = findViewById(R.id.errorOtp);
        confirmButton = findViewById(R.id.btn_confirmcode);
        // The dialog must exist before any presenter calls showLoading.
        progressDialog = new LoadingDialog(this);
        codeSentText.setText(ResourceUtils.formatString(this, R.string.code_sent_to, phoneNumber));
        // The resend countdown runs from the moment the screen is set up, not only after a resend;
        // it needs resendTimerText, found above.
        startResendTimer();
        backButton = findViewById(R.id.img_back);
        // Any stored language other than "ar" turns the back arrow by 180 degrees.
        if (!AppPreferences.getLanguage().equals("ar")) {
            backButton.setRotation(180);
        }
    }

    @Override
    public void showRegistrationError(String error) {
        // Re-enables resend so the user can try again, then shows the error in a ThankYouDialog.
        sendNewCodeButton.setEnabled(true);
        sendNewCodeButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        new ThankYouDialog(this, 1005, error).show();
    }

    @Override
    public void showLoading(boolean showLoading, boolean cancellable) {
        if (showLoading) {
            progressDialog.showDialog(TAG11, cancellable);
        } else {
            progressDialog.dismissDialog(TAG11);
        }
    }

    /**
     * Language-save failures are ignored on this screen.
     */
    @Override
    public void showLanguageError(String error) {

    }

    @Override
    public void showPhoneVerificationError(String error) {
        // An empty message therefore shows the generic error text, and any other message is shown
        // as given.
        showOtpError(error);
    }

    @Override
    public void showRegistrationWarning(String warning) {
        // Unlike showOtpError, a warning leaves the typed code, the boxes and the confirm state as
        // they are.
        sendNewCodeButton.setEnabled(true);
        sendNewCodeButton.setTextColor(ContextCompat.getColor(this, R.color.black));
        errorOtpText.setVisibility(View.VISIBLE);
        errorOtpText.setText(warning);
    }

    @Override
    public void onClicked(View view) {
        // Dispatches on the view id; other ids are ignored.
        int id = view.getId();
        if (id == R.id.img_back) {
            onBackPressed();
        } else if (id == R.id.linear_confrmcode) {
            otpEditText.requestFocus();
            UiHelper.showKeyboard(otpEditText);
        } else if (id == R.id.btn_confirmcode) {
            // The request carries the phone number from the intent, the trimmed six-character
            // text, the Android ID and a fixed device type.
            VerifyPhoneNumberRequest verifyRequest = new VerifyPhoneNumberRequest();
            verifyRequest.setPhoneNumber(phoneNumber);
            verifyRequest.setOtpNumber(UiHelper.getTrimmedText(otpEditText));
            verifyRequest.setDeviceId(ResourceUtils.getAndroidId());
            verifyRequest.setDeviceType("ANDROID");
            try {
                verifyPresenter.verifyPhoneNumber(verifyRequest);
            } catch (IllegalAccessException e) {
                Logger.logError(TAG11, e.getMessage());
            }

            // Logged even when verifyPhoneNumber threw because no view was attached.
            AnalyticsTracker.logPhoneNumber("ACTION_SUBMIT", phoneNumber);
        } else if (id == R.id.txt_send_new_code) {
            try {
                // phoneNumber must be non-null. Its leading zero is dropped and a "0" is put in
                // front of the rest, the same "05…" form the first request sent.
                String number = "0" + ResourceUtils.stripLeadingZero(phoneNumber);
                resendPresenter.submitRegistration(number);
                // The old server message is hidden only when the request was handed off; on the
                // exception path it stays visible.
                errorOtpText.setVisibility(View.GONE);
            } catch (IllegalAccessException e) {
                Logger.logError(TAG11, e.getMessage());
            }
            AnalyticsTracker.logPhoneNumber("ACTION_NEW_CODE", phoneNumber);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters get this activity as their view first: submitRegistration,
        // verifyPhoneNumber and saveLanguage throw IllegalAccessException while no view is
        // attached.
        verifyPresenter = new VerifyCodePresenter();
        resendPresenter = new SecretCodePresenter();
        resendPresenter.attachView(this);
        verifyPresenter.attachView(this);
        verifyPresenter.attachTimerView(this);
        // Lets the layout extend under the status bar, and the next line asks for dark status-bar
        // icons over the white background.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_secret_code);
        getWindow().setBackgroundDrawableResource(R.color.white);
        startSmsRetriever();
        LocalBroadcastManager.getInstance(this).registerReceiver(otpReceiver, new IntentFilter("com.evvaza.android.OTP_RECEIVED"));

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onTick and onFinish from touching views after teardown. Each
        // presenter is detached only if still attached, before the superclass runs.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(otpReceiver);
        if (verifyPresenter.isViewAttached(this)) {
            verifyPresenter.detachView(this);
        }
        if (resendPresenter.isViewAttached(this)) {
            resendPresenter.detachView(this);
        }
        if (verifyPresenter.isTimerViewAttached(this)) {
            verifyPresenter.detachTimerView(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Enter key-down or the IME Done action acts as a confirm click, but only once six digits
        // have enabled confirm. Returning false keeps the keyboard's default handling.
        if (((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE))
                && confirmButton.isEnabled()) {
            findViewById(R.id.btn_confirmcode).performClick();
        }
        return false;
    }

    @Override
    public void onPhoneVerificationResult(boolean status) {
        // Runs on every result. Only a true status together with a completed profile marks the app
        // as begun, opens the category screen with a cleared task, cancels the register reminder
        // and sends the saved language. A false status or an incomplete profile opens the signup
        // screen.
        setProgressVisible(true);
        UiHelper.hideKeyboardFromActivity(OTPVerificationActivity.this);
        if (status && AppPreferences.isProfileComplete()) {
            AppPreferences.setAppBegun(true);
            boolean isLoginSuccess = false;
            Navigator.getInstance().openCategoryAndClearTask(this, isLoginSuccess, false);
            verifyPresenter.clearSession();
            // Needs the LanguageSelection view still attached, which holds until onDestroy.
            setLanguage();
        } else {
            Navigator.getInstance()
                    .showSignupScreen(this, false, false);
        }
    }

    void startResendTimer() {
        // Any running countdown is cancelled first so that only one timer updates the text. When
        // it finishes, the resend link is enabled and darkened and the countdown text is hidden.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        resendTimerText.setVisibility(View.VISIBLE);
        int THIRTY_SECONDS = 30000;
        resendTimer = new CountDownTimer(THIRTY_SECONDS, 1000) {
            @Override
            public void onTick(long l) {
                // Whole seconds left, shown as two digits: 9500 ms gives 9, printed "09".
                long timerLeftTimeMills = l / 1000;
                DecimalFormat decimalFormat = new DecimalFormat("00");
                String secondsText = decimalFormat.format(timerLeftTimeMills);
                resendTimerText.setText(ResourceUtils.formatString(OTPVerificationActivity.this, R.string.resend_will_enabled, ("" + secondsText)));
            }

            @Override
            public void onFinish() {
                sendNewCodeButton.setEnabled(true);
                sendNewCodeButton.setTextColor(ContextCompat.getColor(OTPVerificationActivity.this, R.color.black));
                resendTimerText.setVisibility(View.GONE);
            }
        }.start();
    }

    @Override
    public void onRetry() {
        // AppConstants.IS_REFRESH_PENDING is a shared flag. While it is set, no further
        // ErrorActivity is started, and it is not cleared here.
        if (!AppConstants.IS_REFRESH_PENDING) {
            AppConstants.IS_REFRESH_PENDING = true;
            Intent intent = new Intent(this, ErrorActivity.class);
            intent.putExtra("errorCode", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onRegistrationComplete() {
        // Once a new code is sent, resend is disabled and grayed and the 30-second countdown
        // restarts; onFinish enables it again.
        sendNewCodeButton.setEnabled(false);
        sendNewCodeButton.setTextColor(ContextCompat.getColor(this, R.color.gray_C8C8C8));
        startResendTimer();
    }

    @Override
    public void onLanguageSaved() {

    }

}
