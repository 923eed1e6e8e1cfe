package com.evvaza.android.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.evvaza.android.AppRun;
import com.evvaza.android.mvp.interactor.SectorsInteractor;
import com.evvaza.android.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.ElectronicServices;
import io.realm.Realm;
import server.StandInServer;

/** A signed-in user's call answered 401 is retried once the app's refresh path has new tokens. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    private final AppRun run = new AppRun();
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndTheCallRetried() throws Exception {
        server = run.useServer();
        Views.signIn(run, server, "512345678");
        String access = AppPreferences.getSessionToken(), refresh = AppPreferences.getTempSessionToken();

        server.expireAccessTokens();
        Views views = new Views();
        SectorsInteractor sectors = new SectorsInteractor(Realm.getDefaultInstance());
        sectors.attachView(views.of(ElectronicServices.ViewCallback.class));
        sectors.loadElectronicServices("en", 0, true);
        views.await(run, "onSectorsLoaded [");
        assertFalse(views.calls.toString(), views.called("showSessionExpired"));
        assertNotEquals(access, AppPreferences.getSessionToken());
        assertNotEquals(refresh, AppPreferences.getTempSessionToken());
        assertFalse(AppPreferences.isAccessTokenRefresh());
    }
}
