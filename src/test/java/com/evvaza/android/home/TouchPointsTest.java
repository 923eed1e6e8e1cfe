/*
 * Exercises a sector's service-centre screen with the device placed in Riyadh. The tests cover the
 * count line and list, the map markers, the sort buttons, the type filter sheet and its chip, name
 * search, paging on scroll, and the map's search-here button. Each test calls openHealth, which
 * signs in with a chosen number of extra centres, places the device, opens home and picks Health;
 * stop ends the run. drag sends a four-event touch sequence to pan the map.
 */
package com.evvaza.android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.R;
import com.evvaza.android.flows.touchpointdetail.TouchPointDetailFragment;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import playservices.HostMap;
import playservices.HostMarker;

/** The touch points of a sector, as a list and on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TouchPointsTest {
    /**
     * Titles of the five default Health centres; the tests compare lists against them in exact
     * order.
     */
    private static final String OLAYA = "Al Olaya Primary Health Care Centre", FAHAD = "King Fahad Medical City",
            KHALID = "King Khalid University Hospital", MALAZ = "Al Malaz Primary Health Care Centre",
            DAMMAM = "Dammam Medical Complex";
    private HomeRun home;

    @After
    public void stop() {
        home.stop();
    }

    private void openHealth(int extraCentres) throws Exception {
        home = HomeRun.signedIn(extraCentres);
        home.deviceAt(HomeRun.RIYADH_LAT, HomeRun.RIYADH_LNG);
        home.openHome(true);
        home.pickSector("Health");
    }

    @Test
    public void sectorShowsItsServiceCentresAsListAndMarkers() throws Exception {
        openHealth(0);
        // The count line and the list must both show all five default centres.
        assertEquals("Showing 5 of 5 service centers", ((TextView) home.view(R.id.tv_bottom_sheet_handle)).getText().toString());
        assertEquals(5, home.listed().size());

        home.tapId(R.id.map_btn);
        assertEquals(View.VISIBLE, home.view(R.id.activity_root).getVisibility());
        List<String> titles = new ArrayList<>();
        // Markers with no title are skipped, and containsAll still passes when the map holds other
        // markers besides these five.
        for (HostMarker marker : home.map().markers()) {
            if (marker.getTitle() != null) titles.add(marker.getTitle());
        }
        assertTrue(titles.containsAll(List.of(OLAYA, FAHAD, KHALID, MALAZ, DAMMAM)));

        home.activity().onBackPressed(); // closes the map and reloads the list
        home.run.idle(2000);
        assertEquals(View.GONE, home.view(R.id.activity_root).getVisibility());
        // Tapping a centre opens its detail, which receives the centre's id as touchPointId;
        // Olaya's is 1003.
        home.tap(home.text(OLAYA), 1500);
        assertTrue(home.content() instanceof TouchPointDetailFragment);
        assertEquals("1003", home.content().getArguments().getString("touchPointId"));
    }

    @Test
    public void sortButtonsReorderTheList() throws Exception {
        openHealth(0);
        // The default order puts Olaya first. Each sort button then gives one fixed order of the
        // five, except Nearest, which keeps only three, so the list shrinks.
        assertEquals(OLAYA, home.listed().get(0)); // highest rated first
        home.tap("Ascending");
        assertEquals(List.of(MALAZ, OLAYA, DAMMAM, FAHAD, KHALID), home.listed());
        home.tap("Descending");
        assertEquals(List.of(KHALID, FAHAD, DAMMAM, OLAYA, MALAZ), home.listed());
        home.tap("Nearest"); // within 8 km of the device, nearest first
        assertEquals(List.of(OLAYA, FAHAD, KHALID), home.listed());
        home.tap("Recently evaluated");
        assertEquals(List.of(OLAYA, FAHAD, KHALID, MALAZ, DAMMAM), home.listed());
    }

    @Test
    public void typeFilterFromTheSheetAndItsChip() throws Exception {
        openHealth(0);
        // Opens the filter sheet. Choosing Hospital and applying leaves three centres, and the
        // chosen type then shows as a chip.
        home.tapId(R.id.filter_text);
        home.tap("Hospital");
        home.tap("Apply");
        assertEquals(3, home.listed().size());
        assertTrue(home.listed().containsAll(List.of(FAHAD, KHALID, DAMMAM)));
        assertTrue(home.text("Hospital").getGlobalVisibleRect(new Rect())); // the chip shows on screen

        home.tap(home.text("Hospital"), 2500); // the chip: removing it drops the filter
        assertEquals(5, home.listed().size());
    }

    @Test
    public void nameSearch() throws Exception {
        openHealth(0);
        ((EditText) home.view(R.id.et_search_facility)).setText("Malaz");
        // 3500 ms covers the search that follows typing before the list is read.
        home.run.idle(3500);
        assertEquals(List.of(MALAZ), home.listed());
    }

    @Test
    public void scrollingLoadsTheNextPageAndANewQueryStartsAtTheFirst() throws Exception {
        openHealth(24); // 29 service centres: pages of 20
        home.tap("Ascending");
        RecyclerView list = home.view(R.id.rv_facilities);
        assertEquals(20 + 1, list.getAdapter().getItemCount()); // and the footer
        // Scrolls 10 px at a time, for at most 500 steps, until the second page arrives: 29 rows
        // plus the footer makes 30. Idling 100 ms on every fiftieth step, and 0 on the others,
        // lets the page request finish without waiting on every frame.
        for (int step = 0; step < 500 && list.getAdapter().getItemCount() < 30; step++) {
            list.scrollBy(0, 10); // a finger's scroll, frame by frame
            home.run.idle(step % 50 == 0 ? 100 : 0);
        }
        assertEquals(29 + 1, list.getAdapter().getItemCount());

        ((EditText) home.view(R.id.et_search_facility)).setText("Malaz");
        home.run.idle(3500);
        // A new query starts again at the first page; scrolling to the top attaches its row before
        // the list is read.
        list.scrollToPosition(0);
        home.run.idle(300);
        assertEquals(List.of(MALAZ), home.listed());
    }

    @Test
    public void searchHereLooksAroundThePannedPoint() throws Exception {
        openHealth(0);
        home.tapId(R.id.map_btn);
        HostMap map = home.map();
        View mapView = home.view(R.id.evvazaMapView);
        // drag the map until Dammam's spot is in the middle
        android.graphics.Point dammam = ObjectWrapper.unwrap(map.getProjection().toScreenLocation(new LatLng(26.4345, 50.1033)));
        drag(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f, mapView.getWidth() - dammam.x, mapView.getHeight() - dammam.y);
        home.run.idle(500);
        // Once the map has been panned, the search-here button must show.
        assertEquals(View.VISIBLE, home.view(R.id.btn_search).getVisibility());

        home.tapId(R.id.btn_search);
        home.run.idle(1500);
        // Searching around the new centre finds only Dammam.
        assertEquals(List.of(DAMMAM), home.listed());
    }

    /**
     * Sends down, a 30 px first step, a move to the target and then up, each 20 ms apart, so the
     * sequence reads as one continuous drag ending at the target.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, fromX + 30, fromY + 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
