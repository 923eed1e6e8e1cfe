package com.evvaza.android;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Retrofit's platform on the emulated device. Retrofit picks its Android platform only when the
 * VM is Dalvik, so under Robolectric the callbacks of an enqueued Call would run on OkHttp's
 * thread; on a device they run on the main thread, as here.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
