package com.evvaza.android.missing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.global.BaseFragment;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import playservices.HostMap;
import playservices.HostMapView;
import playservices.HostMarker;
import server.StandInServer;

/** The location of a missing touch point, from the form's map picker and from a long-press on the home map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MapPickerTest {
    /** Places of the device geocoder's table, and the address the app writes for Olaya St. */
    private static final LatLng OLAYA = new LatLng(24.69, 46.685), MANAMA = new LatLng(26.2285, 50.586);
    /**
     * Compared with the address text exactly, including the line break and the trailing space.
     */
    private static final String OLAYA_ADDRESS = "Olaya St, Riyadh, Riyadh Province,\nSaudi Arabia ";

    @Test
    public void pickerHandsASaudiAddressBackToTheForm() throws Exception {
        // Each test builds its own run and server and stops the server at its end.
        AppRun run = new AppRun();
        StandInServer backend = run.useServer();
        Missing.login(backend, "512340004");
        // The permission is granted before any screen asks for it, so the app can read the
        // simulated fix without a prompt.
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        deviceAt(run, OLAYA);
        CategoryActivity home = Missing.myTouchPoints(run);
        home.findViewById(R.id.btn_add_missing_touchpoint).performClick();
        run.idle(500);
        BaseFragment form = (BaseFragment) home.getSupportFragmentManager().findFragmentByTag("add_missing_touch_point");
        // The preview map is found by walking the form's view tree; its currentLocation marker
        // starts at the device's position.
        HostMap preview = map(form.getView());
        assertEquals(OLAYA, marker(preview).getPosition());

        form.getView().findViewById(R.id.framelayout_mtp).performClick();
        run.idle(800);
        View picker = home.getSupportFragmentManager().findFragmentByTag("add_missing_map").getView();
        TextView done = picker.findViewById(R.id.btn_done_m_mtp);
        // Done stays disabled until a position is set; the my-location button centres the map on
        // the device and enables it.
        assertFalse(done.isEnabled());
        picker.findViewById(R.id.img_my_location_m_mtp).performClick();
        run.idle(800);
        assertTrue(done.isEnabled());
        View mapView = mapView(picker);
        // A 60 px diagonal drag moves the camera slightly off the device. Done stays on and the
        // address still reads Olaya St.
        drag(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f, mapView.getWidth() / 2f - 60, mapView.getHeight() / 2f - 60);
        run.idle(800);
        assertTrue(done.isEnabled());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.relative_bottun).getVisibility());
        assertEquals(OLAYA_ADDRESS, ((TextView) picker.findViewById(R.id.txt_address_m_mtp)).getText().toString());
        // The camera target at the moment Done is pressed is what the form must receive, in both
        // its preview marker and its preview camera.
        LatLng chosen = map(picker).getCameraPosition().target;
        done.performClick();
        run.idle(800);

        View v = form.getView();
        assertEquals(OLAYA_ADDRESS, ((TextView) v.findViewById(R.id.txt_address_MTP)).getText().toString());
        assertEquals(chosen, marker(preview).getPosition());
        assertEquals(chosen, preview.getCameraPosition().target);
        backend.stop();
    }

    @Test
    public void longPressInSaudiArabiaOffersAddingThereAndThePickerRefusesAPointAbroad() throws Exception {
        AppRun run = new AppRun();
        StandInServer backend = run.useServer();
        Missing.login(backend, "512340005");
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        deviceAt(run, OLAYA);
        // This run starts the app from launch and reaches the Health sector through the catalogue
        // by its visible label.
        run.launch();
        run.idle(1500);
        CategoryActivity home = (CategoryActivity) run.follow(3);
        run.idle(1500);
        tap(find(home.getWindow().getDecorView(), "Health"));
        run.idle(2500);
        home.findViewById(R.id.map_btn).performClick();
        run.idle(1500);
        View mapView = mapView(home.findViewById(R.id.evvazaMapView));
        HostMap map = ((HostMapView) mapView).map();

        // A long-press is a down at Olaya's screen point, held through 1000 ms of idle, then an up
        // at the same spot with the later time.
        android.graphics.Point olaya = ObjectWrapper.unwrap(map.getProjection().toScreenLocation(OLAYA));
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, olaya.x, olaya.y, 0));
        run.idle(1000);
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, olaya.x, olaya.y, 0));
        run.idle(800);
        // The marker whose info window is open is the offer; its title is the geocoded address.
        HostMarker offer = map.infoWindowMarker();
        assertNotNull("the point is offered", offer);
        assertEquals(OLAYA_ADDRESS, offer.getTitle());

        // a tap on the info window, just above the marker's icon
        android.graphics.Point at = ObjectWrapper.unwrap(map.getProjection().toScreenLocation(offer.getPosition()));
        // Aims half the icon bitmap's height above the marker's point, then 5 px more, where the
        // info window sits. A 40 px icon at y 800 gives y 775.
        float y = at.y - offer.icon().bitmap(run.app).getHeight() / 2f - 5;
        t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, y, 0));
        run.idle(800);
        BaseFragment form = (BaseFragment) home.getSupportFragmentManager().findFragmentByTag("add_missing_touch_point");
        assertEquals(OLAYA_ADDRESS, ((TextView) form.getView().findViewById(R.id.txt_address_MTP)).getText().toString());
        // The form's preview marker must sit at the offered point.
        assertEquals(offer.getPosition(), marker(map(form.getView())).getPosition());

        deviceAt(run, MANAMA); // the user has crossed the border; the home map still tracks the device
        run.idle(300);
        form.getView().findViewById(R.id.framelayout_mtp).performClick();
        run.idle(800);
        View picker = home.getSupportFragmentManager().findFragmentByTag("add_missing_map").getView();
        picker.findViewById(R.id.img_my_location_m_mtp).performClick();
        run.idle(800);
        // With the device in Manama, the my-location button centres the map abroad, so Done stays
        // off and the address bar is made invisible.
        assertFalse("outside Saudi Arabia Done stays off", picker.findViewById(R.id.btn_done_m_mtp).isEnabled());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.relative_bottun).getVisibility());
        backend.stop();
    }

    /** The device's location, as its GPS reports it. */
    private static void deviceAt(AppRun run, LatLng point) {
        // An accuracy of 5 m and the current time give a fresh, precise fix; simulateLocation
        // passes it to the shadow LocationManager's listeners.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) run.app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private static HostMarker marker(HostMap map) {
        // The device marker is told apart by its tag; returns null when no marker carries it.
        for (HostMarker m : map.markers()) if ("currentLocation".equals(m.tag())) return m;
        return null;
    }

    private static HostMap map(View root) {
        return ((HostMapView) mapView(root)).map();
    }

    /**
     * Depth-first search for the first HostMapView in the tree, the root included; returns null if
     * there is none.
     */
    private static View mapView(View view) {
        if (view instanceof HostMapView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = mapView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Hidden subtrees are skipped, so only visible labels match, and only on their full, exact
        // text.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(View view) {
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * The same four-event drag as in the touch-point tests: down, a 30 px step, a move to the
     * target and then up, each 20 ms apart.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, fromX + 30, fromY + 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
