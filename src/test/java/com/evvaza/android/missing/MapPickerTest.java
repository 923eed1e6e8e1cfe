package com.evvaza.android.missing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.ShadowDeviceGeocoder;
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

/** J28: the location of a missing touch point, from the form's map picker and from a long-press on the home map. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGeocoder.class, qualifiers = "w360dp-h1600dp")
public class MapPickerTest {

    @Test
    public void pickerHandsASaudiAddressBackToTheForm() throws Exception {
        AppRun run = new AppRun();
        StandInServer backend = run.useServer();
        Missing.login(backend, "512340004");
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CategoryActivity home = Missing.myTouchPoints(run);
        home.findViewById(R.id.btn_add_missing_touchpoint).performClick();
        run.idle(500);
        BaseFragment form = (BaseFragment) home.getSupportFragmentManager().findFragmentByTag("add_missing_touch_point");
        HostMap preview = map(form.getView());
        assertEquals(new LatLng(24.713552, 46.675296), marker(preview).getPosition());

        ShadowDeviceGeocoder.answer(ShadowDeviceGeocoder.address("Aqaba, Jordan", "JO", 29.53, 35.0));
        form.getView().findViewById(R.id.framelayout_mtp).performClick();
        run.idle(800);
        View picker = home.getSupportFragmentManager().findFragmentByTag("add_missing_map").getView();
        TextView done = picker.findViewById(R.id.btn_done_m_mtp);
        assertFalse("outside Saudi Arabia Done stays off", done.isEnabled());
        assertEquals(View.INVISIBLE, picker.findViewById(R.id.relative_bottun).getVisibility());

        ShadowDeviceGeocoder.answer(ShadowDeviceGeocoder.address("Olaya St, Riyadh", "SA", 24.69, 46.68));
        View mapView = mapView(picker);
        drag(mapView, mapView.getWidth() / 2f, mapView.getHeight() / 2f, mapView.getWidth() / 3f, mapView.getHeight() / 3f);
        run.idle(800);
        assertTrue(done.isEnabled());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.relative_bottun).getVisibility());
        assertEquals("Olaya St, Riyadh, ", ((TextView) picker.findViewById(R.id.txt_address_m_mtp)).getText().toString());
        LatLng chosen = map(picker).getCameraPosition().target;
        done.performClick();
        run.idle(800);

        View v = form.getView();
        assertEquals("Olaya St, Riyadh, ", ((TextView) v.findViewById(R.id.txt_address_MTP)).getText().toString());
        assertEquals(chosen, marker(preview).getPosition());
        assertEquals(chosen, preview.getCameraPosition().target);
        backend.stop();
    }

    @Test
    public void longPressOnTheHomeMapInSaudiArabiaOffersAddingThere() throws Exception {
        AppRun run = new AppRun();
        StandInServer backend = run.useServer();
        Missing.login(backend, "512340005");
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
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

        ShadowDeviceGeocoder.answer(ShadowDeviceGeocoder.address("Olaya St, Riyadh", "SA", 24.69, 46.68));
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
        run.idle(1000);
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 200, 0));
        run.idle(800);
        HostMarker offer = map.infoWindowMarker();
        assertNotNull("the point is offered", offer);
        assertEquals("Olaya St, Riyadh, ", offer.getTitle());

        // a tap on the info window, just above the marker's icon
        android.graphics.Point at = ObjectWrapper.unwrap(map.getProjection().toScreenLocation(offer.getPosition()));
        float y = at.y - offer.icon().bitmap(run.app).getHeight() / 2f - 5;
        t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, y, 0));
        run.idle(800);
        BaseFragment form = (BaseFragment) home.getSupportFragmentManager().findFragmentByTag("add_missing_touch_point");
        assertEquals("Olaya St, Riyadh, ", ((TextView) form.getView().findViewById(R.id.txt_address_MTP)).getText().toString());
        assertEquals(offer.getPosition(), marker(map(form.getView())).getPosition());
        backend.stop();
    }

    private static HostMarker marker(HostMap map) {
        for (HostMarker m : map.markers()) if ("currentLocation".equals(m.tag())) return m;
        return null;
    }

    private static HostMap map(View root) {
        return ((HostMapView) mapView(root)).map();
    }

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

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, fromX + 30, fromY + 30, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
