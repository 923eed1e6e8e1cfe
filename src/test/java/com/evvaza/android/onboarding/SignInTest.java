/*
 * Walks the phone sign-in flow against the test server: request a code on the number screen,
 * confirm it on the OTP screen, then complete or skip the profile. The private helpers chain in
 * that order. Each one clicks, waits for the server round trip and follows the single activity
 * started next, so every helper expects the screen the previous one left current. Preferences are
 * reset before and after each test, and assertions compare against the codes and users the server
 * recorded.
 */
package com.evvaza.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.mobilenumberverification.MobileVerificationErrorActivity;
import com.evvaza.android.flows.mobilenumberverification.NumberVerificationActivity;
import com.evvaza.android.flows.mobilenumberverification.OTPVerificationActivity;
import com.evvaza.android.flows.signup.SignupActivity;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;

import com.google.gson.JsonObject;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import server.StandInServer;

/** Request a code, verify it and complete the profile, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private AppRun run;
    private StandInServer backend;

    @Before
    public void setUp() throws Exception {
        // Resets the static preferences first, so each test starts as a fresh install whatever ran
        // earlier in the JVM.
        WalkthroughTest.newInstall();
        run = new AppRun();
        backend = run.useServer();
        // Granted up front so the code request goes straight to the server; the permission test
        // denies SMS again.
        shadowOf(run.app).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        backend.stop();
        WalkthroughTest.uninstall();
    }

    /** From the number screen to the OTP screen. */
    private void requestCode(String number) {
        // Numbers are typed without the leading zero, and the app stores and sends them with it,
        // so callers look codes up under the zero-prefixed form.
        run.start(new Intent(run.app, NumberVerificationActivity.class));
        ((EditText) run.current.findViewById(R.id.edt_number_verification)).setText(number);
        run.current.findViewById(R.id.btn_get_code_verification).performClick();
        run.idle(1500);
        run.follow(1);
    }

    private void typeCode(String code) {
        // Digits go in one append at a time, so anything watching the hidden field sees each
        // character as it is typed.
        EditText hidden = run.current.findViewById(R.id.edt_invisible_confirmcode);
        for (char c : code.toCharArray()) {
            hidden.append(String.valueOf(c));
        }
    }

    /** Types the code the server sent and confirms it; returns the screen that opens next. */
    private Activity confirmCode(String mobile) {
        // The mobile must be the zero-prefixed form, because the server records codes under that
        // form.
        typeCode(backend.lastOtp(mobile));
        run.current.findViewById(R.id.btn_confirmcode).performClick();
        run.idle(1500);
        return run.follow(1);
    }

    /** The next start of the app, from the launcher: the screen the splash routes to. */
    private Activity restart() {
        run.launch();
        // The long wait covers the splash's delay and its server check before it routes on.
        run.idle(5000);
        return run.follow(1);
    }

    @Test
    public void j3RequestCodeOpensOtpScreen() {
        run.start(new Intent(run.app, NumberVerificationActivity.class));
        EditText field = run.current.findViewById(R.id.edt_number_verification);
        View button = run.current.findViewById(R.id.btn_get_code_verification);
        // Eight digits keep the button disabled, and nine enable it.
        field.setText("50123456");
        assertFalse(button.isEnabled());
        field.setText("501234567");
        assertTrue(button.isEnabled());
        button.performClick();
        run.idle(1500);
        Activity otp = run.follow(1);
        assertEquals(OTPVerificationActivity.class, otp.getClass());
        // The typed 501234567 comes out as 0501234567 in the extra, in preferences and in the
        // server's code record, and the profile is still incomplete at this stage.
        assertEquals("0501234567", otp.getIntent().getStringExtra("phoneNumber"));
        assertNotNull(backend.lastOtp("0501234567"));
        assertEquals("0501234567", AppPreferences.getUserMobileNumber());
        assertFalse(AppPreferences.isProfileComplete());
    }

    @Test
    public void deniedSmsPermissionIsAskedForBeforeTheCodeIsSent() {
        // Only RECEIVE_SMS is denied, so the screen asks for it before sending and no code exists
        // yet.
        shadowOf(run.app).denyPermissions(Manifest.permission.RECEIVE_SMS);
        Activity screen = run.start(new Intent(run.app, NumberVerificationActivity.class));
        ((EditText) screen.findViewById(R.id.edt_number_verification)).setText("501234567");
        screen.findViewById(R.id.btn_get_code_verification).performClick();
        run.idle(1000);
        assertEquals(Manifest.permission.RECEIVE_SMS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(backend.lastOtp("0501234567"));

        // Feeding back a denial, -1, still lets the code request go through.
        screen.onRequestPermissionsResult(2007, new String[]{Manifest.permission.RECEIVE_SMS}, new int[]{-1});
        run.idle(1500);
        assertNotNull(backend.lastOtp("0501234567"));
    }

    @Test
    public void j4WrongCodeThenResendAndVerifyOpensProfile() {
        requestCode("501234567");
        String first = backend.lastOtp("0501234567");
        // Picks a code that is sure to differ from the real one.
        typeCode(first.equals("000000") ? "111111" : "000000");
        run.current.findViewById(R.id.btn_confirmcode).performClick();
        run.idle(1500);
        assertEquals(View.VISIBLE, run.current.findViewById(R.id.txt_error_secret).getVisibility());

        View resend = run.current.findViewById(R.id.txt_send_new_code);
        assertFalse(resend.isEnabled());
        // Resend stays disabled until the clock is moved forward, and advancing it 31 seconds
        // enables resend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isEnabled());
        resend.performClick();
        run.idle(1500);
        String second = backend.lastOtp("0501234567");
        // The server issues a new code on resend.
        assertFalse(second.equals(first));

        // Play services hands the SMS to the app; the code fills the boxes.
        run.app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your Evvaza verification code is " + second));
        // The retriever broadcast carries the whole message text; the screen pulls the code out of
        // it and fills the hidden field.
        run.idle(300);
        assertEquals(second, ((TextView) run.current.findViewById(R.id.edt_invisible_confirmcode)).getText().toString());
        run.current.findViewById(R.id.btn_confirmcode).performClick();
        run.idle(1500);
        assertEquals(SignupActivity.class, run.follow(1).getClass());
        // Verification stores a user id and a session token and saves the user in Realm with the
        // zero-prefixed number; the Realm instance is closed after the read.
        assertFalse(AppPreferences.getUserResId().isEmpty());
        assertFalse(AppPreferences.getSessionToken().isEmpty());
        Realm realm = Realm.getDefaultInstance();
        assertEquals("0501234567", realm.where(UserInfo.class).findFirst().getPhoneNumber());
        realm.close();
    }

    @Test
    public void j5CompleteProfileWithNationalityBirthDateGender() throws Exception {
        requestCode("501234567");
        SignupActivity signup = (SignupActivity) confirmCode("0501234567");
        run.idle(1000);
        View next = signup.findViewById(R.id.btn_next_signup);

        Calendar future = Calendar.getInstance();
        future.add(Calendar.YEAR, 1);
        // A birth date a year ahead is rejected: the field stays empty and the future-date toast
        // is shown.
        signup.onDateSet(null, future.get(Calendar.YEAR), future.get(Calendar.MONTH), 1);
        assertEquals("", ((TextView) signup.findViewById(R.id.edt_dob_signup)).getText().toString());
        assertEquals(AppUtils.getString2(R.string.error_future_date), ShadowToast.getTextOfLatestToast());

        // Month 2 is zero-based March, so 5 March 1990 reaches the server as a birthDay starting
        // 03/05/1990.
        signup.onDateSet(null, 1990, 2, 5);
        signup.findViewById(R.id.radio_female_signup).performClick();
        signup.findViewById(R.id.SearchableSpinner).performClick();
        RecyclerView list = signup.findViewById(R.id.rv_nationality);
        // The nationality list is measured and laid out by hand so its view holders exist to be
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Adapter position 1 is sent as nationalityId 2, and the female radio button is sent as
        // gender 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        run.idle(800);
        assertTrue(next.isEnabled());
        next.performClick();
        run.idle(1500);
        assertEquals(CategoryActivity.class, run.follow(1).getClass());
        assertTrue(AppPreferences.isProfileComplete());
        // The first user the server recorded is the one just profiled, because each test starts
        // its own server.
        JsonObject user = backend.users().get(0);
        assertEquals("2", user.get("nationalityId").getAsString());
        assertEquals("1", user.get("gender").getAsString());
        assertTrue(user.get("birthDay").getAsString().startsWith("03/05/1990"));
        run.idle(1000);
        assertEquals("home schedules the geofencing of a subscribed user", WorkInfo.State.ENQUEUED,
                WorkManager.getInstance(run.app).getWorkInfosForUniqueWork("GeofenceRefresh").get().get(0).getState());
        // A restart after a completed profile lands home.
        assertEquals(CategoryActivity.class, restart().getClass());
    }

    /** After a sign-up the profile can be skipped (the next start goes home); a returning user never sees it. */
    @Test
    public void returningUserSkipsProfile() {
        requestCode("551112222");
        // Skip goes home at once, and the next launch also goes home.
        confirmCode("0551112222").findViewById(R.id.btn_skip).performClick();
        assertEquals(CategoryActivity.class, run.follow(1).getClass());
        assertEquals(CategoryActivity.class, restart().getClass());

        AppUtils.logout(null); // local data cleared, as after a log-out or a new install
        // Set again after log-out so the next request reaches the same server.
        AppPreferences.setServerUrl(backend.baseUrl());
        requestCode("551112222");
        // The server already knows this number, so right after the code request the profile counts
        // as complete, and confirming goes straight home.
        assertTrue(AppPreferences.isProfileComplete());
        assertEquals(CategoryActivity.class, confirmCode("0551112222").getClass());
    }

    @Test
    public void refusedCodeRequestOpensErrorScreenWithContactRows() {
        run.start(new Intent(run.app, NumberVerificationActivity.class));
        ((EditText) run.current.findViewById(R.id.edt_number_verification)).setText("509998888");
        // Holds the most recently started intent across all six attempts.
        Intent last = null;
        for (int i = 0; i < 6; i++) { // the server sends at most five codes an hour to a number
            run.current.findViewById(R.id.btn_get_code_verification).performClick();
            run.idle(1000);
            // Drains every intent started by a click and keeps only the last, so the error screen
            // from the sixth, refused request is what remains.
            for (Intent started = run.nextStarted(); started != null; started = run.nextStarted()) {
                last = started;
            }
        }
        assertEquals(MobileVerificationErrorActivity.class.getName(), last.getComponent().getClassName());
        // The error screen is started from the recorded intent so its contact rows can be clicked.
        Activity error = run.start(last);

        error.findViewById(R.id.layout_email).performClick();
        Intent chooser = run.nextStarted();
        // The email row wraps an ACTION_SEND addressed to the screen's email string inside a
        // chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(error.getString(R.string.lbl_email), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        run.idle(800);
        error.findViewById(R.id.layout_mobile).performClick();
        Intent dial = run.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone row dials the screen's mobile string as a tel: URI.
        assertEquals("tel:" + error.getString(R.string.lbl_mobile), dial.getDataString());
    }
}
