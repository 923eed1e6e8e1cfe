/*
 * Checks what a touch point's detail shows and starts through both of its hosts. One is the
 * fragment that Session.openDetail puts on the home screen; the other is the activity that
 * Navigator starts, as a notification does. Text and list rows are read from views or by binding
 * adapter items, and the CSAT badge is compared as a colour filter. Dial, maps and share actions
 * are checked on the intents the app starts, and each test ends its Session.
 */
package com.evvaza.android.detail;

import static com.evvaza.android.detail.Session.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailActivity;
import com.evvaza.android.manager.Navigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A touch point's detail, opened from the home list (fragment) and from a notification (activity). */
@RunWith(RobolectricTestRunner.class)
public class TouchPointDetailTest {
    private Session s;

    @After
    public void end() throws Exception {
        if (s != null) {
            s.end();
        }
    }

    @Test
    public void homeListOpensTheDetailWithNameBadgeCountsServiceCardsCallAndDirections() throws Exception {
        s = new Session().home();
        View detail = s.openDetail("1001", "King Fahad Medical City", 80.5, 3);

        assertEquals("King Fahad Medical City", text(detail, R.id.txt_touchPointName_TPD));
        // The CSAT value 80.5 is shown with two decimals and a percent sign.
        assertEquals("80.50%", text(detail, R.id.txt_rating_TPD));
        assertEquals(band(s, R.color.green_8EC588), badge(detail));
        assertEquals("3", text(detail, R.id.txt_reviewers_TPD));
        assertEquals(Arrays.asList("Outpatient Clinics", "Emergency", "Pharmacy", "Other"),
                Session.rows(detail.findViewById(R.id.rv_touch_point_TPD), R.id.tv_service_name));

        // Intents from the launch and earlier screens are still queued; draining them makes the
        // next read return the dial intent.
        drain(s);
        s.tap(detail, R.id.txt_call_TPD);
        Intent dial = s.run.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0112889999"), dial.getData());

        // Registering an activity for this exact navigation intent makes the package manager
        // report the maps app as present, so the location tap is expected to start it.
        Intent maps = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=24.6889,46.7044"))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo mapsApp = new ResolveInfo();
        mapsApp.activityInfo = new ActivityInfo();
        mapsApp.activityInfo.packageName = "com.google.android.apps.maps";
        mapsApp.activityInfo.name = "com.google.android.maps.MapsActivity";
        shadowOf(s.run.app.getPackageManager()).addResolveInfoForIntent(maps, mapsApp);
        s.tap(detail, R.id.txt_location_TPD);
        Intent directions = s.run.nextStarted();
        assertEquals(maps.getData(), directions.getData());
        assertEquals("com.google.android.apps.maps", directions.getPackage());
    }

    @Test
    public void csatBadgeTakesTheColourOfItsBand() throws Exception {
        s = new Session().home();
        // Each rate is checked against the colour at the same index: 50 red, 75 yellow, 85 one
        // green and 85.5 the other, so 85 and 85.5 fall in different bands.
        double[] rates = {50, 75, 85, 85.5};
        int[] colours = {R.color.red_C02B1E, R.color.yellow_F6A617, R.color.green_8EC588, R.color.green_047161};
        for (int i = 0; i < rates.length; i++) {
            assertEquals("csat " + rates[i], band(s, colours[i]), badge(s.openDetail("1001", "King Fahad Medical City", rates[i], 3)));
        }
        // A rate of -1 with no evaluations gives a gray badge, hides the percentage and sets
        // txt_rating_TPDD to the is string.
        View unrated = s.openDetail("1001", "King Fahad Medical City", -1, 0);
        assertEquals(band(s, R.color.gray), badge(unrated));
        assertEquals(View.GONE, unrated.findViewById(R.id.txt_rating_TPD).getVisibility());
        assertEquals(s.run.app.getString(R.string.is), text(unrated, R.id.txt_rating_TPDD));
    }

    @Test
    public void notificationDetailListsContributionsLoadsTheNextPageSharesAndCalls() throws Exception {
        s = new Session().home();
        for (int i = 1; i <= 22; i++) {
            s.evaluate(1001, 501, "Comment number " + i);
        }
        // The expected count comes from the backend's stored evaluations for channel 1001 with a
        // non-empty comment, not from the 22 posted here.
        long contributions = s.backend.evaluations().stream()
                .filter(e -> e.get("channelId").getAsInt() == 1001 && !e.get("comment").getAsString().isEmpty()).count();
        Bundle extras = new Bundle();
        extras.putString("touchPointId", "1001");
        Navigator.getInstance().openTouchPointDetail(s.home, extras);
        TouchPointDetailActivity detail = (TouchPointDetailActivity) s.run.follow(1);
        s.run.idle(1500);

        RecyclerView list = detail.findViewById(R.id.rv_touch_point_TPD);
        // The first page holds 20 contributions; scrolling to the last item should load the rest
        // until every counted one is listed.
        s.until(() -> rows(list, R.id.txt_cont_desc_TPD) == 20);
        assertEquals(20, rows(list, R.id.txt_cont_desc_TPD));
        assertEquals(Arrays.asList(contributions + " contributions"), Session.rows(list, R.id.txt_cont_total_count_TPD));
        assertEquals("Outpatient Clinics", Session.rows(list, R.id.txt_service_name).get(0));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        s.until(() -> rows(list, R.id.txt_cont_desc_TPD) == contributions);
        assertEquals(contributions, rows(list, R.id.txt_cont_desc_TPD));

        drain(s);
        detail.findViewById(R.id.txt_share_TPD).performClick();
        Intent chooser = s.run.nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared link is the server's base URL without api/ plus service_centers/1001/share,
        // sent as an ACTION_SEND intent wrapped in a chooser.
        assertEquals(s.backend.baseUrl().replace("api/", "") + "service_centers/1001/share", share.getStringExtra(Intent.EXTRA_TEXT));

        s.run.idle(800); // the screen takes one click at a time
        detail.findViewById(R.id.txt_call_TPD).performClick();
        Intent dial = s.run.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0112889999"), dial.getData());
    }

    private static long rows(RecyclerView list, int id) {
        // Counts the adapter items that bind the given view, whether laid out or not.
        return Session.rows(list, id).size();
    }

    private static Object badge(View detail) {
        // The badge colour is read as the colour filter on csatLay's background.
        return detail.findViewById(R.id.csatLay).getBackground().getColorFilter();
    }

    private static PorterDuffColorFilter band(Session s, int colour) {
        // The filter a band colour gives: the resolved colour in SRC_ATOP mode, which the badge
        // filter must equal.
        return new PorterDuffColorFilter(ContextCompat.getColor(s.run.app, colour), PorterDuff.Mode.SRC_ATOP);
    }

    private static void drain(Session s) {
        // nextStarted returns null once no started intent is left, so this loop empties the queue.
        while (s.run.nextStarted() != null) {
            // earlier screens
        }
    }
}
