/*
 * Collects a mobile number and asks a presenter to start registration with it. On success it opens
 * OTP verification, and on any error or warning it routes to the verification error screen. The
 * number field is capped at nine characters and forced to start with "5". The get-code button is
 * enabled only at exactly nine characters. Requesting a code first passes through an SMS
 * permission check; a matching permission result retries the request. Soft-keyboard visibility
 * swaps between a full and a compact layout, and the first visit schedules a register reminder
 * unless a preference marks it as done.
 */
package com.evvaza.android.flows.mobilenumberverification;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;

import app.callbacks.Registration;

import com.evvaza.android.R;
import com.evvaza.android.flows.Errors.ErrorActivity;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.flows.global.Permissions;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.NotificationScheduler;
import com.evvaza.android.utils.ResourceUtils;
import com.evvaza.android.utils.UiHelper;

import customview.views.CustomLayout;

public class NumberVerificationActivity extends BaseActivity implements Registration.ViewCallback, CustomLayout.OnKeyboardVisibilityListener {

    private static final String TAG = "NumberVerificationActivity";

    private SecretCodePresenter presenter;
    private EditText numberField;

    private Button getCodeButton;
    private LinearLayout normalLayout;
    private LinearLayout smallLayout;
    private CustomLayout rootLayout;

    /**
     * Requests a verification code for the number field value
     */
    private void requestVerificationCode() {
        // The field text is trimmed and passed through stripLeadingZero, and the presenter always
        // receives it with a "0" prefix, never the "+966" shown in the country code field.
        final String number = ResourceUtils.stripLeadingZero (UiHelper.getTrimmedText (numberField));
        presenter.startRegistration("0" + number);
    }

    private void updateTintColor(EditText edt) {
        // An empty field shows the gray underline, and any text switches it to the accent color.
        if(edt.getText().toString().isEmpty()) {
            edt.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.gray_C8C8C8)));
        } else {
            edt.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent)));
        }
    }

    /**
     * Attaches a watcher that recolors the given field after every edit.
     */
    private void addTintWatcher(EditText edt) {
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTintColor(edt);
            }
        });
    }

    private void updateButtonState() {
         // The nine-character length filter makes nine the maximum. Example: "5123" has 4
         // characters and keeps the button disabled; "512345678" enables it.
         getCodeButton.setEnabled(UiHelper.getTrimmedText(numberField).length() == 9);
    }

    @Override
    public void onRegistrationComplete() {
        // The number is rebuilt the same way as for the request but without the "0" prefix before
        // it goes to the OTP screen.
        final String number = ResourceUtils.stripLeadingZero (UiHelper.getTrimmedText (numberField));
        Navigator.getInstance().openOtpVerification (this, number);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean opened, int keyHeight, int screenHeight) {
        // While the keyboard is open, the compact layout replaces the normal one so the content
        // fits the remaining height.
        if (opened){
            normalLayout.setVisibility(View.GONE);
            smallLayout.setVisibility(View.VISIBLE);
        }else{
            normalLayout.setVisibility(View.VISIBLE);
            smallLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupViews() {
        getCodeButton.setOnClickListener (this);
        numberField.setOnClickListener (this);
        rootLayout.setListener (this);

        // Puts the cursor after any existing text so typing appends.
        Selection.setSelection(numberField.getText(), numberField.getText().length());

        numberField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Running before the change, this tint reflects the text as it was before the
                // edit, not after it.
                updateTintColor(numberField);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // This function goes on infinite loop if text is set again without checking char sequence
                if (!s.toString().startsWith ("5")) {
                    // Example: clearing "5123" gives "", which is replaced by "5"; that setText
                    // re-enters this method with "5", which passes the check and stops the
                    // recursion. Deleting only the leading 5 also drops the remaining digits.
                    numberField.setText("5");
                    Selection.setSelection (numberField.getText (), numberField.getText ().length ());
                }
                // Runs on every change, including the forced reset, so the button tracks the
                // current length.
                updateButtonState();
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
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void findViews() {
        numberField = (EditText) findViewById (R.id.edt_number_verification);
        // The special-character filter applies together with a hard nine-character cap.
        numberField.setFilters(new InputFilter[] { ResourceUtils.getSpecialCharFilter(), new InputFilter.LengthFilter(9) });

        EditText edtCOUNTRYCODE = (EditText) findViewById (R.id.edt_countrycode_verification);
        edtCOUNTRYCODE.setFilters(new InputFilter[] { ResourceUtils.getSpecialCharFilter() });
        // The country code is fixed text on screen and never read back when the number is sent.
        edtCOUNTRYCODE.setText (String.format ("+%s", "966"));

        updateTintColor(numberField);

        getCodeButton = (Button) findViewById (R.id.btn_get_code_verification);

        normalLayout = (LinearLayout) findViewById (R.id.animation_linear);
        smallLayout = (LinearLayout) findViewById (R.id.animation_linear_small);

        rootLayout = (CustomLayout) findViewById(R.id.rlNumberVerification);

        // showLoading depends on this dialog, so findViews must run before any progress is shown.
        progressDialog = new LoadingDialog (this);
    }

    @Override
    public void showRegistrationError(String errorMsg) {
        // Error and warning both lead to the same error screen; the message text is not shown
        // here.
        Navigator.getInstance().openMobileVerificationError(this);
    }

    @Override
    public void showLoading(boolean b, boolean cancelable) {
        if (b) {
            progressDialog.showDialog (TAG, cancelable);
        } else {
            progressDialog.dismissDialog (TAG);
        }
    }

    @Override
    public void showRegistrationWarning(String errorMsg) {
        Navigator.getInstance().openMobileVerificationError(this);
    }

    @Override
    public void onClicked(View v) {
        int id = v.getId();
        switch(id) {
            case R.id.btn_get_code_verification:
                // If permission is not yet granted, nothing is sent now; the request happens in
                // onRequestPermissionsResult once request code 2007 returns.
                if ( Permissions.checkSmsPermission(this) ){
                    requestVerificationCode ();
                    // The logged value has a language-dependent prefix before the typed digits,
                    // one literal for Arabic and another otherwise.
                    AnalyticsTracker.logVerificationCodeAction ("ACTION_GET_VERIFICATION_CODE", AppPreferences.getLanguage ().equals ("ar") ? "\u0669\u0666\u0666" + UiHelper.getTrimmedText (numberField) : "966" + UiHelper.getTrimmedText (numberField));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        presenter = new SecretCodePresenter();
        // The presenter is attached before the layout is set, so callbacks have a view as soon as
        // the screen exists.
        presenter.attachView (this);

        getWindow().setFlags( WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Light style status bar
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );

        setContentView (R.layout.activity_number_verification);

        getWindow().setBackgroundDrawableResource(R.color.white);

        // Schedule a register reminder if not done yet
        if (! AppPreferences.readBooleanWithDefault ("RegisterNotificationDone", false)){
            NotificationScheduler.scheduleRegisterReminder(true, false, false);
        }
    }

    @Override
    protected void onDestroy() {

        // Detaches only while still attached, so a second detach is not attempted.
        if (presenter.isViewAttached(this)) {
            presenter.detachView (this);
        }
        super.onDestroy ();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult (requestCode, permissions, grantResults);

        // Only request code 2007 triggers the code request; other codes are left to the
        // superclass.
        if (requestCode == 2007){
            requestVerificationCode ();
        }
    }

    @Override
    public void onRetry() {
        // The static flag is set before launching, so repeated retries start at most one error
        // screen while the flag stays true.
        if (! AppConstants.IS_REFRESH_PENDING) {
            AppConstants.IS_REFRESH_PENDING = true;
            Intent i = new Intent(this, ErrorActivity.class);
            i.putExtra("errorCode", 0);
            startActivity(i);
        }
    }
}
