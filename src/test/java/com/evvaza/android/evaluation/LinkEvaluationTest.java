/*
 * Robolectric tests of links opened from a browser. These are evaluation links the StandInServer
 * creates for a mobile number, a centre and a service, plus service-centre share links. `open`
 * resolves a link the way the package manager would, checks that DeeplinkingActivity handles it
 * and finishes, and returns the intent it started. Robolectric only records started activities, so
 * each next screen is taken with `started` and launched with `follow` or `run.start`. Submitted
 * evaluations are read back from the server through `lastEvaluation`.
 */
package com.evvaza.android.evaluation;

import static com.evvaza.android.evaluation.EvaluationScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.deeplinking.DeeplinkingActivity;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.evaluation.Unregistered.UnregisteredContributeActivity;
import com.evvaza.android.flows.evaluation.Unregistered.UnregisteredLinkExpiredActivity;
import com.evvaza.android.flows.evaluation.Unregistered.UnregistredEvalutionActivity;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.models.request.unregisteredRequest.addUnregistered;
import com.evvaza.android.utils.AppPreferences;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/** Evaluating a service through a link, without an account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkEvaluationTest {
    private final AppRun run = new AppRun();
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Nothing is signed in here: link evaluation works without an account. Only the share-link
        // test signs in, partway through.
        server = EvaluationScreens.server(run);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        EvaluationScreens.wipePreferences();
    }

    /** Opens the link as the browser hands it to the app; returns the screen the app starts. */
    private Intent open(String url) {
        // The BROWSABLE category and the package restriction make resolution pick this app's
        // handler, as a browser would.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        link.setPackage(run.app.getPackageName());
        // `resolveActivity` returns null when no filter matches, so a link shape the manifest
        // rejects fails here with a NullPointerException rather than at the assert.
        ActivityInfo handler = run.app.getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(DeeplinkingActivity.class.getName(), handler.name);
        // `setClassName` makes the intent explicit, so exactly the resolved activity is started.
        Activity deeplinking = run.start(link.setClassName(run.app, handler.name));
        Intent next = started();
        // DeeplinkingActivity has to finish after forwarding, leaving only the screen it started.
        assertTrue(deeplinking.isFinishing());
        return next;
    }

    /** The next screen the app starts, once it has started one. */
    private Intent started() {
        // Peeking leaves the queue untouched, so it can be polled. `run.nextStarted` then takes
        // the intent.
        waitFor(run, () -> shadowOf(run.app).peekNextStartedActivity() != null);
        return run.nextStarted();
    }

    private void follow(Intent next, Class<?> expected) {
        // Fails if the app moved to a different screen than expected before the test launches it.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        run.start(next);
        run.idle(300);
    }

    private JsonObject lastEvaluation() {
        List<JsonObject> all = server.evaluations();
        return all.get(all.size() - 1);
    }

    @Test
    public void rateThroughALinkThenLandOnTheSplashWithThanks() {
        // The URL ties mobile 0559998888 to centre 1001 and service 501. It is kept so the same
        // link can be opened again at the end.
        String url = server.createLink("0559998888", 1001, 501);
        follow(open(url), UnregistredEvalutionActivity.class);
        waitFor(run, () -> top(run, R.id.txt_submit_btn_dialog) != null);
        bar(run, 0, 2);
        bar(run, 1, 5);
        // Row 0 has 2 stars and row 1 has 5. With row 2 still unrated, submit stays off.
        assertFalse(top(run, R.id.txt_submit_btn_dialog).isEnabled());
        bar(run, 2, 5);
        submit(run);
        // The 2 on criterion 101 brings up its two sub-criteria, and the 5s on 102 and 103 add
        // none. So the wait is for exactly two rows.
        waitFor(run, () -> criteria(run).size() == 2);
        assertEquals(Arrays.asList("The staff listened to my request", "The staff knew the procedures"), criteria(run));
        bar(run, 0, 4);
        submit(run);
        // The sub-criteria submit starts the contribute screen, which the test then launches
        // itself.
        follow(started(), UnregisteredContributeActivity.class);
        ((EditText) top(run, R.id.edt_desc_conribution)).setText("Clear explanations");
        submit(run);
        // The last submit sends the evaluation and starts the splash with `showThankeYou` set.
        Intent splash = started();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("showThankeYou", false));
        JsonObject saved = lastEvaluation();
        assertEquals("LINK", saved.get("source").getAsString());
        assertEquals("Clear explanations", saved.get("comment").getAsString());
        // Unlike the signed-in screens, the link flow sends all first-level criteria first.
        // Sub-criterion 111 (rating 4, parent 101) comes last.
        assertEquals("[{\"questionId\":101,\"rating\":2.0,\"parentId\":0,\"level\":1},"
                + "{\"questionId\":102,\"rating\":5.0,\"parentId\":0,\"level\":1},"
                + "{\"questionId\":103,\"rating\":5.0,\"parentId\":0,\"level\":1},"
                + "{\"questionId\":111,\"rating\":4.0,\"parentId\":101,\"level\":2}]", saved.get("ratings").toString());

        // The link has been used.
        follow(open(url), UnregistredEvalutionActivity.class);
        // The same URL still reaches the evaluation screen, which now starts the link-expired
        // screen, so each link can be used only once.
        assertEquals(UnregisteredLinkExpiredActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void unknownLinkShowsLinkExpiredWhoseCloseReturnsToTheSplash() {
        // The token is built on the server's base URL by swapping the `api/` segment for a link
        // path, and it matches no created link.
        follow(open(server.baseUrl().replace("api/", "link/no-such-token/0559998888/9999/1001")),
                UnregistredEvalutionActivity.class);
        follow(started(), UnregisteredLinkExpiredActivity.class);
        assertNotNull(withText(run, "Link Expired"));
        // Close starts the splash and finishes the expired screen.
        run.current.findViewById(R.id.close).performClick();
        assertEquals(SplashActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(run.current.isFinishing());
    }

    @Test
    public void serviceCentreLinkOpensTheDetailWhenSignedInAndTheSplashOtherwise() {
        // The share link for centre 1001 is derived from the API base URL the same way.
        String share = server.baseUrl().replace("api/", "service_centers/1001/share");
        // Without a session, the share link leads to the splash.
        assertEquals(SplashActivity.class.getName(), open(share).getComponent().getClassName());

        EvaluationScreens.signIn(server, "0551234567");
        // Setting E_SERVICE first lets the next asserts prove that the link itself switches the
        // type to SERVICE_CENTER.
        AppPreferences.setServiceType("E_SERVICE");
        Intent detail = open(share);
        assertEquals(CategoryActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("touchPointId"));
        assertEquals("SERVICE_CENTER", AppPreferences.getServiceType());
        // The returned intent is only recorded, so it is started by hand.
        run.start(detail);
        waitFor(run, () -> withText(run, "Outpatient Clinics") != null);
        assertNotNull(withText(run, "Outpatient Clinics"));
        // The link hands over only the id: the name, rate and count are the loaded centre's.
        assertEquals(Arrays.asList("King Fahad Medical City", "66.67%", "3"), Arrays.asList(text(R.id.txt_touchPointName_TPD),
                text(R.id.txt_rating_TPD), text(R.id.txt_reviewers_TPD)));
    }

    /**
     * Fails with a NullPointerException if no visible view has the id.
     */
    private String text(int id) {
        return ((TextView) top(run, id)).getText().toString();
    }

    @Test
    public void otherServiceWithoutLowRatingsSendsOnceWithARequiredComment() {
        // The link is for service 999 at centre 1001, which the saved evaluation echoes.
        follow(open(server.createLink("0559998888", 1001, 999)), UnregistredEvalutionActivity.class);
        waitFor(run, () -> top(run, R.id.txt_submit_btn_dialog) != null);
        // All four rows get 5 stars, so there are no sub-criteria. The first submit goes to the
        // comment step, whose submit stays off until text is typed.
        for (int row = 0; row < 4; row++) {
            bar(run, row, 5);
        }
        submit(run);
        follow(started(), UnregisteredContributeActivity.class);
        assertFalse(top(run, R.id.txt_submit_btn_dialog).isEnabled());
        // Back to the ratings and on again: the request still holds each criterion once.
        run.current.findViewById(R.id.menu_Img).performClick();
        run.current = run.controllers.get(1).get();
        submit(run);
        Intent again = started();
        addUnregistered request = (addUnregistered) again.getSerializableExtra("submitEvaluation");
        // Four criteria and not eight: submitting again from the ratings screen must not add the
        // same criteria to the request twice.
        assertEquals(4, request.getEvaluation().getEvaluationCriterias().size());
        follow(again, UnregisteredContributeActivity.class);
        ((EditText) top(run, R.id.edt_desc_conribution)).setText("Parking");
        assertTrue(top(run, R.id.txt_submit_btn_dialog).isEnabled());
        submit(run);

        assertTrue(started().getBooleanExtra("showThankeYou", false));
        JsonObject saved = lastEvaluation();
        assertEquals(999, saved.get("serviceId").getAsInt());
        assertEquals("Parking", saved.get("comment").getAsString());
        // The server stored four ratings, matching the request built after the detour.
        assertEquals(4, saved.getAsJsonArray("ratings").size());
    }
}
