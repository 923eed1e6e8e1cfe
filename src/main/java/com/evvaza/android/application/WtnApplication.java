/*
 * Sets up process-wide services when the app starts. attachBaseContext runs first: it initialises
 * preferences and wraps the base context through LocaleHelper. onCreate then stores the
 * application context in a static field, resets Twitter auth state, configures the default Realm,
 * starts Adjust and registers a process lifecycle observer. The static context has to be set
 * before initRealm, because Realm.init reads it through getAppContext. onTrimMemory frees cached
 * images under memory pressure, and above the UI-hidden level it also frees cached fonts.
 */
package com.evvaza.android.application;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.LifecycleObserver;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.evvaza.android.manager.LocaleHelper;
import com.evvaza.android.manager.SchemaMigration;
import com.evvaza.android.mvp.interactor.TwitterAuthInteractor;
import com.evvaza.android.utils.AppLifecycleObserver;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class WtnApplication extends Application implements LifecycleObserver {
    /**
     * Null until setAppContext is first called, which onCreate does before any other startup step.
     */
    private static Context appContext;

    private void initStartup() {
        TwitterAuthInteractor twitterAuth = new TwitterAuthInteractor();
        twitterAuth.reset();
    }

    public static Context getAppContext() {
        return WtnApplication.appContext;
    }

    private void initAdjust() {
        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");
        config.setLogLevel(LogLevel.SUPRESS);
        Adjust.onCreate(config);
        // Registered after Adjust.onCreate, so the first forwarded pause or resume reaches an SDK
        // that is already configured.
        registerActivityLifecycleCallbacks(new AdjustActivityCallbacks());
    }

    /** Forwards activity pause/resume to the Adjust SDK. */
    private static final class AdjustActivityCallbacks implements ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }
        @Override public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
    }

    private void initRealm() {
        // Reads the static context, so setAppContext in onCreate must run before this method.
        Realm.init(WtnApplication.getAppContext());

        // Once it is set as the default below, every later default Realm instance opens with
        // schema version 5 and these migration settings.
        RealmConfiguration config = new RealmConfiguration.Builder()
                           .schemaVersion(5L)
                           .deleteRealmIfMigrationNeeded()
                           .migration(new SchemaMigration())
                           .build();

        Realm.setDefaultConfiguration(config);
    }

    public static void setAppContext(Context mAppContext) {
        WtnApplication.appContext = mAppContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs from the raw base context before onCreate and before the locale wrapping, so
        // preferences are ready while the context is being wrapped.
        AppPreferences.init(base);
        Context context = LocaleHelper.wrapContext(base);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        WtnApplication.setAppContext(getApplicationContext());

        initStartup();
        initRealm();
        initAdjust();

        AppLifecycleObserver lifecycleObserver = new AppLifecycleObserver();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.logDebug(getClass().getSimpleName(), "MEMORY ERROR: OnTrimMemory level : " + level);
        // TRIM_MEMORY_UI_HIDDEN is 20. Levels 5, 10, 15 and 20 clear only the Glide cache, while a
        // higher level such as 40 (TRIM_MEMORY_BACKGROUND) also takes the else branch and clears
        // fonts.
        if (level <= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            AppUtils.clearGlideCache();
        } else {
            // Higher trim levels also release the cached fonts
            AppUtils.clearGlideCache();
            UiHelper.getFontProvider().clearCache();
        }

        super.onTrimMemory(level);
    }
}
