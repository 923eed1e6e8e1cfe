/*
 * Checks that signing the same number in twice leaves one UserInfo row, and that a profile photo
 * upload writes its URL into that row; the server is stopped after the test when one was started.
 */
package com.evvaza.android.common;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.evvaza.android.AppRun;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.mvp.interactor.ProfilePhotoInteractor;
import com.evvaza.android.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.callbacks.ImageUpload;
import io.realm.Realm;
import server.StandInServer;

/** The Realm replacement's rules, as the app's own callers rely on them. */
@RunWith(RobolectricTestRunner.class)
public class RealmRulesTest {
    private final AppRun run = new AppRun();
    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void signedInUserIsOneRowThatTransactionsChangeInPlace() throws Exception {
        server = run.useServer();
        // The second sign-in of the same number must update the stored user, not add a row.
        Views.signIn(run, server, "512345672");
        Views.signIn(run, server, "512345672");
        Realm realm = Realm.getDefaultInstance();
        assertEquals(1, realm.where(UserInfo.class).findAll().size());

        Views views = new Views();
        ProfilePhotoInteractor upload = new ProfilePhotoInteractor();
        upload.attachView(views.of(ImageUpload.ViewCallback.class));
        upload.uploadImage2(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 6001);
        views.await(run, "onImageUploaded");
        // lastArgs keeps only the latest arguments per method name; the first argument of
        // onImageUploaded is the URL the upload reported.
        String url = (String) views.lastArgs.get("onImageUploaded")[0];
        // The Realm instance opened before the upload must already see the new URL.
        assertEquals(url, realm.where(UserInfo.class).equalTo("userId", AppPreferences.getUserResId()).findFirst().getPictureUrl());
        realm.close();
    }
}
