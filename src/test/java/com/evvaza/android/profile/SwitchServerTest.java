/*
 * Drives the app from a first launch to the hidden server switch and checks both outcomes of its
 * password. A wrong password only clears the field and shows a toast. The right one lists four
 * environments, and picking the second stores that environment's URL, closes the screen and
 * replaces the API singleton. Preferences and the Retrofit provider are static and shared with
 * later tests, so the test writes back the original URL and clears the provider at the end.
 */
package com.evvaza.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.switchServer.SwitchServerActivity;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.network.api.RetrofitProvider;
import com.evvaza.android.utils.AesCipherUtils;
import com.evvaza.android.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hidden server switch on the first walkthrough page. */
@RunWith(RobolectricTestRunner.class)
public class SwitchServerTest {

    @Test
    public void twoFingerHoldThenPasswordSwitchesServerUrl() throws Exception {
        AppRun run = new AppRun();
        AppPreferences.clearPreferences(); // a first launch (the preferences object outlives earlier tests)
        AppPreferences.setAppBegun(false);
        // Read before launch, so it can be compared after the failed attempt and written back at
        // the end.
        String standIn = run.useServer().baseUrl();
        run.launch();
        run.idle(5000);
        run.follow(1); // the walkthrough
        // Only pointer-down events are sent, never an up, so both fingers stay down through the
        // idle that follows.
        holdWithTwoFingers(run.current.findViewById(R.id.img_evalute_wt));
        run.idle(5500);
        Activity screen = run.follow(1);
        assertEquals(SwitchServerActivity.class, screen.getClass());
        EditText password = screen.findViewById(R.id.edt_password);

        password.setText("not the password");
        shadowOf(screen).clickMenuItem(R.id.action_proceed);
        assertEquals("Password is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals("", password.getText().toString());
        // A rejected password must leave the stored server URL unchanged.
        assertEquals(standIn, AppPreferences.getServerUrl());

        // Kept to show that the switch builds a new instance rather than reusing this one.
        EvvazaApiObservables before = EvvazaApiObservables.getInstance();
        password.setText(AesCipherUtils.decrypt(AppConstants.CURRENT_VALUE)); // the value the splash stored
        shadowOf(screen).clickMenuItem(R.id.action_proceed);
        AlertDialog environments = (AlertDialog) ShadowDialog.getLatestDialog();
        // Four environments are offered; position 1 below is the second entry.
        assertEquals(4, environments.getListView().getAdapter().getCount());
        environments.getListView().performItemClick(null, 1, 1); // STAGING
        run.idle(200);
        assertEquals("https://stgb.backend.example/", AppPreferences.getServerUrl());
        assertTrue(screen.isFinishing());
        assertNotSame(before, EvvazaApiObservables.getInstance()); // later calls are built on the new URL
        AppPreferences.setServerUrl(standIn); // no later test may reach the switched-to address
        RetrofitProvider.setRetrofitProvider(null);
    }

    private static void holdWithTwoFingers(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[1].x = 50;
        // Both events share one timestamp. This one gives pointer count 1, so only id 0 at (0, 0)
        // is down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // The action packs the pointer index into its upper bits: ACTION_POINTER_DOWN is 5 and the
        // shift is 8, so 5 | (1 << 8) = 261 means index 1 (id 1 at x = 50) went down, and the
        // count becomes 2.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
