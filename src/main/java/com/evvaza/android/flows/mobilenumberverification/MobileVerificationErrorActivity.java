/*
 * Shows the screen reached when mobile verification fails, offering a back button and two contact
 * options: an email draft and a phone dialer, both filled from string resources. On creation it
 * may first show a thank-you or a link-expired dialog, depending on boolean intent extras. The
 * toolbar callback restyles the centered title. Clicks from the back button and the two contact
 * layouts all arrive in onClicked, which switches on the view id.
 */
package com.evvaza.android.flows.mobilenumberverification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.callbacks.LanguageSelection;

import com.evvaza.android.R;
import com.evvaza.android.flows.evaluation.Unregistered.LinkExpiredDialog;
import com.evvaza.android.flows.global.ToolbarActivity;
import com.evvaza.android.utils.ResourceUtils;
import com.evvaza.android.utils.ThankYouDialog;
import com.evvaza.android.utils.UiHelper;

import java.lang.ref.WeakReference;

public class MobileVerificationErrorActivity extends ToolbarActivity implements ToolbarActivity.ToolbarCallback, LanguageSelection.ViewCallback {

    private static final String TAG = "MobileVerificationErrorActivity";

    private Button  backButton;
    private LinearLayout mobileLayout;
    private LinearLayout emailLayout;

    @Override
    public void onLanguageSaved() {

    }

    @Override
    protected void setupViews() {
        // Relies on findViews having already filled these three fields; a null here would fail on
        // the first call.
        backButton.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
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
        backButton = (Button) findViewById(R.id.btn_back);
        mobileLayout = (LinearLayout) findViewById(R.id.layout_mobile);
        emailLayout = (LinearLayout) findViewById(R.id.layout_email);
    }

    @Override
    public void showLoading(boolean b, boolean cancelable) {
        // The dialog is hidden rather than dismissed, so the same instance can be shown again
        // later.
        if (b) {
            progressDialog.showDialog(TAG, cancelable);
        } else {
            progressDialog.hide();
        }
    }

    @Override
    public void showLanguageError(String message) {

    }

    @Override
    protected void beforeToolbarInit() {
        // Registering before the toolbar is built lets the toolbar's callbacks, such as
        // onBackRequested, reach this activity.
        setToolbarListener (this);
    }

    @Override
    public void onBackRequested() {
        // Despite its name, this callback restyles the title: signup text, tea color, 18 size, and
        // center gravity set through Toolbar layout params.
        setTitleText (ResourceUtils.getString2 (R.string.signup_screen_title));
        getTitleView().setTextColor (ResourceUtils.getColor (R.color.tea));
        getTitleView().setGravity (Gravity.CENTER_HORIZONTAL);
        getTitleView().setTextSize (18);
        Toolbar.LayoutParams parms = new Toolbar.LayoutParams (Gravity.CENTER_HORIZONTAL);
        getTitleView().setLayoutParams (parms);
    }

    @Override
    public void onClicked(View v) {
        int id = v.getId();
        switch (id) {

                case R.id.btn_back:

                            // Takes the same path as the system back key.
                            onBackPressed();

                break;

            case R.id.layout_email:
                        // The recipient array comes from a string resource, and the subject and
                        // body are blank so the user writes the message.
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.lbl_email)});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                        // The message/rfc822 type narrows the chooser to apps that handle email.
                        emailIntent.setType("message/rfc822");
                        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                break;
            case R.id.layout_mobile:

                    Intent intent = new Intent ();
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + getString(R.string.lbl_mobile)));
                    startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Makes the status bar transparent so the screen background shows through it.
        UiHelper.setTransparentStatusBar (new WeakReference<Activity>(this), 0);  //Status bar as background

        // FLAG_LAYOUT_IN_SCREEN and FLAG_LAYOUT_NO_LIMITS let content extend under the system
        // bars; the light status bar flag below then gives dark icons on the light background.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // Light style status bar
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );

        setContentView(R.layout.activity_mobile_verification_error);
        // A missing key reads as false, and the thank-you dialog wins if both flags are set.
        boolean thankYouDialog= getIntent ().getBooleanExtra ("showThankeYou", false);
        boolean linkExpired= getIntent ().getBooleanExtra ("showLinkExpired", false);
        if (thankYouDialog) {
            ThankYouDialog dialog = new ThankYouDialog(this, 1002,"");
            dialog.show();
        }else if (linkExpired)
        {

            // Only one dialog can appear per launch, because of the else-if.
            LinkExpiredDialog alert = new LinkExpiredDialog (this, 1002);
            alert.show();
        }

        // A white window background, set after the content, fills any area the layout does not
        // cover.
        getWindow().setBackgroundDrawableResource(R.color.white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
