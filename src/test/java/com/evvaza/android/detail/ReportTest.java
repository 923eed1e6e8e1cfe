package com.evvaza.android.detail;

import static com.evvaza.android.detail.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Report a problem with a touch point from its detail. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private Session s;

    @After
    public void end() throws Exception {
        if (s != null) {
            s.end();
        }
    }

    @Test
    public void reportSendsThePickedIssueAndTheTypedTextThenShowsTheSuccessView() throws Exception {
        s = new Session().home();
        View report = openReport(s);
        pick(s, report, 1);
        ((EditText) report.findViewById(R.id.edt_desc)).setText("The number on the page rings a closed line");
        // The tap idles 1.5 s after the click, then until waits for the thank-you screen to
        // appear.
        s.tap(report, R.id.txt_submit_btn_dialog);

        s.until(() -> s.screen("touch_point_detail_report_thank") != null);
        JsonObject stored = s.backend.reports().get(0);
        assertEquals("The number on the page rings a closed line", stored.get("description").getAsString());
        // Picking row index 1 is expected to send issueTypeId 2, so the stored id is not the row
        // index.
        assertEquals(2, stored.get("issueTypeId").getAsInt());
        // The touch point id 1001 given to openDetail comes back as serviceCenterId.
        assertEquals(1001, stored.get("serviceCenterId").getAsInt());
        assertEquals(s.run.app.getString(R.string.report_success_message),
                text(s.screen("touch_point_detail_report_thank"), R.id.text));
    }

    @Test
    public void submitStaysOffUntilAnIssueIsPickedAndTheTextStopsAt255Characters() throws Exception {
        s = new Session().home();
        View report = openReport(s);
        View submit = report.findViewById(R.id.txt_submit_btn_dialog);
        EditText description = report.findViewById(R.id.edt_desc);
        // Submit starts disabled, and text alone does not enable it.
        assertFalse(submit.isEnabled());

        char[] long300 = new char[300];
        Arrays.fill(long300, 'a');
        description.setText(new String(long300));
        // Typing 300 characters leaves 255 in the field, and the counter then shows 255/255.
        assertEquals(255, description.getText().length());
        assertEquals("255/255", text(report, R.id.txt_count_desc));
        assertFalse(submit.isEnabled());

        // Picking the first issue is what enables submit.
        pick(s, report, 0);
        assertTrue(submit.isEnabled());
    }

    @Test
    public void olderDetailActivityShowsTheSameReportScreenAndClosesItOnSuccess() throws Exception {
        s = new Session();
        TouchPointDetailActivity detail = (TouchPointDetailActivity) s.run.start(
                new Intent(s.run.app, TouchPointDetailActivity.class).putExtra("touchPointId", "1001"));
        s.until(() -> !((TextView) detail.findViewById(R.id.txt_touchPointName_TPD)).getText().toString().isEmpty());
        detail.findViewById(R.id.txt_report_TPD).performClick();
        s.until(() -> report(detail) != null && report(detail).getView() != null);
        View report = report(detail).requireView();
        pick(s, report, 4);
        ((EditText) report.findViewById(R.id.edt_desc)).setText("Moved to a new building");
        s.tap(report, R.id.txt_submit_btn_dialog);

        // On success the activity removes the report fragment, so its tag no longer resolves.
        s.until(() -> report(detail) == null);
        assertEquals("Moved to a new building", s.backend.reports().get(0).get("description").getAsString());
        // Here the success message arrives as a toast instead of the thank-you screen the fragment
        // path shows.
        assertEquals(s.run.app.getString(R.string.report_success_message), ShadowToast.getTextOfLatestToast());
    }

    private static Fragment report(TouchPointDetailActivity detail) {
        return detail.getSupportFragmentManager().findFragmentByTag("touch_point_detail_report");
    }

    private static View openReport(Session s) {
        View detail = s.openDetail("1001", "King Fahad Medical City", 80.5, 3);
        s.tap(detail, R.id.txt_report_TPD);
        s.until(() -> s.screen("touch_point_detail_report") != null);
        View report = s.screen("touch_point_detail_report");
        // rows binds each adapter item, so all five issue types are checked even when not all are
        // laid out.
        assertEquals(Arrays.asList("Wrong location on the map", "Wrong phone number", "Wrong working hours", "Permanently closed", "Other"),
                Session.rows(report.findViewById(R.id.rv_serviceType), R.id.radio_MissingServiceCenter_list_item));
        return report;
    }

    /** Opens the issue list and taps the radio button of the given row. */
    private static void pick(Session s, View report, int row) {
        s.tap(report, R.id.issue_type_text);
        RecyclerView issues = report.findViewById(R.id.rv_serviceType);
        // getChildCount counts laid-out rows, so waiting until it exceeds row makes
        // getChildAt(row) return a view.
        s.until(() -> issues.getChildCount() > row);
        issues.getChildAt(row).findViewById(R.id.radio_MissingServiceCenter_list_item).performClick();
        // Gives the click time to reach the screen before the caller types or submits.
        s.run.idle(300);
    }
}
