/*
 * Checks the profile screen and the history list against data seeded through Session. On the
 * profile screen it checks the name, the email, an age and gender line, and the two pager tabs
 * with history preselected, and that a row in either tab starts the touch point detail with the
 * right id. Through the bottom bar's history tab, one evaluation shows a month header and a card,
 * and clicking the card puts the detail fragment in layout_content. Content fed straight to
 * HistoryFragment gets one header per month.
 */
package com.evvaza.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.profile.BookmarksFragment;
import com.evvaza.android.flows.profile.HistoryFragment;
import com.evvaza.android.flows.profile.ShowProfileActivity;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailActivity;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailFragment;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.response.profile.Content;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The profile screen and the history. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    @Config(qualifiers = "w360dp-h1600dp") // room for the history tab's rows below its header
    public void profileShowsNameEmailAgeAndBothTabsWhoseRowsOpenTheDetail() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551234567");
        s.profile("Sara", "Ali", "sara@example.com", "03/15/1990 02:30:00 PM", "1", "1");
        // Seeds one evaluation of touch point 1001 (service 501, question 101, rating 4) and a
        // bookmark of 1004, so each tab has a row with a known id.
        s.evaluate(1001, 501, 101, 4);
        s.bookmark(1004);
        Navigator.getInstance().openShowProfile(s.home(run), "history");
        Activity profile = run.follow(1);
        run.idle(1500);

        assertEquals(ShowProfileActivity.class, profile.getClass());
        assertEquals("Sara Ali", text(profile, R.id.txt_name_pshow));
        assertEquals("sara@example.com", text(profile, R.id.txt_email_pshow));
        // The age is worked out from today, so the expected text stays right as the years pass.
        int age = Period.between(LocalDate.of(1990, 3, 15), LocalDate.now()).getYears();
        // Gender "1" is shown with the FEMALE string after the age.
        assertEquals(age + " " + profile.getString(R.string.age) + ", " + profile.getString(R.string.FEMALE),
                text(profile, R.id.txt_dob_pshow));
        TabLayout tabs = profile.findViewById(R.id.tab_layout_pshow);
        ViewPager pager = profile.findViewById(R.id.viewpager_pshow);
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, tabs.getSelectedTabPosition()); // "history" was asked for
        // getItem builds the fragment for each position: position 0 is bookmarks and position 1 is
        // history.
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0) instanceof BookmarksFragment);
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1) instanceof HistoryFragment);
        // A row of either tab opens its touch point's detail.
        RecyclerView history = profile.findViewById(R.id.recycler_history);
        // Child 0 is the month header, so the first card is child 1.
        history.getChildAt(1).findViewById(R.id.search_item_card_view).performClick();
        run.idle(300);
        Intent detail = run.nextStarted();
        assertEquals(TouchPointDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is started with the evaluated touch point's id as touchPointId.
        assertEquals("1001", detail.getStringExtra("touchPointId"));
        tabs.getTabAt(0).select();
        run.idle(300);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView bookmarks = profile.findViewById(R.id.recycler_favourite);
        // The first bookmark card is child 0, with no header before it.
        bookmarks.getChildAt(0).findViewById(R.id.search_item_card_view).performClick();
        run.idle(300);
        assertEquals("1004", run.nextStarted().getStringExtra("touchPointId"));
    }

    @Test
    public void historyItemOpensItsTouchPoint() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551234568");
        s.evaluate(1001, 501, 101, 4);
        CategoryActivity home = s.home(run);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.action_nav3);
        run.idle(1500);
        RecyclerView list = home.findViewById(R.id.recycler_history);
        assertEquals(2, list.getAdapter().getItemCount()); // month header, then the card
        assertEquals("King Fahad Medical City", text(list.getChildAt(1), R.id.tv_facility_name));

        list.getChildAt(1).findViewById(R.id.search_item_card_view).performClick();
        run.idle(2000);
        // From the bottom bar, the detail opens as a fragment in layout_content instead of as
        // TouchPointDetailActivity.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof TouchPointDetailFragment);
        assertTrue(run.texts().contains("King Fahad Medical City"));
    }

    @Test
    public void historyHasOneHeaderPerMonth() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551234569");
        CategoryActivity home = s.home(run);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.action_nav3);
        run.idle(1500);
        HistoryFragment history = (HistoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // three day groups: two in March, one in February
        List<List<Content>> days = Arrays.asList(Arrays.asList(at("2026-03-20"), at("2026-03-20")),
                Collections.singletonList(at("2026-03-05")), Collections.singletonList(at("2026-02-27")));
        // onProfileContentLoaded takes the item count and the day groups. Four items plus two
        // month headers give six adapter rows.
        history.onProfileContentLoaded(4, days);
        run.idle(300);
        RecyclerView list = home.findViewById(R.id.recycler_history);
        assertEquals(4 + 2, list.getAdapter().getItemCount());
        // The newer month's header comes first.
        assertEquals("March 2026", text(list.getChildAt(0), R.id.lbl_date));
    }

    private static Content at(String date) {
        // Parses a minimal Content from JSON holding only an evaluation date-time at a fixed hour
        // and a rating.
        return new Gson().fromJson("{\"evaluationDate\":\"" + date + "T10:00:00\",\"rate\":\"4.0\"}", Content.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * View overload for reading a text view inside a list row.
     */
    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
