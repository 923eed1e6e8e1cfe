package com.evvaza.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.flows.walkthrough.WalkthroughActivity;
import com.evvaza.android.onboarding.WalkthroughTest;
import com.evvaza.android.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.StandInServer;

/** The start from the manifest's launcher, the version check and the splash's routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        WalkthroughTest.newInstall();
    }

    @After
    public void tearDown() {
        WalkthroughTest.uninstall();
    }

    @Test
    public void firstLaunchPlaysSplashThenOpensWalkthroughInArabic() throws Exception {
        AppRun run = new AppRun();
        StandInServer backend = run.useServer();
        assertEquals(SplashActivity.class, run.launch().getClass());
        // Five seconds of idle time lets the splash finish before the next started intent is read.
        run.idle(5000);
        Intent next = run.nextStarted();
        assertNotNull(next);
        assertEquals(WalkthroughActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ar", AppPreferences.getLanguage());
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the server's forceUpgradeVersion is not above the app's
        backend.stop();
    }

    @Test
    public void newerVersionOnServerShowsUpdateDialog() throws Exception {
        File data = File.createTempFile("data", ".json");
        // Copies the stub data with forceUpgradeVersion raised from 127 to 130, which this test
        // expects to be above the app's version.
        Files.write(data.toPath(), new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8).replace("\"forceUpgradeVersion\": 127", "\"forceUpgradeVersion\": 130")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", data.getPath());
        AppRun run = new AppRun();
        StandInServer backend;
        // The property is set only around useServer and is cleared in finally, even if the start
        // throws, so it does not reach later servers in the same JVM.
        try {
            backend = run.useServer();
        } finally {
            System.clearProperty("standin.data");
        }
        AppPreferences.writeBoolean("user_video_view_status", true);
        run.launch();
        run.idle(1000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("يتوفر تحديث", shadowOf(dialog).getTitle().toString());
        assertNull(run.nextStarted()); // the start waits for the dialog
        backend.stop();
    }
}
