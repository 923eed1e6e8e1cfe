package com.evvaza.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvaza.android.AppRun;
import com.evvaza.android.models.CachedFavouriteChannels;
import com.evvaza.android.models.request.favourite.Favourite;
import com.evvaza.android.mvp.interactor.FavouriteInteractor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.FavouriteUpdate;
import server.StandInServer;

/** The bookmark toggle sends add as POST and remove as DELETE, keeping the cached ids in step. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteInteractorTest {
    private final AppRun run = new AppRun();
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void addThenRemoveReachTheServer() throws Exception {
        server = run.useServer();
        Views.signIn(run, server, "512345673");
        CachedFavouriteChannels.favouriteChannelsIds.clear();
        Views views = new Views();
        FavouriteInteractor interactor = new FavouriteInteractor();
        interactor.attachView(views.of(FavouriteUpdate.ViewCallback.class));
        Favourite favourite = new Favourite();
        favourite.setServiceCenterId("1001");

        interactor.addFavourite(favourite);
        views.await(run, "onFavouriteRemoved"); // the interactor's success callback
        assertEquals("[1001]", server.users().get(0).get("favourites").toString());
        assertTrue(CachedFavouriteChannels.favouriteChannelsIds.contains(1001));

        views.calls.clear();
        interactor.removeFavourite(favourite);
        views.await(run, "onFavouriteRemoved");
        assertEquals("[]", server.users().get(0).get("favourites").toString());
        assertFalse(CachedFavouriteChannels.favouriteChannelsIds.contains(1001));
    }
}
