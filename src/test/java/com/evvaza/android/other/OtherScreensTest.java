/*
 * Signs a user in against the app's backend, cuts the network, and checks that the shown content
 * fragment's network check starts the error screen with the no-internet image and text. The check
 * runs twice, closing the screen in between, so a second opening must not be swallowed by the
 * first. The activity lookups, the started intents and the idling all go through AppRun.
 */
package com.evvaza.android.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.Errors.ErrorActivity;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.missing.Missing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The error screen when offline (the error answer's screen: MissingTouchPointFormTest). */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void offlineOpensTheErrorScreenAgainAfterClose() throws Exception {
        AppRun run = new AppRun();
        server.StandInServer backend = run.useServer();
        Missing.login(backend, "512340005");
        run.launch();
        run.idle(1500);
        CategoryActivity home = (CategoryActivity) run.follow(3);
        // offline: a screen's network check opens code 0, each time after the last one was closed
        shadowOf(run.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The fragment in layout_content is the one whose isNetworkAvailable is called directly,
        // which runs the check without any user input.
        BaseFragment shown = (BaseFragment) home.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        for (int i = 0; i < 2; i++) {
            assertFalse(shown.isNetworkAvailable());
            Intent next = run.nextStarted();
            assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
            Activity screen = run.start(next);
            // getCreatedFromResId compares the drawable's resource id, not its pixels.
            assertEquals(R.drawable.ic_error_no_internet, shadowOf(((ImageView) screen.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
            assertEquals(screen.getString(R.string.error_no_internet), ((TextView) screen.findViewById(R.id.text)).getText().toString());
            // Closing the screen is what lets the next offline check start it again in the second
            // pass.
            screen.findViewById(R.id.close).performClick();
        }
        // Stops the backend this test started.
        backend.stop();
    }
}
