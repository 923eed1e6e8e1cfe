package com.evvaza.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.models.response.categories.Sector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/** The sector catalogue of the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SectorCatalogueTest {
    private HomeRun home;

    @Before
    public void signIn() throws Exception {
        home = HomeRun.signedIn(0);
    }

    @After
    public void stop() {
        home.stop();
    }

    @Test
    public void catalogueComesFromTheServerIntoBothTabsAndTheCache() {
        home.openHome(null);
        assertEquals(List.of("Health", "Education", "Municipal Services"), titles(R.id.recycler_myservices));
        assertEquals(List.of("Health", "Education", "Municipal Services"), titles(R.id.recycler_eservices));

        // getDefaultInstance opens a Realm that must be closed below. Reading index 0 relies on
        // the cache keeping the server's order, with Health first.
        Realm realm = Realm.getDefaultInstance();
        List<Sector> cached = realm.where(Sector.class).findAll();
        assertEquals(3, cached.size());
        assertEquals(2, cached.get(0).getServiceCenterTypes().size()); // Health: hospitals, primary care
        realm.close();
    }

    @Test
    public void filterNarrowsTheCatalogueByTitleInItsCase() {
        home.openHome(null);
        // The filter field is found through the list's parent, as a sibling of the list.
        EditText filter = ((android.view.View) home.view(R.id.recycler_myservices).getParent()).findViewById(R.id.et_search_facility);
        // The match is case-sensitive: "Edu" keeps Education, "edu" keeps nothing, and clearing
        // the field brings all three back.
        filter.setText("Edu");
        home.run.idle(300);
        assertEquals(List.of("Education"), titles(R.id.recycler_myservices));
        filter.setText("edu");
        home.run.idle(300);
        assertEquals(List.of(), titles(R.id.recycler_myservices));
        filter.setText("");
        home.run.idle(300);
        assertEquals(3, titles(R.id.recycler_myservices).size());
    }

    @Test
    public void backFromASectorRefreshesTheBellOfTheCatalogue() {
        home.openHome(null);
        home.pickSector("Health");
        // The unread notification is added while the sector screen is on top, so only a reload on
        // the way back can show it.
        home.backend.addNotification(HomeRun.MOBILE, 0, 1001, "Unread", "Body");
        home.run.current.onBackPressed();
        home.run.idle(1500);
        assertEquals(List.of("Health", "Education", "Municipal Services"), titles(R.id.recycler_myservices));
        Toolbar toolbar = home.view(R.id.toolbar);
        // getCreatedFromResId tells which drawable the bell icon was built from, here the one for
        // new notifications.
        assertEquals(R.drawable.ic_notification_new_home,
                shadowOf(toolbar.getMenu().findItem(R.id.action_notification_home).getIcon()).getCreatedFromResId());
    }

    @Test
    public void aRecreatedHomeKeepsOneRootScreenSoBackAsksToClose() {
        home.openHome(null);
        // recreate replaces the last controller's activity, so current is pointed at the new
        // instance before anything is checked.
        home.run.controllers.get(home.run.controllers.size() - 1).recreate();
        home.run.current = home.run.controllers.get(home.run.controllers.size() - 1).get();
        home.run.idle(1500);
        // A single entry means the recreated home did not stack a second root screen, so back must
        // raise the closing dialog.
        assertEquals(1, home.activity().getSupportFragmentManager().getBackStackEntryCount());
        home.run.current.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Reads only attached rows and expects each one to have a title view; a row without one
     * throws.
     */
    private List<String> titles(int listId) {
        RecyclerView list = home.view(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_category_title)).getText().toString());
        }
        return titles;
    }
}
