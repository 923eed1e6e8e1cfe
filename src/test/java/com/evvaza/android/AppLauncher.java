package com.evvaza.android;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: starts the app from the manifest's launcher under Robolectric,
 * follows the screens it opens, then writes target/start-screen.png and prints the screen's texts.
 * Not part of the test run (its name has no Test in it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppRun run = new AppRun();
        server.StandInServer backend = run.useServer();
        System.out.println("Stand-in server: " + backend.baseUrl());
        run.launch();
        run.idle(5000);
        Activity screen = run.follow(5);
        run.idle(2000);
        File png = run.screenshot(new File("target/start-screen.png"));
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
        for (String text : run.texts()) {
            System.out.println("  text: " + text);
        }
        backend.stop();
    }
}
