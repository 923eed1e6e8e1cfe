/*
 * Checks the two question screens that a tapped question notification opens. Each test starts the
 * screen directly with a NotificationContent extra, clicks through the dialog the screen shows,
 * and then reads the answers the test server recorded in arrival order. A signed-in English user
 * is set up before each test, and the server is stopped after it.
 */
package com.evvaza.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.geofencing.GeofencingQuestionActivity;
import com.evvaza.android.flows.notificationlist.NotificationQuestionActivity;
import com.evvaza.android.models.notification.NotificationContent;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StandInServer;

/** Answering the question notifications (type 2 agree / disagree, type 4 employee question). */
@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

    private AppRun run;
    private StandInServer backend;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        backend = run.useServer();
        NotifSupport.signIn(backend, "0551000005", "en");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void agreeAndDisagreeWithAReasonOfAtMost255CharactersReachTheServer() {
        // For type 2, rule 31, the dialog shows the English question, and an agree answer finishes
        // the screen.
        Activity screen = open(NotificationQuestionActivity.class, 2, 31);
        assertEquals("Is the queue short?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_question)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_agree).performClick();
        // The wait lets the answer request finish before the screen's finishing state is checked.
        run.idle(800);
        assertTrue(screen.isFinishing());

        open(NotificationQuestionActivity.class, 2, 32);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_disagree).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // Appending the 9-character phrase until the length reaches 300 takes 34 copies and gives
        // 306 characters, well past the limit.
        StringBuilder text = new StringBuilder();
        while (text.length() < 300) text.append("too slow ");
        ((EditText) reason.findViewById(R.id.edt_desc)).setText(text);
        // The counter stops at 255/255, so the field keeps only the first 255 characters, and that
        // same prefix is what reaches the server.
        assertEquals("255/255", ((TextView) reason.findViewById(R.id.txt_count_desc)).getText().toString());
        reason.findViewById(R.id.btn_next).performClick();
        run.idle(800);

        List<JsonObject> answers = backend.answers();
        // Both answers are recorded with agree first, and the centre set as the string 1001 is
        // sent as a number.
        assertEquals(2, answers.size());
        assertEquals("AGREE", answers.get(0).get("userResponseType").getAsString());
        assertEquals(31, answers.get(0).get("ruleId").getAsInt());
        assertEquals(1001, answers.get(0).get("serviceCenterId").getAsInt());
        assertEquals("DISAGREE", answers.get(1).get("userResponseType").getAsString());
        assertEquals(text.substring(0, 255), answers.get(1).get("responseText").getAsString());
    }

    @Test
    public void theEmployeeQuestionSendsTheAnswerAndCloseSendsNothing() {
        open(GeofencingQuestionActivity.class, 4, 41);
        // Closing the employee question dialog posts no answer.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_close).performClick();
        run.idle(500);
        assertEquals(0, backend.answers().size());

        open(GeofencingQuestionActivity.class, 4, 42);
        // Disagree on this screen means not an employee, so the answer carries kind EMPLOYEE and
        // isEmployee false.
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_disagree).performClick();
        run.idle(800);
        List<JsonObject> answers = backend.answers();
        assertEquals(1, answers.size());
        assertEquals("EMPLOYEE", answers.get(0).get("kind").getAsString());
        assertFalse(answers.get(0).get("isEmployee").getAsBoolean());
        assertEquals(1001, answers.get(0).get("serviceCenterId").getAsInt());
    }

    /** The screen a tapped question notification opens (see PushTest), with its question. */
    private Activity open(Class<? extends Activity> screen, int type, long ruleId) {
        // The English question text is the one displayed, because sign-in set the language to
        // English.
        NotificationContent question = new NotificationContent("Is the queue short?", "هل الطابور قصير؟", type, "", "", ruleId);
        question.setServiceCenterId("1001");
        // The new-task flag is added because the start comes from the application context rather
        // than from an activity.
        return run.start(new Intent(run.app, screen).putExtra("remote_message", question)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
