package com.evvaza.android.home;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.models.response.categories.Sector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

        Realm realm = Realm.getDefaultInstance();
        List<Sector> cached = realm.where(Sector.class).findAll();
        assertEquals(3, cached.size());
        assertEquals(2, cached.get(0).getServiceCenterTypes().size()); // Health: hospitals, primary care
        realm.close();
    }

    @Test
    public void filterNarrowsTheCatalogueByTitleInItsCase() {
        home.openHome(null);
        EditText filter = ((android.view.View) home.view(R.id.recycler_myservices).getParent()).findViewById(R.id.et_search_facility);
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

    private List<String> titles(int listId) {
        RecyclerView list = home.view(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_category_title)).getText().toString());
        }
        return titles;
    }
}
