/*
 * Robolectric tests of a signed-in user rating services of touch point 1001. Before each test the
 * preferences are cleared, the returning-user flags are set, a mobile number is signed in, and the
 * detail screen is opened as a shared link opens it. After each test the server is stopped and the
 * preferences are wiped again. Tests drive the screens through the EvaluationScreens helpers,
 * where `top` returns the last visible match so that later dialogs win. They then check what the
 * screens show and what the StandInServer recorded in its `evaluations` list.
 */
package com.evvaza.android.evaluation;

import static com.evvaza.android.evaluation.EvaluationScreens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.EditText;
import android.widget.TextView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.utils.ThankYouDialog;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/** A signed-in user evaluates a service of a touch point. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EvaluationTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own AppRun.
     */
    private final AppRun run = new AppRun();
    private StandInServer server;

    @Before
    public void signedIn() throws Exception {
        // `server` clears the preferences before it sets its flags, so `signIn` has to run after
        // it or the stored tokens would be wiped.
        server = EvaluationScreens.server(run);
        EvaluationScreens.signIn(server, "0551234567");
        // `openTouchPoint` waits until "Outpatient Clinics" is visible, polling at most 100 times
        // 100 ms, so each test starts on the loaded service list.
        openTouchPoint(run, "1001");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The preferences sit in a JVM-wide static, so wiping them here keeps this class's tokens
        // from reaching the next test class.
        EvaluationScreens.wipePreferences();
    }

    /**
     * The criteria arrive after the tap, so this waits for the rating container and for at least
     * one row in it. Without the row check, `stars` could index a row that does not exist yet.
     */
    private void openService(String name) {
        tap(run, name);
        waitFor(run, () -> top(run, R.id.linear_eval_rating_dialog) != null
                && ((android.view.ViewGroup) top(run, R.id.linear_eval_rating_dialog)).getChildCount() > 0);
    }

    /** The detail screen below reloads after a submit, so its loading dialog can be shown later. */
    private static Dialog thankYouDialog() {
        // Returns null until a ThankYouDialog has been shown, which lets callers poll it with
        // `waitFor`.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ThankYouDialog).findFirst().orElse(null);
    }

    private JsonObject lastEvaluation() {
        // Returns the newest stored evaluation. `get` fails on an empty list, so call this only
        // after a submit the server accepted.
        List<JsonObject> all = server.evaluations();
        return all.get(all.size() - 1);
    }

    @Test
    public void evaluateServiceThenFindItInHistoryAndDetail() {
        openService("Outpatient Clinics");
        assertEquals(Arrays.asList("Staff courtesy and professionalism", "Waiting time",
                "Cleanliness and comfort of the place", "Overall satisfaction(Optional)"), criteria(run));
        // The three required criteria get 2 stars each. The optional fourth row stays unrated and
        // is left out of the saved ratings.
        stars(run, 0, 2);
        stars(run, 1, 2);
        stars(run, 2, 2);
        submit(run);
        // Ratings of 1 to 3 open the sub-criteria of those three criteria.
        assertEquals(Arrays.asList("The staff listened to my request(Optional)", "The staff knew the procedures(Optional)",
                "The queue system was clear(Optional)", "I was served at the booked time(Optional)",
                "The waiting area was comfortable(Optional)"), criteria(run));
        // On the sub-criteria screen, row 1 ("The staff knew the procedures") gets 1 star. It is
        // saved as questionId 112 with parentId 101 and level 2.
        stars(run, 1, 1);
        submit(run);
        ((EditText) top(run, R.id.edt_desc_conribution)).setText("Long wait");
        server.expireAccessTokens(); // the submit refreshes the session and is sent again
        // The third submit posts the evaluation with the comment, after the access tokens have
        // expired.
        submit(run);
        waitFor(run, () -> thankYouDialog() != null);

        Dialog thanks = thankYouDialog();
        // The detail below shows the centre's new rate as it shows any: with "%" on its band.
        TextView rate = (TextView) top(run, R.id.txt_rating_TPD);
        // The detail reloads after the submit, so the rate is polled for up to about ten seconds.
        // The assert that follows is what fails if it never changes.
        waitFor(run, () -> rate.getText().toString().equals("50.00%"));
        assertEquals("50.00%", rate.getText().toString());
        assertEquals(new PorterDuffColorFilter(run.app.getColor(R.color.red_C02B1E), PorterDuff.Mode.SRC_ATOP),
                top(run, R.id.csatLay).getBackground().getColorFilter());
        assertEquals(run.app.getString(R.string.evaluate_success),
                ((TextView) thanks.findViewById(R.id.txt_desc_success_dialog)).getText().toString());
        JsonObject saved = lastEvaluation();
        assertEquals(1001, saved.get("channelId").getAsInt());
        assertEquals(501, saved.get("serviceId").getAsInt());
        assertEquals("Long wait", saved.get("comment").getAsString());
        // The ratings are sent in this order: criterion 101 followed directly by its sub-criterion
        // 112, then 102 and 103. This is a string compare, so any change of order, key order or
        // number format (2.0 rather than 2) fails it.
        assertEquals("[{\"questionId\":101,\"rating\":2.0,\"parentId\":0,\"level\":1},"
                + "{\"questionId\":112,\"rating\":1.0,\"parentId\":101,\"level\":2},"
                + "{\"questionId\":102,\"rating\":2.0,\"parentId\":0,\"level\":1},"
                + "{\"questionId\":103,\"rating\":2.0,\"parentId\":0,\"level\":1}]", saved.get("ratings").toString());

        // History lists the centre; from there its detail shows the new csat and count.
        thanks.dismiss();
        // After the dismiss, the app gets 300 ms of idle time before "Profile" is tapped.
        run.idle(300);
        tap(run, "Profile");
        waitFor(run, () -> withText(run, "King Fahad Medical City") != null);
        tap(run, "King Fahad Medical City");
        waitFor(run, () -> withText(run, "50.00%") != null);
        assertNotNull(withText(run, "50.00%"));
        // The reviewer count reads 4 after this evaluation, where LinkEvaluationTest sees 3 for
        // the same centre loaded without one.
        assertEquals("4", ((TextView) top(run, R.id.txt_reviewers_TPD)).getText().toString());
    }

    @Test
    public void leavingBeforeTheQuestionsArriveKeepsTheDetailOpen() {
        // The existing comment already covers the lock. The later idle is what lets the held-back
        // answer arrive.
        synchronized (server) { // the server answers once the user has gone back
            tap(run, "Outpatient Clinics");
            run.current.onBackPressed();
            run.idle(300);
        }
        // This idle lets the delayed answer land after the user has gone back, so the asserts
        // check how that late answer is handled.
        run.idle(1000);
        // No rating container may be visible and the service list must still show: the late answer
        // neither opens the evaluation nor closes the detail.
        assertNull(top(run, R.id.linear_eval_rating_dialog));
        assertNotNull(withText(run, "Outpatient Clinics"));
    }

    @Test
    public void submitWaitsForEveryRequiredCriterionAndHighRatingsSkipSubCriteria() {
        openService("Outpatient Clinics");
        // Submit starts disabled, and row 0 shows its not-rated label until it gets a star.
        assertFalse(top(run, R.id.txt_submit_btn_dialog).isEnabled());
        assertTrue(notRatedShown(run, 0));
        stars(run, 0, 4);
        // Row 3 is the optional overall satisfaction. Rating it and row 1 still leaves submit
        // disabled until row 2 is rated.
        stars(run, 3, 5);
        assertFalse(notRatedShown(run, 0));
        stars(run, 1, 4);
        assertFalse(top(run, R.id.txt_submit_btn_dialog).isEnabled());
        stars(run, 2, 5);
        assertTrue(top(run, R.id.txt_submit_btn_dialog).isEnabled());
        submit(run);
        // Every rating is 4 or 5, so the submit goes straight to the comment field and no
        // sub-criteria screen appears.
        assertNotNull(top(run, R.id.edt_desc_conribution));
    }

    @Test
    public void otherServiceNeedsAFilteredCommentOfAtMost255Characters() {
        openService("Other");
        for (int row = 0; row < 3; row++) {
            stars(run, row, 5);
        }
        // Five stars skip the sub-criteria, so this submit lands on the comment step. For this
        // service an empty comment keeps submit disabled.
        submit(run);
        EditText comment = (EditText) top(run, R.id.edt_desc_conribution);
        assertFalse(top(run, R.id.txt_submit_btn_dialog).isEnabled());
        // The two-char surrogate pair is filtered out, leaving both spaces around it, and the
        // comment then counts as filled.
        comment.setText("Fine \uD83D\uDE00 service");
        assertEquals("Fine  service", comment.getText().toString());
        assertTrue(top(run, R.id.txt_submit_btn_dialog).isEnabled());
        // The 300-character string is built from a zeroed char array. The field cuts it to 255,
        // and the counter shows "255/255".
        comment.setText(new String(new char[300]).replace('\0', 'a'));
        assertEquals(255, comment.length());
        assertEquals("255/255", ((TextView) top(run, R.id.txt_count_contrib_desc)).getText().toString());
    }

    @Test
    public void badRequestShowsTheSuccessMessageVariant() {
        openService("Outpatient Clinics");
        for (int row = 0; row < 3; row++) {
            stars(run, row, 5);
        }
        submit(run);
        server.withdrawService(1001, 501); // the centre no longer offers it: the server answers 400
        // Counting before the rejected submit lets the last assert show that nothing new was
        // stored.
        int before = server.evaluations().size();
        submit(run);
        // Waits for the `max_error` text, which the app shows for the 400 answer.
        waitFor(run, () -> withText(run, run.app.getString(R.string.max_error)) != null);

        assertNotNull(withText(run, run.app.getString(R.string.max_error)));
        assertEquals(before, server.evaluations().size());
    }
}
