package com.evvaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.flows.walkthrough.WalkthroughActivity;
import com.evvaza.android.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the start from the manifest's launcher and the splash's routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchPlaysSplashThenOpensWalkthroughInArabic() {
        AppRun run = new AppRun();
        assertEquals(SplashActivity.class, run.launch().getClass());
        run.idle(5000);
        Intent next = run.nextStarted();
        assertNotNull(next);
        assertEquals(WalkthroughActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ar", AppPreferences.getLanguage());
    }

    @Test
    public void registeredUserWithProfileGoesHome() {
        AppPreferences.setAppBegun(true);
        AppPreferences.setLanguage("en");
        AppPreferences.setUserResId("user-1");
        AppPreferences.setProfileComplete(true);
        AppPreferences.writeBoolean("user_video_view_status", true);
        AppRun run = new AppRun();
        run.launch();
        run.idle(1000);
        Intent next = run.nextStarted();
        assertNotNull(next);
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
    }
}
