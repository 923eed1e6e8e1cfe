package com.evvaza.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryHomeFragment;
import com.evvaza.android.flows.search.SearchFacilityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The search screen, opened from the catalogue's search field. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchScreenTest {

    @Test
    public void findsAnEServiceByNameAndReplacesTheResultsOnANewQuery() throws Exception {
        HomeRun home = HomeRun.signedIn(0);
        // The device position is set before the home screen opens, so the screens below start with
        // a known location.
        home.deviceAt(HomeRun.RIYADH_LAT, HomeRun.RIYADH_LNG);
        home.openHome(true);
        // an e-service sector puts the app in e-service mode
        home.tap("E-services");
        RecyclerView eServices = home.view(R.id.recycler_eservices);
        // Opens the first e-service sector; the 2500 ms idle lets its two services load before the
        // list is read.
        home.tap(eServices.getChildAt(0).findViewById(R.id.tv_category_title), 2500);
        assertEquals(List.of("Sehhaty", "Mawid"), home.listed());
        // Back returns to the catalogue, where the search field lives.
        home.activity().onBackPressed();
        home.run.idle(1000);
        assertTrue(home.content() instanceof CategoryHomeFragment);

        home.tap(home.content().getView().findViewById(R.id.et_search_facility), 2500);
        assertTrue(home.content() instanceof SearchFacilityFragment);
        EditText query = home.view(R.id.actv_search_facilities);
        query.setText("Mawid");
        // Each query gets 2000 ms of idle so the results for the new text are in place before the
        // rows are read.
        home.run.idle(2000);
        assertEquals(List.of("Mawid"), results(home));
        query.setText("Sehhaty");
        home.run.idle(2000);
        assertEquals(List.of("Sehhaty"), results(home));
        query.setText("No such service");
        home.run.idle(2000);
        home.text("No results found");
        home.stop();
    }

    /**
     * Only rows currently attached to the RecyclerView are read, so rows scrolled off screen are
     * not seen. Rows with no name view are skipped.
     */
    private static List<String> results(HomeRun home) {
        RecyclerView list = home.view(R.id.rv_search_facilities);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.tv_facility_name);
            if (name != null) names.add(((TextView) name).getText().toString());
        }
        return names;
    }
}
