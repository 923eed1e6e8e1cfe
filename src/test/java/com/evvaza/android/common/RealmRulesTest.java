package com.evvaza.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.graphics.Bitmap;
import android.view.View;

import com.evvaza.android.AppRun;
import com.evvaza.android.flows.Errors.ErrorActivity;
import com.evvaza.android.flows.global.AppConstants.EvvazaCoachMarks;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.location.LastKnownLocation;
import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.models.ShownCoachMarks;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.models.response.categories.ServiceCenterTypes;
import com.evvaza.android.mvp.interactor.ProfilePhotoInteractor;
import com.evvaza.android.mvp.interactor.SectorsInteractor;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.UiHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.callbacks.ElectronicServices;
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

    @SuppressWarnings("unchecked")
    @Test
    public void sectorCacheIsRewrittenWithItsTypesAndQueriedByTheCodesFields() throws Exception {
        server = run.useServer();
        Views.signIn(run, server, "512345671");
        Views views = new Views();
        SectorsInteractor interactor = new SectorsInteractor(Realm.getDefaultInstance());
        interactor.attachView(views.of(ElectronicServices.ViewCallback.class));
        interactor.loadElectronicServices("en", 0, true);
        views.await(run, "onSectorsLoaded");
        views.calls.clear();
        interactor.loadElectronicServices("en", 0, true); // the second load replaces the first
        views.await(run, "onSectorsLoaded");
        List<Sector> served = (List<Sector>) views.lastArgs.get("onSectorsLoaded")[0];
        Sector first = served.get(0);

        Realm realm = Realm.getDefaultInstance();
        assertEquals(served.size(), realm.where(Sector.class).findAll().size());
        Sector stored = realm.where(Sector.class).equalTo("id", first.getId()).findFirst();
        assertEquals(first.getServiceCenterTypes().size(), stored.getServiceCenterTypes().size());
        List<ServiceCenterTypes> types = realm.where(ServiceCenterTypes.class).equalTo("sectorId", first.getId()).findAll();
        assertEquals(first.getServiceCenterTypes().size(), types.size());
        assertFalse(types.isEmpty());
        String title = types.get(0).getInfo().getTitle();
        assertNotNull(title);

        ServiceCenterTypes detached = realm.copyFromRealm(types.get(0)); // as MissingTouchPointFragment does
        detached.getInfo().setTitle("changed");
        assertEquals(title, realm.where(ServiceCenterTypes.class).equalTo("sectorId", first.getId()).findFirst().getInfo().getTitle());
        assertThrows(IllegalArgumentException.class, () -> realm.where(Sector.class).equalTo("sectorId", first.getId()));
        realm.close();
    }

    @Test
    public void signedInUserIsOneRowThatTransactionsChangeInPlace() throws Exception {
        server = run.useServer();
        Views.signIn(run, server, "512345672");
        Views.signIn(run, server, "512345672");
        Realm realm = Realm.getDefaultInstance();
        assertEquals(1, realm.where(UserInfo.class).findAll().size());

        Views views = new Views();
        ProfilePhotoInteractor upload = new ProfilePhotoInteractor();
        upload.attachView(views.of(ImageUpload.ViewCallback.class));
        upload.uploadImage2(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 6001);
        views.await(run, "onImageUploaded");
        String url = (String) views.lastArgs.get("onImageUploaded")[0];
        assertEquals(url, realm.where(UserInfo.class).equalTo("userId", AppPreferences.getUserResId()).findFirst().getPictureUrl());
        realm.close();
    }

    @Test
    public void lastKnownLocationIsOneStoredCopyUpdatedOnEachFix() {
        // LocationTracker saves its one shared LastKnownLocation with id 1 after every fix.
        LastKnownLocation shared = LastKnownLocation.getInstance();
        Realm realm = Realm.getDefaultInstance();
        for (double latitude : new double[]{24.71, 21.54}) {
            shared.setLatitude(latitude);
            shared.setId(1);
            RealmHelper.getInstance().removeObject(realm, shared);
        }
        shared.setLatitude(0); // the shared instance changes after it was saved

        assertEquals(1, realm.where(LastKnownLocation.class).findAll().size());
        assertEquals(21.54, realm.where(LastKnownLocation.class).findFirst().getLatitude(), 1e-9);
        realm.close();
    }

    @Test
    public void coachMarkIsShownOnceUntilTheMarksAreReset() {
        BaseActivity activity = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        View anchor = activity.getWindow().getDecorView();
        assertNotNull(UiHelper.createCoachMark(EvvazaCoachMarks.CHANGE_SECTOR, activity, anchor, null));
        UiHelper.showCoachMarkDelayed(EvvazaCoachMarks.CHANGE_SECTOR,
                UiHelper.createCoachMark(EvvazaCoachMarks.CHANGE_SECTOR, activity, anchor, null), activity, 0);
        run.idle(200);
        assertNull(UiHelper.createCoachMark(EvvazaCoachMarks.CHANGE_SECTOR, activity, anchor, null));
        assertNotNull(UiHelper.createCoachMark(EvvazaCoachMarks.SHARE_TOUCH_POINT, activity, anchor, null));

        RealmHelper.getInstance().deleteAllOfClass(Realm.getDefaultInstance(), ShownCoachMarks.class); // Settings' reset
        assertNotNull(UiHelper.createCoachMark(EvvazaCoachMarks.CHANGE_SECTOR, activity, anchor, null));
    }
}
