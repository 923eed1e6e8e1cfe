package com.evvaza.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.RuntimeEnvironment;

import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.models.CachedFavouriteChannels;
import com.evvaza.android.network.api.RetrofitProvider;
import com.evvaza.android.utils.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import server.StandInServer;

/**
 * Runs the app under Robolectric as Android would: a new process (startProcess), the launcher
 * intent from the manifest, then every activity the app itself starts, with the main looper and
 * the app's background threads given time to run.
 */
public final class AppRun {
    static {
        // Android has no content handlers: URLConnection.getContent() gives the connection's stream
        // (a desktop JVM gives an AWT image source for an image). It can be set once per JVM.
        try {
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // set by AppRun in another Robolectric sandbox of this JVM
        }
    }

    public final Application app = RuntimeEnvironment.getApplication();
    {
        // FileProvider keeps its roots per authority in a static cache: drop the previous test's
        // temporary directories, as a new process would.
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.core.content.FileProvider.class,
                "sCache", new java.util.HashMap<>());
        startProcess();
        // On Android an exception that reaches the main thread's handler (as Rx hands it one)
        // ends the app; here it fails the run at the next idle.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crash = error);
    }
    private Throwable crash;
    public Activity current;
    public final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    /**
     * What Android does when it starts the app's process and Robolectric leaves out: the framework
     * clock is the device's wall clock (Robolectric's starts in 1970; DateUtils reads it), the
     * process-wide singletons start empty, and the manifest's content providers are created
     * (the WorkManager and lifecycle-process initialisers, the FileProvider).
     */
    @SuppressWarnings("unchecked")
    private void startProcess() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "androidx.lifecycle.LifecycleDispatcher"), "sInitialized", new AtomicBoolean());
        Object owner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        LifecycleRegistry registry = ReflectionHelpers.getField(owner, "mRegistry");
        if (registry.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        CachedFavouriteChannels.favouriteChannelsIds.clear();
        AppConstants.errorScreenShown = false;
        try {
            for (ProviderInfo info : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(info.name)).create(info);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the stand-in server on a free port and points the app at it through its own
     * serverUrl setting, as the server switch does.
     */
    public StandInServer useServer() throws IOException {
        StandInServer backend = StandInServer.start(0);
        AppPreferences.setServerUrl(backend.baseUrl());
        RetrofitProvider.setRetrofitProvider(null);
        return backend;
    }

    /** Starts the activity the manifest names as the launcher. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            current = controller.get();
            idle(300);
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the background work run for about the given time. */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (crash != null) {
                throw new IllegalStateException("The app crashed", crash);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The next activity the app started, or null. */
    public Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Follows the activities the app starts, one after another, up to the given count. */
    public Activity follow(int max) {
        for (int i = 0; i < max; i++) {
            Intent next = nextStarted();
            if (next == null || next.getComponent() == null) {
                break;
            }
            start(next);
        }
        return current;
    }

    /** The visible texts of the current screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the current screen into a PNG file. */
    public File screenshot(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file;
    }
}
