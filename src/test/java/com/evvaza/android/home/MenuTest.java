/*
 * Drives the signed-in home screen under Robolectric on a tall 360 by 1600 dp screen to check
 * where the tapped Menu entries, the drawer, the toolbar bell, the back-press dialog and the
 * coach-mark popups lead. Each test starts from a home opened fresh in openHome and ended in stop,
 * so no test sees another's screens. fromMenu is the shared route: it forces the middle tab so the
 * catalogue is showing, then taps Menu and the named entry. The tests then inspect home.content()
 * or the next intent Robolectric recorded.
 */
package com.evvaza.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryHomeFragment;
import com.evvaza.android.flows.help.HelpWebFragment;
import com.evvaza.android.flows.notificationlist.ListNotificationActivity;
import com.evvaza.android.flows.profile.BookmarksFragment;
import com.evvaza.android.flows.profile.HistoryFragment;
import com.evvaza.android.flows.settings.SettingsActivity;
import com.evvaza.android.flows.walkthrough.WalkthroughActivity;
import com.evvaza.android.utils.AppUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The menu to every screen, the bell, the exit question and the coach marks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MenuTest {
    /**
     * Rebuilt before each test and stopped after it, so it is never carried from one test to the
     * next.
     */
    private HomeRun home;

    @Before
    public void openHome() throws Exception {
        home = HomeRun.signedIn(0);
        home.openHome(null);
    }

    @After
    public void stop() {
        home.stop();
    }

    /**
     * Each entry is reached from the catalogue tab. The content check runs before the taps, so a
     * failed tab switch fails here and is not blamed on the menu entry. The 500 ms idle lets the
     * tab's fragment transaction settle.
     */
    private void fromMenu(String entry) {
        ((BottomNavigationView) home.view(R.id.bottom_navigation_view)).setSelectedItemId(R.id.action_nav2);
        home.run.idle(500);
        assertTrue(home.content() instanceof CategoryHomeFragment);
        home.tap("Menu");
        home.tap(entry);
    }

    @Test
    public void menuOpensEveryScreenAndTheBellTheNotifications() {
        fromMenu("Settings");
        assertTrue(home.content() instanceof SettingsActivity);
        fromMenu("Bookmarks");
        assertTrue(home.content() instanceof BookmarksFragment);
        // Pairs each help label with the URL its page must load, so one loop covers all four help
        // entries.
        String[][] pages = {{"About us", AppUtils.getAboutUrl()}, {"Contact us", AppUtils.getContactUrl()},
                {"FAQ", AppUtils.getFaqUrl()}, {"Privacy policy and terms of use", AppUtils.getPrivacyPolicyUrl()}};
        for (String[] page : pages) {
            fromMenu(page[0]);
            assertTrue(home.content() instanceof HelpWebFragment);
            // Reads the URL the WebView shadow last loaded rather than the fragment's argument, so
            // the page must actually have been requested.
            assertEquals(page[1], shadowOf((WebView) home.view(R.id.webView)).getLastLoadedUrl());
        }
        fromMenu("Home");
        assertTrue(home.content() instanceof CategoryHomeFragment);
        fromMenu("Tutorial");
        // The tutorial is a separate activity, so the test reads the recorded intent instead of
        // the content fragment.
        assertEquals(WalkthroughActivity.class.getName(), home.run.nextStarted().getComponent().getClassName());

        ((BottomNavigationView) home.view(R.id.bottom_navigation_view)).setSelectedItemId(R.id.action_nav3);
        home.run.idle(500);
        assertTrue(home.content() instanceof HistoryFragment);

        // clickMenuItem fires the activity's options-menu handling for the bell item directly,
        // without touching the toolbar view.
        shadowOf(home.activity()).clickMenuItem(R.id.action_notification_home);
        Intent bell = home.run.nextStarted();
        assertEquals(ListNotificationActivity.class.getName(), bell.getComponent().getClassName());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        DrawerLayout drawer = home.view(R.id.drawer_layout);
        // false skips the opening animation; the idle then lets the drawer settle before an entry
        // is tapped by its label.
        drawer.openDrawer(GravityCompat.START, false);
        home.run.idle(500);
        home.tap("Settings");
        assertTrue(home.content() instanceof SettingsActivity);
        // Choosing an entry leaves the drawer closed, so it is reopened before the second entry.
        drawer.openDrawer(GravityCompat.START, false);
        home.run.idle(500);
        home.tap("FAQ");
        assertTrue(home.content() instanceof HelpWebFragment);
        // Here the URL is read from the fragment's helpUrl argument rather than from the WebView.
        assertEquals(AppUtils.getFaqUrl(), home.content().getArguments().getString("helpUrl"));

        // a link tapped on the page opens that page
        WebView page = home.view(R.id.webView);
        Uri link = Uri.parse(AppUtils.getFaqUrl() + "#contact");
        // Calls the page's WebViewClient the way a tapped link would. The hand-built request is a
        // main-frame GET with a gesture, no redirect and no headers, and the client is then
        // expected to load that same URL itself.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new WebResourceRequest() {
            @Override public Uri getUrl() { return link; }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
        assertEquals(link.toString(), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void backOnTheFirstScreenAsksBeforeClosing() {
        // On the first screen, back must not close the app at once but ask first.
        home.activity().onBackPressed();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(question);
        assertEquals("Do you want to close the app?", shadowOf(question).getMessage().toString());
        // The negative button declines, so the activity must stay open.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(home.activity().isFinishing());
    }

    @Test
    public void coachMarksShowOnlyOnce() {
        // Each mark shows after a delay, so 1500 ms is idled before reading the newest popup.
        // Tapping its content view dismisses it, and the next mark then appears.
        for (int mark = 0; mark < 2; mark++) { // the search card's, then the tabs'
            home.run.idle(1500);
            PopupWindow shown = shadowOf(home.run.app).getLatestPopupWindow();
            assertTrue(shown.isShowing());
            shown.getContentView().performClick();
            assertFalse(shown.isShowing());
        }
        PopupWindow last = shadowOf(home.run.app).getLatestPopupWindow();

        // After reopening, 3000 ms covers the wait of both marks. If either showed again, the
        // latest popup would be a new window, so assertSame proves neither did.
        home.openHome(null); // the app again: both were shown already
        home.run.idle(3000);
        assertSame(last, shadowOf(home.run.app).getLatestPopupWindow());
    }
}
