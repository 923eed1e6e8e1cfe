package com.evvaza.android.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.mobilenumberverification.NumberVerificationActivity;
import com.evvaza.android.flows.selectlanguage.SelectLanguageActivity;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.flows.walkthrough.WalkthroughActivity;
import com.evvaza.android.flows.welcome.WelcomeActivity;
import com.evvaza.android.utils.AppPreferences;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Walkthrough pages, the language choice (texts, layout direction, language label and page order
 * follow it) and the welcome screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WalkthroughTest {

    /** A new install: AppPreferences otherwise keeps the preferences of an earlier test in this JVM. */
    public static void newInstall() {
        ReflectionHelpers.setStaticField(AppPreferences.class, "prefs", null);
        AppPreferences.init(RuntimeEnvironment.getApplication());
    }

    @Before
    public void setUp() {
        newInstall();
    }

    /** Leaves no preferences behind for the next test class in this JVM. */
    public static void uninstall() {
        ReflectionHelpers.setStaticField(AppPreferences.class, "prefs", null);
    }

    @After
    public void tearDown() {
        uninstall();
    }

    @Test
    public void j2PagesLanguageToggleThenNumberScreen() throws Exception {
        AppRun run = new AppRun();
        server.StandInServer backend = run.useServer(); // the splash's version check asks it
        run.launch();
        run.idle(5000);
        Activity walkthrough = run.follow(1);
        assertEquals(WalkthroughActivity.class, walkthrough.getClass());
        assertEquals(View.LAYOUT_DIRECTION_RTL, walkthrough.getWindow().getDecorView().getLayoutDirection());
        assertEquals("English", ((TextView) walkthrough.findViewById(R.id.txt_language_wt)).getText().toString());
        assertTrue(run.texts().contains("قيّم الخدمات الحكومية")); // values-ar

        // Arabic reverses the pages and opens on the last index, which holds the first page.
        ViewPager pager = walkthrough.findViewById(R.id.viewpager_wt);
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        run.idle(300);
        assertEquals(View.VISIBLE, walkthrough.findViewById(R.id.btn_start_wt).getVisibility());
        assertEquals(View.GONE, walkthrough.findViewById(R.id.btn_next_wt).getVisibility());

        walkthrough.findViewById(R.id.txt_language_wt).performClick();
        assertEquals("en", AppPreferences.getLanguage());
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals(SplashActivity.class, run.follow(1).getClass());
        run.idle(1000);
        Activity english = run.follow(1);
        assertEquals(WalkthroughActivity.class, english.getClass());
        assertEquals(View.LAYOUT_DIRECTION_LTR, english.getWindow().getDecorView().getLayoutDirection());
        assertEquals("العربية", ((TextView) english.findViewById(R.id.txt_language_wt)).getText().toString());
        assertEquals(0, ((ViewPager) english.findViewById(R.id.viewpager_wt)).getCurrentItem());
        assertTrue(run.texts().contains("Evaluate government services"));

        english.findViewById(R.id.txt_language_wt).performClick();
        run.follow(1);
        run.idle(1000);
        Activity arabic = run.follow(1);
        assertTrue(run.texts().contains("قيّم الخدمات الحكومية"));
        arabic.findViewById(R.id.btn_next_wt).performClick();
        assertEquals(NumberVerificationActivity.class, run.follow(1).getClass());
        backend.stop();
    }

    @Test
    public void j2LanguageScreenThenWelcomeBegins() {
        AppRun run = new AppRun();
        Activity select = run.start(new Intent(run.app, SelectLanguageActivity.class));
        // From API 24 the app ends its process after starting Welcome so that the new language
        // loads on the restart; that would end this JVM, so the click runs as on API 23.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            select.findViewById(R.id.btn_english_language_sl).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals("en", AppPreferences.getLanguage());
        Activity welcome = run.follow(1);
        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertTrue(run.texts().contains("Welcome to Evvaza"));

        welcome.findViewById(R.id.btn_begin_welcome).performClick();
        assertTrue(AppPreferences.isAppBegun());
        Intent next = run.nextStarted();
        assertEquals(WalkthroughActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(104, next.getIntExtra("fromScreen", 0));
    }
}
