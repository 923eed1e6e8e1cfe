/*
 * Drives the profile edit screens end to end. Each test signs a user in through Session, seeds the
 * profile on the server, opens an edit screen, changes fields through the real views, submits, and
 * then reads the server's copy of the user. The photo tests feed pictures back through shadowed
 * activity results, either gallery then crop screen or camera permission, capture and crop action,
 * and decode the uploaded base64 to check its size. Other tests cover the stored nationality being
 * preselected, a bad email or an unchanged form being refused, a nationality chosen where none was
 * stored, and a future birth date. The helpers open the image source sheet, lay out the
 * nationality list so its rows exist, and read or set text fields.
 */
package com.evvaza.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvaza.android.AppRun;
import com.evvaza.android.R;
import com.evvaza.android.flows.categories.CategoryActivity;
import com.evvaza.android.flows.editprofile.EditProfileActivity;
import com.evvaza.android.flows.editprofile.EditProfileFragment;
import com.evvaza.android.flows.editprofile.ImagePickerBottomSheet;
import com.evvaza.android.flows.profile.ShowProfileActivity;
import com.evvaza.android.manager.Navigator;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Base64;
import java.util.Calendar;

import javax.imageio.ImageIO;

/** Editing the profile (the profile tab's edit screen and the older one from the profile screen). */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void editsEveryFieldWithCroppedGalleryPhotoAndProfileFollows() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551230001");
        // The arguments are first name, last name, email, birth date-time, gender and nationality
        // id.
        s.profile("Sara", "Ali", "sara@example.com", "03/15/1990 02:30:00 PM", "1", "1");
        CategoryActivity home = s.home(run);
        EditProfileFragment edit = Session.openEditProfile(run, home);
        assertEquals("Sara", field(home, R.id.edt_firstname_eprofile));
        // Only the date part of the stored date-time appears in the birth field.
        assertEquals("03/15/1990", field(home, R.id.edt_dob_pedit));

        field(home, R.id.edt_firstname_eprofile, "Sarah");
        field(home, R.id.edt_email_eprofile, "sarah@example.org");
        home.findViewById(R.id.radio_male_eprofile).performClick();
        home.findViewById(R.id.SearchableSpinner).performClick();
        // Row 1 is later sent as nationalityId "2", so in these tests a row index and its id
        // differ by one.
        nationalityRow(home, 1).performClick(); // Egyptian
        home.findViewById(R.id.edt_dob_pedit).performClick();
        // The date field opens a DatePickerDialog, and idling lets it show before it is fetched as
        // the latest dialog.
        run.idle(300);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in updateDate, so month 4 is sent as 05 in the birthDay string
        // checked below.
        picker.updateDate(1991, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // gallery photo (100x80), cropped by the crop screen's default window to 80x64
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // With the media permission already granted, choosing the gallery starts the picker for a
        // result at once, and the next line takes that intent.
        pickSource(run, edit, R.id.txt_bottom_sheet_gallery);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        File photo = Session.photo(new File(run.app.getCacheDir(), "photo.png"), 100, 80);
        // The picked result carries a file Uri to the generated PNG, and the app answers by
        // starting the crop screen.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        run.idle(300);
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        // The crop activity is built from the app's own crop intent and set up for real, so its
        // result code and intent are what the app would receive.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Session.click finds the view showing "Crop" and clicks it, or its nearest parent that
        // has a click listener.
        Session.click(cropper.getWindow().getDecorView(), "Crop");
        shadowOf(home).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        run.idle(500);
        home.findViewById(R.id.txt_submit_btn_eprofile).performClick();
        // The long idle leaves time for the update request and the return to the profile tab to
        // finish.
        run.idle(2500);

        JsonObject user = s.user();
        assertEquals("Sarah", user.get("firstName").getAsString());
        assertEquals("sarah@example.org", user.get("email").getAsString());
        // Clicking the male radio turned the stored "1" into "0".
        assertEquals("0", user.get("gender").getAsString());
        assertEquals("2", user.get("nationalityId").getAsString());
        assertTrue(user.get("birthDay").getAsString().startsWith("05/20/1991"));
        // profilePic comes back as base64 image bytes, and decoding it proves the crop's 80x64
        // size reached the server.
        BufferedImage uploaded = image(user.get("profilePic").getAsString());
        assertEquals(80, uploaded.getWidth());
        assertEquals(64, uploaded.getHeight());
        assertEquals(home.getString(R.string.profile_update_success), ShadowToast.getTextOfLatestToast());
        assertTrue(run.texts().contains("Sarah Ali")); // back on the profile tab
        assertTrue(run.texts().contains("sarah@example.org"));
    }

    @Test
    public void cameraPhotoAfterPermissionGrantIsCroppedAndSent() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551230002");
        s.profile("Omar", "Saleh", "omar@example.com", "01/02/1985 10:00:00 AM", "0", "1");
        CategoryActivity home = s.home(run);
        EditProfileFragment edit = Session.openEditProfile(run, home);
        // Registers an activity for ACTION_IMAGE_CAPTURE, so the capture intent resolves to
        // something under Robolectric.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(run.app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        pickSource(run, edit, R.id.txt_bottom_sheet_camera);
        // The camera choice requests permissions, and the test grants exactly the ones asked for.
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        shadowOf(run.app).grantPermissions(asked);
        // 2001 is passed as the request code the app's handler reacts to. The three grant results
        // assume that three permissions were asked for.
        home.onRequestPermissionsResult(2001, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent capture = shadowOf(home).getNextStartedActivityForResult().intent;
        // The app put its output Uri in EXTRA_OUTPUT, and write() places a 120x90 PNG where that
        // Uri points, acting as the camera.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(run, output, 120, 90); // the camera app's photo
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        write(run, output, 60, 60); // the crop app writes its square back to the same Uri
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent());
        run.idle(300);
        home.findViewById(R.id.txt_submit_btn_eprofile).performClick();
        run.idle(2500);

        // Only the width is checked: 60 comes from the square the crop step wrote, not from the
        // 120-wide capture.
        assertEquals(60, image(s.user().get("profilePic").getAsString()).getWidth());
    }

    @Test
    public void olderEditScreenFromProfileScreenSavesAndProfileFollows() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551230003");
        s.profile("Sara", "Ali", "sara@example.com", "03/15/1990 02:30:00 PM", "1", "3");
        // Opens the profile screen asking for its bookmarks tab.
        Navigator.getInstance().openShowProfile(s.home(run), "bookmarks");
        ShowProfileActivity profile = (ShowProfileActivity) run.follow(1);
        // Keeps the profile screen's controller so it can be paused and resumed later, as happens
        // when the user comes back from the edit screen.
        ActivityController<?> profileScreen = run.controllers.get(run.controllers.size() - 1);
        run.idle(1500);
        profile.findViewById(R.id.txt_edit_pshow).performClick();
        Activity edit = run.follow(1);
        assertEquals(EditProfileActivity.class, edit.getClass());
        assertEquals("Ali", field(edit, R.id.edt_lastname_eprofile));

        field(edit, R.id.edt_lastname_eprofile, "Hassan");
        edit.findViewById(R.id.txt_submit_btn_eprofile).performClick();
        run.idle(2500);
        assertEquals("Hassan", s.user().get("lastName").getAsString());
        // Nationality "3" survives even though the form never touched it.
        assertEquals("3", s.user().get("nationalityId").getAsString());
        // A successful save finishes the older edit activity.
        assertTrue(edit.isFinishing());
        // Pausing and resuming makes the profile screen show the saved last name in its name line.
        profileScreen.pause().resume();
        assertEquals("Sara Hassan", ((TextView) profile.findViewById(R.id.txt_name_pshow)).getText().toString());
    }

    @Test
    public void storedNationalityIsCheckedAndBadOrUnchangedFormIsNotSent() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551230004");
        s.profile("Sara", "Ali", "sara@example.com", "03/15/1990 02:30:00 PM", "1", "3");
        CategoryActivity home = s.home(run);
        Session.openEditProfile(run, home);
        home.findViewById(R.id.SearchableSpinner).performClick();
        run.idle(300);
        assertTrue(nationalityRow(home, 2).isChecked()); // Jordanian, not the first row
        assertTrue(!nationalityRow(home, 0).isChecked());

        // An address without an @ is refused with incorrect_email.
        field(home, R.id.edt_email_eprofile, "sara.example.com");
        home.findViewById(R.id.txt_submit_btn_eprofile).performClick();
        run.idle(1000);
        assertEquals(home.getString(R.string.incorrect_email), ShadowToast.getTextOfLatestToast());
        // Putting the original email back leaves the form equal to the stored profile, which gives
        // error_profile_upto_date instead of a save.
        field(home, R.id.edt_email_eprofile, "sara@example.com");
        home.findViewById(R.id.txt_submit_btn_eprofile).performClick();
        run.idle(1000);
        assertEquals(home.getString(R.string.error_profile_upto_date), ShadowToast.getTextOfLatestToast());
        // The server's email is unchanged, so neither attempt was saved.
        assertEquals("sara@example.com", s.user().get("email").getAsString());
    }

    @Test
    public void nationalityChosenForProfileWithoutOneIsSent() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551230005");
        // The empty nationality id means the profile has none stored.
        s.profile("Sara", "Ali", "sara@example.com", "03/15/1990 02:30:00 PM", "1", "");
        CategoryActivity home = s.home(run);
        Session.openEditProfile(run, home);
        home.findViewById(R.id.SearchableSpinner).performClick();
        nationalityRow(home, 1).performClick();
        home.findViewById(R.id.txt_submit_btn_eprofile).performClick();
        run.idle(2500);
        // Row 1 maps to id "2", the same as in the first test.
        assertEquals("2", s.user().get("nationalityId").getAsString());
    }

    @Test
    public void futureBirthDateIsRefused() throws Exception {
        AppRun run = new AppRun();
        Session s = new Session(run, "0551230006");
        s.profile("Sara", "Ali", "sara@example.com", "03/15/1990 02:30:00 PM", "1", "1");
        CategoryActivity home = s.home(run);
        EditProfileFragment edit = Session.openEditProfile(run, home);
        // Calls the fragment's date listener directly with a date in the next year, skipping the
        // dialog. The refused date leaves the field empty.
        edit.onDateSet(null, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        assertEquals("", field(home, R.id.edt_dob_pedit));
        assertEquals(home.getString(R.string.error_future_date), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the avatar to show ImagePickerBottomSheet in the fragment's child manager, then taps
     * the given source row in its dialog. Each idle lets the sheet appear and the tapped action
     * run.
     */
    private static void pickSource(AppRun run, EditProfileFragment edit, int source) {
        edit.requireView().findViewById(R.id.img_user_img_eprofile).performClick();
        run.idle(300);
        DialogFragment sheet = (DialogFragment) edit.getChildFragmentManager().findFragmentByTag(ImagePickerBottomSheet.BOTTOM_SHEET_TAG);
        assertNotNull(sheet);
        sheet.getDialog().findViewById(source).performClick();
        run.idle(300);
    }

    private static RadioButton nationalityRow(Activity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.rv_nationality);
        // RecyclerView creates child views only during layout, so it is measured and laid out in a
        // tall box so that the requested row exists for getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(row).findViewById(R.id.radio_nationality_list_item);
    }

    /** Writes a photo where the FileProvider Uri points (the app's external files, "external_files" path). */
    private static void write(AppRun run, Uri uri, int width, int height) throws IOException {
        // The Uri must carry the app's ".provider" authority, and its last path segment is used as
        // the file name in the external files directory.
        assertEquals(run.app.getPackageName() + ".provider", uri.getAuthority());
        Session.photo(new File(run.app.getExternalFilesDir(null), uri.getLastPathSegment()), width, height);
    }

    private static BufferedImage image(String base64) throws IOException {
        // Decodes the base64 and reads the bytes with ImageIO, which returns null if no reader
        // recognises them.
        return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }

    /**
     * Reads an EditText's text; the three-argument overload sets it.
     */
    private static String field(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void field(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
