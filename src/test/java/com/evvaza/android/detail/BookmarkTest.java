package com.evvaza.android.detail;

import static com.evvaza.android.detail.Session.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.flows.profile.BookmarksFragment;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.newwataniresponses.apiresponses.FavouritesApiResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Bookmark a touch point on its detail, see it on the Bookmarks screen, and remove it again. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {
    private Session s;

    @After
    public void end() throws Exception {
        // s stays null when the Session constructor throws, so there is nothing to end.
        if (s != null) {
            s.end();
        }
    }

    @Test
    public void bookmarkOnTheDetailThenRemoveItFromTheBookmarksScreen() throws Exception {
        s = new Session().home();
        View detail = s.openDetail("1001", "King Fahad Medical City", 80.5, 3);
        assertEquals(s.run.app.getString(R.string.save_center), text(detail, R.id.txt_bookmarked_TPD));

        s.tap(detail, R.id.txt_bookmarked_TPD);
        // until returns quietly after its ten seconds, so the assertions that follow are what fail
        // a slow or missing save.
        s.until(() -> favourites(s).size() == 1);
        assertEquals(1001, favourites(s).get(0).getAsInt());
        assertEquals(s.run.app.getString(R.string.bookmarked), text(detail, R.id.txt_bookmarked_TPD));

        s.home.refresh(); // the menu button opens the menu sheet; its Bookmarks row calls back with this id
        s.run.idle(500);
        s.home.onItemSelected(R.string.Bookmarks);
        // The fragment, its view and the list's laid-out row can each appear later than the one
        // before, so all three are waited for.
        s.until(() -> bookmarks(s) != null && bookmarks(s).getView() != null
                && ((RecyclerView) bookmarks(s).getView().findViewById(R.id.recycler_favourite)).getChildCount() == 1);
        View screen = bookmarks(s).requireView();
        RecyclerView list = screen.findViewById(R.id.recycler_favourite);
        // rows binds every adapter item itself, so it also counts rows that are not laid out.
        assertEquals(Collections.singletonList("King Fahad Medical City"), Session.rows(list, R.id.tv_facility_name));

        list.getChildAt(0).findViewById(R.id.search_item_card_view).performClick();
        // A non-empty rating text marks the reopened detail as loaded.
        s.until(() -> s.screen("touch_point_detail") != null && !text(s.screen("touch_point_detail"), R.id.txt_rating_TPD).isEmpty());
        View reopened = s.screen("touch_point_detail");
        assertEquals(s.run.app.getString(R.string.bookmarked), text(reopened, R.id.txt_bookmarked_TPD));

        s.backend.expireAccessTokens(); // the removal meets a 401, refreshes the session and is sent again
        s.tap(reopened, R.id.txt_bookmarked_TPD);
        // screen is the Bookmarks view captured earlier, so its visible empty-history text shows
        // that the list refreshed after the removal.
        s.until(() -> favourites(s).size() == 0 && screen.findViewById(R.id.txt_empty_history).getVisibility() == View.VISIBLE);
        assertEquals(0, favourites(s).size());
        assertEquals(s.run.app.getString(R.string.save_center), text(reopened, R.id.txt_bookmarked_TPD));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_empty_history).getVisibility());
    }

    @Test
    public void aBookmarkWithoutItsTouchPointStaysOnTheListWhenTapped() throws Exception {
        s = new Session().home();
        s.home.refresh();
        s.run.idle(500);
        s.home.onItemSelected(R.string.Bookmarks);
        s.until(() -> bookmarks(s) != null && bookmarks(s).getView() != null
                && bookmarks(s).getView().findViewById(R.id.txt_empty_history).getVisibility() == View.VISIBLE);
        BookmarksFragment screen = (BookmarksFragment) bookmarks(s);
        // A favourite holding only an id, with no touch point fields, is handed straight to the
        // screen.
        screen.onFavouritesLoaded(Collections.singletonList(new Gson().fromJson("{\"id\":7}", FavouritesApiResponse.class)));
        s.run.idle(300);
        RecyclerView list = screen.requireView().findViewById(R.id.recycler_favourite);

        list.getChildAt(0).findViewById(R.id.search_item_card_view).performClick();
        s.run.idle(300);
        // The tap must not open a detail screen for it.
        assertNull(s.screen("touch_point_detail"));
    }

    @Test
    public void theDetailScreenOpensAgainWithItsSavedBookmark() throws Exception {
        s = new Session().home();
        View detail = openDetailScreen();
        assertEquals(s.run.app.getString(R.string.save_center), text(detail, R.id.txt_bookmarked_TPD));
        s.tap(detail, R.id.txt_bookmarked_TPD);
        s.until(() -> favourites(s).size() == 1);
        // Finishing the first detail activity means the second open below starts a new one.
        s.run.current.finish();

        assertEquals(s.run.app.getString(R.string.bookmarked), text(openDetailScreen(), R.id.txt_bookmarked_TPD));
    }

    /** Touch point 1001's detail screen, opened as a tapped notification opens it. */
    private View openDetailScreen() {
        Bundle extras = new Bundle();
        extras.putString("touchPointId", "1001");
        // Goes through Navigator with a touchPointId extra, the path a notification tap uses, and
        // takes the activity it starts.
        Navigator.getInstance().openTouchPointDetail(s.home, extras);
        Activity detail = s.run.follow(1);
        s.until(() -> !text(detail.getWindow().getDecorView(), R.id.txt_rating_TPD).isEmpty());
        return detail.getWindow().getDecorView();
    }

    private static JsonArray favourites(Session s) {
        // The favourites array of the backend's first user, read as the user the Session signed
        // up.
        return s.backend.users().get(0).getAsJsonArray("favourites");
    }

    private static Fragment bookmarks(Session s) {
        // Returns any BookmarksFragment the manager holds, else the fragment in layout_content if
        // it is one. Otherwise it returns null, which the waits above treat as not yet shown.
        Fragment shown = s.home.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        for (Fragment f : s.home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookmarksFragment) {
                return f;
            }
        }
        return shown instanceof BookmarksFragment ? shown : null;
    }
}
