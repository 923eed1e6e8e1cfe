package com.evvaza.android.missing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.Errors.ErrorActivity;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.global.BaseFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

/** Adding a missing touch point (Done rules, photo upload, save, success) and editing a pending one; an error answer opens the error screen. */
@RunWith(RobolectricTestRunner.class)
public class MissingTouchPointFormTest {

    @Test
    public void addOneThenEditIt() throws Exception {
        AppRun run = new AppRun();
        StandInServer backend = run.useServer();
        // Signing in comes before the app is launched in myTouchPoints, so home opens for this
        // user.
        String token = Missing.login(backend, "512340002");
        // Fine location is granted to the app before home and the form open.
        shadowOf(run.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CategoryActivity home = Missing.myTouchPoints(run);
        // The add button is on the "my touch points" screen that myTouchPoints left open.
        home.findViewById(R.id.btn_add_missing_touchpoint).performClick();
        run.idle(500);
        // Kept as a BaseFragment so pickLocation can call its listener directly.
        BaseFragment form = (BaseFragment) home.getSupportFragmentManager().findFragmentByTag("add_missing_touch_point");
        View v = form.getView();
        TextView name = v.findViewById(R.id.edt_name_MTP), done = v.findViewById(R.id.btn_done_MTP);
        // A new entry shows no delete action; the edit test checks that an existing one does.
        assertEquals(View.GONE, v.findViewById(R.id.txt_delete_location_MTP).getVisibility());

        name.setText("Cafe Riyadh");
        pickLocation(run, home, form, v);
        pickGalleryPhoto(run, home, v);
        // With name, location and photo set, Done stays off until a type is chosen.
        assertFalse(done.isEnabled());
        // The searchable spinner lists types in rv_serviceType; its first row is picked, which the
        // saved record shows as type "11".
        v.findViewById(R.id.SearchableSpinner).performClick();
        run.idle(200);
        ((RecyclerView) v.findViewById(R.id.rv_serviceType)).getChildAt(0).performClick();
        assertTrue("choosing the type last enables Done", done.isEnabled());
        // Spaces around a short word turn Done off again, so the name is rechecked on each text
        // change, not only when the type is picked.
        name.setText(" Caf ");
        assertFalse(done.isEnabled());
        name.setText("Cafe Riyadh");
        assertTrue(done.isEnabled());

        // The long wait covers the photo upload and the save before the success text is looked
        // for.
        done.performClick();
        run.idle(2000);
        assertTrue(run.texts().contains(run.app.getString(R.string.add_missing_service_center_success)));
        // The server holds only this entry, so get(0) is the one just saved.
        JsonObject saved = Missing.mine(backend, token).get(0).getAsJsonObject();
        assertEquals("Cafe Riyadh", saved.get("name").getAsString());
        // The address and latitude are the values pickLocation handed the form, which shows they
        // reach the saved record.
        assertEquals("Olaya St, Riyadh", saved.get("address").getAsString());
        assertEquals(24.69, saved.get("latitude").getAsDouble(), 1e-9);
        assertEquals("11", saved.get("serviceCenterTypeId").getAsString());
        String photo = saved.get("imageUrl").getAsString();
        // The image URL lies under the server's images path, which is the base URL with "api/"
        // replaced by "images/", so the photo was uploaded before the save.
        assertTrue(photo.startsWith(backend.baseUrl().replace("api/", "images/")));

        // Closing the form returns to the list, where the saved entry is now first in the pending
        // tab.
        home.findViewById(R.id.close).performClick();
        run.idle(500);
        v = Missing.openFirstPending(run, home);
        ((TextView) v.findViewById(R.id.edt_name_MTP)).setText("Cafe Olaya");
        v.findViewById(R.id.btn_done_MTP).performClick();
        run.idle(3000);
        assertTrue(run.texts().contains(run.app.getString(R.string.update_missing_Service_center_success)));
        saved = Missing.mine(backend, token).get(0).getAsJsonObject();
        assertEquals("Cafe Olaya", saved.get("name").getAsString());
        // The update carries a new image URL even though the photo was not changed, so the edit
        // re-uploads the kept photo.
        assertNotEquals("the kept photo is uploaded again", photo, saved.get("imageUrl").getAsString());
        backend.stop();
    }

    @Test
    public void editPendingOneWithoutPhoto() throws Exception {
        AppRun run = new AppRun();
        StandInServer backend = run.useServer();
        String token = Missing.login(backend, "512340003");
        // Seeded through the server, so this entry has no photo; its id is kept to change its
        // status later.
        String id = Missing.create(backend, token, "Old name");
        // The list is opened after seeding, so the pending tab loads with this entry first.
        View v = Missing.openFirstPending(run, Missing.myTouchPoints(run));
        TextView done = v.findViewById(R.id.btn_done_MTP);
        assertEquals("Old name", ((TextView) v.findViewById(R.id.edt_name_MTP)).getText().toString());
        // In edit mode the delete action is shown.
        assertEquals(View.VISIBLE, v.findViewById(R.id.txt_delete_location_MTP).getVisibility());
        // An untouched entry starts with Done enabled even without a photo.
        assertTrue(done.isEnabled());
        ((TextView) v.findViewById(R.id.edt_name_MTP)).setText("New name");
        // After any edit, the missing photo turns Done off.
        assertFalse("once edited, an entry without a photo cannot be updated", done.isEnabled());

        backend.setMissingStatus(id, "APPROVED"); // reviewed meanwhile: its delete answers 400
        // Delete asks for confirmation in an AlertDialog; its positive button confirms.
        v.findViewById(R.id.txt_delete_location_MTP).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.idle(1500);
        // The activity started next must be ErrorActivity, showing the unexpected-error text.
        Activity error = run.follow(1);
        assertEquals(ErrorActivity.class, error.getClass());
        assertEquals(error.getString(R.string.unexpected_error), ((TextView) error.findViewById(R.id.text)).getText().toString());
        backend.stop();
    }

    /**
     * The map picker opens from the map box; its map needs the Play-services host, so its Done is
     * played here as the picker does it: back to the form, which gets "address" and "lat_lng".
     */
    private static void pickLocation(AppRun run, CategoryActivity home, BaseFragment form, View v) {
        // Tapping the map box pushes the fragment tagged "add_missing_map", which the next check
        // confirms.
        v.findViewById(R.id.framelayout_mtp).performClick();
        run.idle(500);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("add_missing_map") != null);
        // The address and "lat_lng" set here become the address and latitude asserted on the saved
        // record.
        Bundle args = new Bundle();
        args.putString("address", "Olaya St, Riyadh");
        args.putParcelable("lat_lng", new LatLng(24.69, 46.68));
        // The map is popped first; then the form gets the arguments, and its listener's onFinished
        // is called, as the picker's Done does.
        home.onBackPressed();
        form.setArguments(args);
        form.listener.onFinished();
        run.idle(300);
    }

    /** Photo from the gallery: the storage permission is granted, the picker returns a file, the crop returns OK. */
    private static void pickGalleryPhoto(AppRun run, CategoryActivity home, View v) throws Exception {
        // A real 40 by 30 JPEG at quality 90 is written to external storage, so the Uri returned
        // by the picker points to a readable image.
        File photo = new File(Environment.getExternalStorageDirectory(), "shop.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Tapping the photo box opens a bottom-sheet dialog, whose gallery entry is tapped next.
        v.findViewById(R.id.img_uploading_touch_point).performClick();
        run.idle(300);
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.txt_bottom_sheet_gallery).performClick();
        run.idle(300);
        // The shadow of home records the permission requests and the activities started for a
        // result.
        ShadowActivity shadow = shadowOf(home);
        // The last request is granted in the app's shadow and then answered by calling
        // onRequestPermissionsResult with the same code, because Robolectric does not deliver that
        // callback by itself.
        ShadowActivity.PermissionsRequest ask = shadow.getLastRequestedPermission();
        shadowOf(run.app).grantPermissions(ask.requestedPermissions);
        home.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The gallery pick is the next activity started for a result; its answer carries a file
        // Uri to the photo.
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        run.idle(300);
        // The picked photo makes the app start the crop action, which is checked by its action
        // string and answered OK with an empty intent.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        run.idle(300);
    }
}
