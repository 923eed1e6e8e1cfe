package com.evvaza.android.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.notificationlist.ListNotificationActivity;
import com.evvaza.android.models.notification.NotificationContent;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.StandInServer;

/** The notification list, its paging, swipe delete and clear all. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {

    /**
     * The mobile used both to sign in and to seed notifications, so the seeded rows belong to the
     * signed-in user.
     */
    private static final String MOBILE = "0551000002";
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 3600_000L;
    private AppRun run;
    private StandInServer backend;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        backend = run.useServer();
        NotifSupport.signIn(backend, MOBILE, "en");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listGroupsByMonthAndTheNextPageAddsTheRemainingRows() {
        // Forty days back lies in an earlier calendar month, since no month has more than 31 days.
        long now = System.currentTimeMillis(), monthAgo = now - 40 * DAY;
        // 3 old and 22 new make 25 rows; the "+ i" gives each row a distinct time so their order
        // is fixed.
        for (int i = 1; i <= 3; i++) backend.addNotification(MOBILE, 0, 1001, "Old " + i, "Body", monthAgo + i);
        for (int i = 1; i <= 22; i++) backend.addNotification(MOBILE, 0, 1001, "New " + i, "Body", now + i);
        RecyclerView list = open();
        // Page one holds the 20 newest rows, all from this month, so there is one month row.
        assertEquals(1, list.getAdapter().getItemCount()); // page 1: 20 of this month's rows
        assertTrue(run.texts().contains(month(now)));
        // 25 − 20 = 5: loading page one marked its 20 rows read on the server.
        assertEquals(5, unread());

        list.scrollBy(0, 400); // scrolling down to the end of the loaded rows loads the next page
        run.idle(1000);
        // All 25 rows are now read.
        assertEquals(0, unread()); // rows 21 to 25 were requested, not page 1 again
        assertEquals(2, list.getAdapter().getItemCount());
        // Month row 1 is scrolled into place so its header is laid out and its text can be found.
        list.scrollToPosition(1);
        run.idle(300);
        assertTrue(run.texts().contains(month(monthAgo)));
    }

    @Test
    public void swipingARowLeftDeletesItOnTheServer() {
        // "Keep" lies 40 days back, so the two notifications fall in different months.
        backend.addNotification(MOBILE, 0, 1001, "Keep", "Body", System.currentTimeMillis() - 40 * DAY);
        String gone = backend.addNotification(MOBILE, 0, 1001, "Delete me", "Body");
        RecyclerView list = open();
        // The first outer row is this month, whose only notification is "Delete me".
        RecyclerView rows = list.getChildAt(0).findViewById(R.id.rv_notifications); // this month's rows
        swipeLeft(rows, rows.getChildAt(0));
        List<JsonObject> left = backend.notifications();
        assertEquals(1, left.size());
        assertFalse(gone.equals(left.get(0).get("id").getAsString()));
        // With its only row gone, this month's row is removed, leaving only the old month.
        assertEquals(1, list.getAdapter().getItemCount()); // the emptied month goes too
        assertTrue(run.texts().contains("Keep"));
        assertFalse(run.texts().contains("Delete me"));
    }

    @Test
    public void aSwipedRowWhoseDeleteFailsComesBack() {
        backend.addNotification(MOBILE, 0, 1001, "Keep", "Body", System.currentTimeMillis() - 40 * DAY);
        backend.addNotification(MOBILE, 0, 1001, "Delete me", "Body");
        RecyclerView list = open();
        RecyclerView rows = list.getChildAt(0).findViewById(R.id.rv_notifications);
        // Stopping the server makes the swipe's delete fail.
        backend.stop(); // the delete reaches no server
        swipeLeft(rows, rows.getChildAt(0));
        // Both month rows remain, since the swiped row came back.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(run.texts().contains("Delete me"));
    }

    @Test
    public void clearAllAsksFirstAndEmptiesTheListButAnEmptyListAsksNothing() {
        backend.addNotification(MOBILE, 0, 1001, "One", "Body");
        backend.addNotification(MOBILE, 0, 1001, "Two", "Body");
        RecyclerView list = open();
        clearAll();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog alone deletes nothing; both rows remain until it is confirmed.
        assertEquals(2, backend.notifications().size()); // nothing deleted before confirming
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.idle(800);
        assertEquals(0, backend.notifications().size());
        assertEquals(0, list.getAdapter().getItemCount());
        // With no rows left, the empty message is shown.
        assertEquals(View.VISIBLE, run.current.findViewById(R.id.txt_no_notification_nl).getVisibility());

        // Reset so a later getLatestDialog is null unless a new dialog opens.
        ShadowDialog.reset();
        clearAll();
        // With an empty list, Clear all opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theBellShowsUnreadNotifications() {
        backend.addNotification(MOBILE, 0, 1001, "Unread", "Body");
        Activity home = run.start(new Intent(run.app, CategoryActivity.class).putExtra("showThankeYou", false));
        run.idle(1000);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        Drawable bell = toolbar.getMenu().findItem(R.id.action_notification_home).getIcon();
        // getCreatedFromResId names the drawable the bell was set from: the "new" icon, because
        // one notification is unread.
        assertEquals(R.drawable.ic_notification_new_home, shadowOf(bell).getCreatedFromResId());
    }

    @Test
    public void tappingAnUnlistedTypeRowOpensHomeWithItsContent() {
        // Type 5 is used as a type with no screen of its own in the list.
        backend.addNotification(MOBILE, 5, 1001, "Register", "Body");
        RecyclerView rows = open().getChildAt(0).findViewById(R.id.rv_notifications);
        rows.getChildAt(0).findViewById(R.id.relative_front_notn).performClick();
        run.idle(300);
        // Home is started with the row's NotificationContent under "remote_message", keeping type
        // 5.
        Intent home = run.nextStarted();
        assertEquals(CategoryActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(5, ((NotificationContent) home.getParcelableExtra("remote_message")).getNotificationType());
    }

    private RecyclerView open() {
        Activity screen = run.start(new Intent(run.app, ListNotificationActivity.class));
        // The wait lets the first page load before the list is returned.
        run.idle(1200);
        return screen.findViewById(R.id.recycler_notifications_nl);
    }

    private void clearAll() {
        Toolbar toolbar = run.current.findViewById(R.id.toolbar);
        // The menu item's action view is clicked, not the item itself.
        toolbar.getMenu().findItem(R.id.txt_clear_all_notification).getActionView().performClick();
        run.idle(300);
    }

    /** A finger drags the row to the left edge and lifts. */
    private void swipeLeft(RecyclerView rows, View row) {
        // The gesture starts at 90% of the row's width and moves left in 10 steps of 9% each, 16
        // ms apart; with a width of 1,000 px the moves go from 810 down to 0, and the finger lifts
        // at x 0 after 176 ms.
        long down = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f, x = row.getWidth() * 0.9f;
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            rows.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE,
                    x - step * row.getWidth() * 0.09f, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, 0, y, 0));
        // The wait covers the delete request and the row's removal or return.
        run.idle(1500);
    }

    private long unread() {
        // Counts the server's rows whose isRead is false.
        return backend.notifications().stream().filter(n -> !n.get("isRead").getAsBoolean()).count();
    }

    private static String month(long time) {
        // The full English month name matches the "en" language set in setUp, which is how the
        // month headers are found among the screen's texts.
        return new SimpleDateFormat("MMMM", Locale.ENGLISH).format(new Date(time));
    }
}
