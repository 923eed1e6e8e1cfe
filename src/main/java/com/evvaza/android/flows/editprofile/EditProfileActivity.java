/*
 * Runs the edit-profile screen: the form is filled from the UserProfile stored in Realm for the
 * current user id, and edits to names, email, birth date, gender and photo are gathered into an
 * UpdateProfileRequest that the presenter sends. A camera photo goes through request 2003 and then
 * crop 1002. A gallery photo goes through request 1000, is copied to a temporary file, and then
 * goes through crop 1001. Each photo path ends by decoding the image with rotation applied,
 * Base64-encoding it and setting pictureChanged. Missing runtime permissions are requested under
 * codes 2001 and 2002, and the pick resumes in onRequestPermissionsResult. The Realm opened in
 * onCreate must be open when findViews calls loadProfile, and both Realm and presenter are
 * released in onDestroy.
 */
package com.evvaza.android.flows.editprofile;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputLayout;
import com.evvaza.android.R;
import com.evvaza.android.flows.global.Permissions;
import com.evvaza.android.flows.global.ToolbarActivity;
import com.evvaza.android.models.request.UpdateProfileRequest;
import com.evvaza.android.models.newwataniresponses.entities.UserProfile;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.BitmapUtils;
import com.evvaza.android.utils.ImageLoader;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;
import com.evvaza.android.utils.UriPathResolver;

import app.callbacks.ImageUpload;
import app.callbacks.ProfileUpdate;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashSet;

import org.json.JSONObject;

import views.BaseView;

/**
 * Edits the signed-in user's profile. It fills the form from the stored UserProfile and lets the user
 * take or pick a photo. The photo is cropped to a square, and the whole form is sent through the
 * presenter.
 */
public class EditProfileActivity extends ToolbarActivity implements DatePickerDialog.OnDateSetListener, BaseView, ImagePickerBottomSheet.ImageSourceListener, ImageUpload.ViewCallback,
        ProfileUpdate.ViewCallback, ToolbarActivity.ToolbarCallback {
    /**
     * Tag used for log lines, for the date picker fragment and as the key of the loading dialog.
     */
    private static final String TAG5 = EditProfileActivity.class.getSimpleName();
    /**
     * Facebook read permission asked for, together with public_profile, in loginWithFacebook.
     */
    private static final String EMAIL_PERMISSION = "email";
    /**
     * Base64 of the newly chosen picture. It stays empty when no new picture was chosen, and
     * submitProfile sends it only when one was.
     */
    private String encodedPicture = "";
    private View submitButton;
    private ImageView profileImageView;
    private LoginButton loginButton;
    private CallbackManager callbackManager;
    private UserProfile userInfo;
    /**
     * Assigned only in fillGenderAndPhoto, where it becomes Integer.MIN_VALUE when the stored
     * nationality is empty; submitProfile takes the nationality from userInfo instead.
     */
    private int nationalityId;
    /**
     * Path of the image now in use: the camera URI path, the gallery copy, the cropped file or the
     * Facebook picture address; submitProfile attaches it as a File when the picture changed.
     */
    private String imagePath;
    /**
     * Set by every path that shows a new picture; hasChanges treats it as a change and
     * submitProfile sends encodedPicture only when it is true.
     */
    private boolean pictureChanged;
    private RadioButton maleRadioButton;
    private RadioButton femaleRadioButton;
    private RadioGroup genderRadioGroup;
    /**
     * Radio id checked when the profile was loaded, or Integer.MIN_VALUE when no gender was
     * stored; with no stored gender the preselected male button never equals it, so hasChanges
     * always reports a change.
     */
    private int selectedGenderId;
    private EditText emailEditText;
    private EditText firstNameEditText;
    private EditText lastNameEditText;
    private EditText dobEditText;
    /**
     * Birth date in milliseconds; 0 means no date, which loadProfile shows as an empty field.
     */
    private long dobMillis;
    private EditProfilePresenter presenter;
    private Realm realm;
    private Bitmap selectedBitmap;
    /**
     * Gallery copy that the cropper writes into; onImageUploaded deletes it.
     */
    private File tempImageFile;
    /**
     * Content URI handed to the camera or cropper and read back in onActivityResult for cases 2003
     * and 1002.
     */
    private Uri imageUri;

    private TextInputLayout firstNameLayout;
    private TextInputLayout lastNameLayout;
    private TextInputLayout dobLayout;
    private TextInputLayout emailLayout;

    /**
     * Asks an external cropper for a square 600x600 crop of the camera photo, written back to the
     * same URI and reported as request 1002. If no activity handles the crop action, the uncropped
     * photo is shown instead. It is looked up by the last segment of the URI path inside
     * getExternalFilesDir(null); a path ending "/IMG_1.jpg", for example, becomes that file name
     * in the app's external files directory.
     */
    private void cropImageUri() {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            // Read and write access is granted to the camera package directly as well as through
            // the intent flags below.
            grantUriPermission("com.android.camera",
                    imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.setDataAndType(imageUri, "image/*");

            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 600);
            cropIntent.putExtra("outputY", 600);


            cropIntent.putExtra("return-data", true);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(cropIntent, 1002);
        } catch (ActivityNotFoundException anfe) {
            Logger.logError(TAG5, anfe.getMessage());
            File f = new File(getExternalFilesDir(null), imageUri.getPath().substring(imageUri.getPath().lastIndexOf('/')));
            if (f.exists()) {
                showImageFile(f);
            }
        }
    }

    /**
     * Crops the gallery copy. The file is shared through the "com.evvaza.android.provider"
     * authority so the cropper receives a content URI, and the result comes back as request 1001.
     */
    private void cropImageFile(File imageFile) {
        Logger.logDebug(TAG5, imageFile.getName() + " " + imageFile.getPath());
        // The grant is for a file URI, while the intent itself carries the content URI built
        // below.
        grantUriPermission("com.android.camera",
                Uri.fromFile(imageFile),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            Uri contentUri = FileProvider.getUriForFile(this, "com.evvaza.android.provider", imageFile);
            cropIntent.setDataAndType(contentUri, "image/*");

            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 600);
            cropIntent.putExtra("outputY", 600);
            // With return-data false the result is left to EXTRA_OUTPUT, so case 1001 reads the
            // cropped image from tempImageFile rather than from the returned intent.
            cropIntent.putExtra("return-data", false);


            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            // imageUri now names the gallery copy and replaces any earlier camera URI.
            imageUri = contentUri;
            startActivityForResult(cropIntent, 1001);
        } catch (ActivityNotFoundException ex) {
            Logger.logError(TAG5, ex.getMessage());
            // Without a cropper the uncropped copy is shown and encoded as it is.
            showImageFile(imageFile);
        }
    }

    /**
     * Keeps the Base64 form for submitProfile; callers pass only bitmaps that decoded to non-null.
     */
    private void encodePicture(Bitmap bitmap) {
        encodedPicture = AppUtils.encodeBitmapBase64(bitmap);
    }

    /**
     * Returns false, after showing the "up to date" message, only when names, email, birth date
     * and gender all match the loaded profile and no new picture was chosen. Birth date is
     * compared as an exact millisecond value, including whatever time of day onDateSet left in
     * dobMillis.
     */
    private boolean hasChanges() {
        // An empty field counts as unchanged when no email is stored; an empty field against a
        // stored "" also matches through equals.
        final boolean emailUnChanged = (UiHelper.getTrimmedText(emailEditText).isEmpty()
                && userInfo.getEmail() == null) || UiHelper.getTrimmedText(emailEditText).equals(userInfo.getEmail());
        final boolean nameUnchanged = UiHelper.getTrimmedText(firstNameEditText).equals(userInfo.getFirstName())
                && UiHelper.getTrimmedText(lastNameEditText).equals(userInfo.getLastName());
        final boolean dobUnChanged = dobMillis == userInfo.getBirthDay(userInfo.getBirthDate());
        final boolean genderUnChanged = genderRadioGroup.getCheckedRadioButtonId() == selectedGenderId;

        if (nameUnchanged
                && emailUnChanged
                && dobUnChanged
                && genderUnChanged
                && !pictureChanged) {
            showMessage(AppUtils.getString2(R.string.error_profile_upto_date));
            return false;
        }

        return true;
    }

    /**
     * Null or empty input returns false before the pattern is tried.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * The chosen date comes back through onDateSet, since this activity is the listener.
     */
    private void showDatePicker() {
        DatePickerFragment datePicker = DatePickerFragment.newInstance(101, 0L);
        datePicker.setOnDateSetListener(this);
        datePicker.show(getSupportFragmentManager(), TAG5);
    }

    /**
     * Picks a single local image through a chooser; the result returns as request 1000.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                1000);
    }

    /**
     * Used when no cropper is available: shows the file, decodes it with rotation applied and
     * marks the picture as changed. pictureChanged is set even if decoding returns null, and
     * encodedPicture then keeps its earlier value. A missing file only shows the invalid-image
     * message.
     */
    private void showImageFile(File imageFile) {
        if (imageFile.exists()) {
            ImageLoader.loadUrlImage(profileImageView, imageFile.getPath(), R.drawable.bullet_placeholder);
            selectedBitmap = BitmapUtils.loadRotatedBitmap(EditProfileActivity.this, Uri.fromFile(imageFile).toString());
            pictureChanged = true;
            if (selectedBitmap != null) {
                encodePicture(selectedBitmap);
            }
        } else {
            showMessage(AppUtils.getString2(R.string.msg_invalid_image));
        }
    }

    /**
     * Stored gender "1", in any case, checks female; anything else checks male. For example, ""
     * checks male and sets selectedGenderId to Integer.MIN_VALUE, while "0" checks male and stores
     * the male button's id.
     */
    private void fillGenderAndPhoto() {
        if (!TextUtils.isEmpty(userInfo.getGender())
                && userInfo.getGender().equalsIgnoreCase("1")) {
            femaleRadioButton.setChecked(true);
            selectedGenderId = femaleRadioButton.getId();
        } else {
            maleRadioButton.setChecked(true);
            if (TextUtils.isEmpty(userInfo.getGender())) {
                selectedGenderId = Integer.MIN_VALUE;
            } else
                selectedGenderId = maleRadioButton.getId();
        }
        // Taken together, the condition holds exactly when the stored nationality is empty.
        if ((TextUtils.isEmpty(userInfo.getExtractedNationality())
                || !userInfo.getExtractedNationality().equalsIgnoreCase("SAUDI"))
                && TextUtils.isEmpty(userInfo.getExtractedNationality())) {
            nationalityId = Integer.MIN_VALUE;
        }
        if (!TextUtils.isEmpty(userInfo.getProfilePic())) {
            ImageLoader.loadBase64Image(profileImageView, userInfo.getProfilePic(), R.drawable.bullet_placeholder);
        }
    }

    /**
     * Launches capture only when a camera app resolves and an image file could be created;
     * otherwise it returns without a message. The photo goes to a content URI under the package
     * name plus ".provider", which imageUri keeps for case 2003.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = AppUtils.createImageFile(this);
            } catch (Exception ex) {
                Logger.logError(TAG5, ex.getMessage());
            }
            if (photoFile != null) {
                Uri photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile);
                imageUri = photoUri;
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, 2003);
            }
        }
    }

    /**
     * hasChanges runs first, so an unchanged form shows its message before any email check. An
     * empty email is accepted; a non-empty one that fails the pattern shows a toast and nothing is
     * sent.
     */
    private void validateAndSubmit() {
        if (hasChanges()) {
            if (!TextUtils.isEmpty(UiHelper.getTrimmedText(emailEditText))
                    && !isValidEmail(UiHelper.getTrimmedText(emailEditText))) {
                UiHelper.showToast(getString(R.string.incorrect_email));
            } else {
                submitProfile();
            }
        }
    }

    /**
     * Looks up the profile whose id equals the stored user id parsed as an Integer, copies its
     * fields into the form and moves each cursor to the end of its text. A birth date of 0 shows
     * as an empty field. dobMillis takes the stored value so hasChanges can compare against it.
     */
    private void loadProfile() {
        userInfo = realm.where(UserProfile.class).equalTo("id", Integer.valueOf(AppPreferences.getUserResId())).findFirst();

        firstNameEditText.setText(TextUtils.isEmpty(userInfo.getFirstName()) ? "" : userInfo.getFirstName());
        firstNameEditText.setSelection(firstNameEditText.getText().toString().length());
        lastNameEditText.setText(TextUtils.isEmpty(userInfo.getLastName()) ? "" : userInfo.getLastName());
        lastNameEditText.setSelection(lastNameEditText.getText().toString().length());
        emailEditText.setText(TextUtils.isEmpty(userInfo.getEmail()) ? "" : userInfo.getEmail());
        emailEditText.setSelection(emailEditText.getText().toString().length());
        dobEditText.setText(userInfo.getBirthDay(userInfo.getBirthDate()) != 0 ? AppUtils.formatDateWithPattern(userInfo.getBirthDay(userInfo.getBirthDate()), "MM/dd/yyyy") : "");
        dobMillis = userInfo.getBirthDay(userInfo.getBirthDate());
        fillGenderAndPhoto();

        if (!TextUtils.isEmpty(userInfo.getProfilePic())) {
            ImageLoader.loadBase64Image(profileImageView, userInfo.getProfilePic(), R.drawable.bullet_placeholder);
        }
    }


    /**
     * Re-enables the photo view after a failed upload so the user can pick again.
     */
    @Override
    public void showImageUploadError(String errorMsg) {
        profileImageView.setEnabled(true);
        showMessage(errorMsg);
    }

    @Override
    protected void setupViews() {
        dobEditText.setOnClickListener(this);
        profileImageView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    protected void loadData() {

    }

    /**
     * Returns false, so no Message is treated as handled here.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Builds the request from trimmed field text and dobMillis; the mobile number always comes
     * from the stored profile, not the form.
     */
    private void submitProfile() {
        UpdateProfileRequest request = new UpdateProfileRequest();
        request.setFirstName(UiHelper.getTrimmedText(firstNameEditText));
        request.setLastName(UiHelper.getTrimmedText(lastNameEditText));
        request.setEmail(UiHelper.getTrimmedText(emailEditText));
        request.setDateOfBirth(dobMillis);
        // Sent only when a new picture was chosen, together with the file it was read from.
        if (pictureChanged) {
            request.setProfilePicture(encodedPicture);
            if (imagePath != null) {
                request.setImageFile(new File(imagePath));
            }
        }
        request.setMobile(userInfo.getMobileNumber());
        // The form has no nationality field, so the stored one is sent again ("" when there is none).
        request.setNationality(userInfo.getUserNationality() != null ? userInfo.getNationalityId().toString() : "");
        // Male sends "0"; any other state, including no button checked, sends "1", the same value
        // fillGenderAndPhoto reads as female.
        if (genderRadioGroup.getCheckedRadioButtonId() == maleRadioButton.getId()) {
            request.setGender("0");
        } else request.setGender("1");
        // An IllegalAccessException from the presenter is only logged; the user sees no message.
        try {
            presenter.updateProfile(request);
        } catch (IllegalAccessException e) {
            Logger.logError(TAG5, e.getMessage());
        }
    }

    /**
     * Closes the screen once the presenter reports success.
     */
    @Override
    public void onProfileUpdated() {
        finish();
    }

    /**
     * Returns true when the permissions for the code are already held. Otherwise it starts a
     * request and returns false, and the pick continues from onRequestPermissionsResult. Any other
     * code returns true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissions(int permission) {
        boolean result = true;
        switch (permission) {
            case 2001: {
                result = Permissions.hasCameraPermission(getBaseContext());
                if (!result) {
                    // The result handler requires every permission that cameraRequest asks for.
                    requestPermissions(Permissions.cameraRequest(), permission);
                }
                break;
            }
            case 2002: {
                result = Permissions.hasStoragePermission(getBaseContext());
                if (!result) {
                    requestPermissions(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, permission);
                }
                break;
            }
        }
        return result;
    }

    /**
     * Ends any current Facebook session, then logs in asking for email and public_profile. The
     * login result reaches the callback below because onActivityResult passes every result to
     * callbackManager.
     */
    private void loginWithFacebook() {
        HashSet<String> permissions = new HashSet<>();
        permissions.add(EMAIL_PERMISSION);
        permissions.add("public_profile");
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                setLoading(true, false);

                // On completion, email and first and last name are written only into fields that
                // are still empty, and gender is always set ("0" male, anything else female). The
                // Graph picture address is used only when no picture is stored; it sets imagePath
                // but not encodedPicture. A missing "gender" key makes getString throw, and the
                // catch then skips the names and the picture.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {
                                try {
                                    Logger.logWarning(TAG5, object.toString());
                                    // The loading dialog is dismissed before any field is written,
                                    // so it also closes when parsing fails.
                                    setLoading(false, false);

                                    AccessToken.getCurrentAccessToken();
                                    final String imagePathFb = "https://graph.facebook.com/"
                                            + object.getString("id") + "/picture?type=large";
                                    if (AppUtils.isEmptyText(emailEditText) && object.has("email"))
                                        emailEditText.setText(object.getString("email"));
                                    genderRadioGroup.check(object.getString("gender").equalsIgnoreCase("0") ?
                                            maleRadioButton.getId() :
                                            femaleRadioButton.getId());
                                    if (AppUtils.isEmptyText(firstNameEditText) && object.has("first_name"))
                                        firstNameEditText.setText(object.getString("first_name"));
                                    if (AppUtils.isEmptyText(lastNameEditText) && object.has("last_name"))
                                        lastNameEditText.setText(object.getString("last_name"));
                                    if (TextUtils.isEmpty(userInfo.getProfilePic())) {
                                        pictureChanged = true;
                                        imagePath = imagePathFb;
                                        if (!imagePathFb.isEmpty()) {
                                            ImageLoader.loadUrlImage(profileImageView, imagePathFb, R.drawable.profile_image_placeholder);
                                        }
                                    }

                                } catch (Exception e) {
                                    Logger.logError(TAG5, e.getMessage());
                                }

                            }
                        });
                Bundle parameters = new Bundle();
                // birthday is requested but not read in the callback.
                parameters.putString("fields", "id,email,gender,first_name,last_name,birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                setLoading(false, false);
                Logger.logWarning(TAG5, "onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                setLoading(false, false);
                showMessage(error.getMessage());
                Logger.logWarning(TAG5, "onError: " + error.toString());
            }
        });
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this, permissions);
    }

    /**
     * Binds the form views, gives all four layouts the same typeface and puts the
     * special-character filter on names and email. The LoginButton is created in code rather than
     * found in the layout. loadProfile runs last because it writes into these fields.
     */
    @Override
    protected void findViews() {
        firstNameLayout = findViewById(R.id.tIPLFirstName);
        lastNameLayout = findViewById(R.id.tIPLLastName);
        emailLayout = findViewById(R.id.tIPLEmail);
        dobLayout = findViewById(R.id.tIPLdob);

        firstNameLayout.setTypeface(UiHelper.getFontProvider().getTypeface(getString(R.string.Etelka_Medium), this));
        lastNameLayout.setTypeface(UiHelper.getFontProvider().getTypeface(getString(R.string.Etelka_Medium), this));
        emailLayout.setTypeface(UiHelper.getFontProvider().getTypeface(getString(R.string.Etelka_Medium), this));
        dobLayout.setTypeface(UiHelper.getFontProvider().getTypeface(getString(R.string.Etelka_Medium), this));

        dobEditText = (EditText) findViewById(R.id.edt_dob_pedit);
        firstNameEditText = (EditText) findViewById(R.id.edt_firstname_eprofile);
        firstNameEditText.setFilters(new InputFilter[]{AppUtils.getSpecialCharFilter()});
        lastNameEditText = (EditText) findViewById(R.id.edt_lastname_eprofile);
        lastNameEditText.setFilters(new InputFilter[]{AppUtils.getSpecialCharFilter()});
        emailEditText = (EditText) findViewById(R.id.edt_email_eprofile);
        emailEditText.setFilters(new InputFilter[]{AppUtils.getSpecialCharFilter()});
        profileImageView = (ImageView) findViewById(R.id.img_user_img_eprofile);
        genderRadioGroup = (RadioGroup) findViewById(R.id.radio_male_female_eprofile);
        maleRadioButton = (RadioButton) findViewById(R.id.radio_male_eprofile);
        femaleRadioButton = (RadioButton) findViewById(R.id.radio_female_eprofile);
        submitButton = findViewById(R.id.txt_submit_btn_eprofile);
        progressDialog = new LoadingDialog(this);
        loginButton = new LoginButton(this);
        callbackManager = CallbackManager.Factory.create();
        loadProfile();
    }

    /**
     * The ids are those of the bottom sheet's two text views; the camera needs the 2001
     * permissions, the gallery the 2002 ones.
     */
    @Override
    public void onImageSourceSelected(int sourceId) {
        switch (sourceId) {
            case R.id.txt_bottom_sheet_camera:
                if (checkPermissions(2001)) {
                    openCamera();
                }
                break;
            case R.id.txt_bottom_sheet_gallery:
                if (checkPermissions(2002)) {
                    openGallery();
                }
                break;
        }
    }

    /**
     * Uses the LoadingDialog created in findViews, keyed by TAG5.
     */
    @Override
    public void showLoading(boolean isLoading, boolean finishOnTappingOutside) {
        if (isLoading)
            progressDialog.showDialog(TAG5, finishOnTappingOutside);
        else progressDialog.dismissDialog(TAG5);
    }

    @Override
    protected void beforeToolbarInit() {
        setToolbarListener(this);
    }

    /**
     * Shows the home button and a centred, coloured 16-size title on the toolbar.
     */
    @Override
    public void onBackRequested() {
        setHomeButtonEnabled(true);
        setTitleText(getString(R.string.edit_profile));
        getTitleView().setTextColor(AppUtils.getColor(R.color.tea));
        getTitleView().setGravity(Gravity.CENTER_HORIZONTAL);
        getTitleView().setTextSize(16);
        Toolbar.LayoutParams layoutParams = new androidx.appcompat.widget.Toolbar.LayoutParams(Gravity.CENTER_HORIZONTAL);
        getTitleView().setLayoutParams(layoutParams);
    }

    /**
     * Every result is also passed to callbackManager for Facebook login. The cases are 2003 for
     * the camera, 1002 for the camera crop, 1001 for the gallery crop and 1000 for the gallery
     * pick.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2003: {
                // A result code that is neither CANCELED nor OK leaves imagePath as it was.
                if (resultCode == RESULT_CANCELED || imageUri == null) {
                    imagePath = null;
                } else if (resultCode == RESULT_OK) {
                    // Path of the content URI; it is only checked for being non-empty before
                    // cropping.
                    imagePath = imageUri.getPath();
                }

                if (!TextUtils.isEmpty(imagePath)) {
                    cropImageUri();
                }
                break;
            }
            case 1002: {
                if (resultCode == RESULT_CANCELED || imageUri == null) {
                    imagePath = null;
                } else {
                    imagePath = imageUri.getPath();
                }

                if (!TextUtils.isEmpty(imagePath)) {
                    // Same lookup as the fallback in cropImageUri: the URI's last path segment
                    // inside getExternalFilesDir(null).
                    File f = new File(getExternalFilesDir(null), imageUri.getPath().substring(imageUri.getPath().lastIndexOf('/')));
                    imagePath = f.getPath();
                    ImageLoader.loadUrlImage(profileImageView, imagePath, R.drawable.bullet_placeholder);
                    selectedBitmap = BitmapUtils.loadRotatedBitmap(EditProfileActivity.this, Uri.fromFile(f).toString());
                    if (selectedBitmap != null) {
                        encodePicture(selectedBitmap);
                    }
                    pictureChanged = true;
                } else {
                    showMessage(AppUtils.getString2(R.string.msg_invalid_image));
                }
                break;
            }
            case 1001: {
                // The cropped image is read from tempImageFile, which cropImageFile named as the
                // crop output.
                if (resultCode == RESULT_CANCELED || tempImageFile == null) {
                    imagePath = null;
                } else {
                    imagePath = tempImageFile.getPath();
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    ImageLoader.loadUrlImage(profileImageView, imagePath, R.drawable.bullet_placeholder);
                    selectedBitmap = BitmapUtils.loadRotatedBitmap(EditProfileActivity.this, Uri.fromFile(tempImageFile).toString());
                    if (selectedBitmap != null) {
                        encodePicture(selectedBitmap);
                    }
                    pictureChanged = true;
                } else {
                    showMessage(AppUtils.getString2(R.string.msg_invalid_image));
                }
                break;
            }
            case 1000: {
                // A pick without data, or one whose path cannot be resolved, does nothing.
                if (data != null) {
                    if (data.getData() != null) {
                        final Uri contentUri = data.getData();
                        String selectedFilePath = UriPathResolver.getPathFromUri(this, contentUri);
                        if (selectedFilePath != null) {
                            File selectedFile = new File(selectedFilePath);
                            // The copy is named with the current millisecond time followed by
                            // "profileImgCopy.jpg" in the external storage root, so each pick gets
                            // a new name. This is the file the cropper writes into and
                            // onImageUploaded deletes.
                            tempImageFile = new File(Environment.getExternalStorageDirectory(),
                                    System.currentTimeMillis() + "profileImgCopy.jpg");
                            imagePath = tempImageFile.getPath();
                            try {
                                AppUtils.copyFile(selectedFile, tempImageFile);
                                cropImageFile(tempImageFile);
                            } catch (ActivityNotFoundException exception) {
                                Logger.logError(TAG5, "ERROR: " + exception.getMessage());
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Submitting hides the keyboard before validation.
     */
    @Override
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_submit_btn_eprofile:
                UiHelper.hideKeyboardFromActivity(this);
                validateAndSubmit();
                break;
            case R.id.img_user_img_eprofile:
                ImagePickerBottomSheet bottomSheet = ImagePickerBottomSheet.newInstance();
                bottomSheet.setListener(this);
                bottomSheet.show(getSupportFragmentManager(), ImagePickerBottomSheet.BOTTOM_SHEET_TAG);
                break;
            case R.id.edt_dob_pedit:
                showDatePicker();
                break;
        }
    }

    /**
     * The presenter is attached both as base view and as profile view before the layout is set.
     * The Realm opened here is read by loadProfile and closed in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new EditProfilePresenter();
        presenter.attachView(this);
        presenter.subscribeProfileView(this);
        realm = Realm.getDefaultInstance();
        setContentView(R.layout.fragment_edit_profile);
    }

    /**
     * month arrives zero-based as DatePicker reports it; picking 5 March passes (year, 2, 5). The
     * hour, minute and second stay at the current time from Calendar.getInstance. A future date
     * clears the field, resets dobMillis to 0 and shows an error.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        dobMillis = calendar.getTimeInMillis();
        if (AppUtils.isBornInFuture(dobMillis)) {
            dobEditText.setText("");
            dobMillis = 0;
            showMessage(AppUtils.getString2(R.string.error_future_date));
        } else
            dobEditText.setText(AppUtils.formatDateWithPattern(dobMillis, "MM/dd/yyyy"));
    }

    /**
     * Detaches and unsubscribes only while still registered, then closes Realm; the Realm-managed
     * userInfo must not be read after this.
     */
    @Override
    protected void onDestroy() {
        if (presenter.isViewAttached(this)) {
            presenter.detachView(this);
        }
        if (presenter.isProfileSubscribed(this)) {
            presenter.unsubscribeProfileView(this);
        }
        realm.close();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String permissions[], @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2001:
                if (grantResults.length > 0) {
                    // counts the granted results up to the first denied one
                    int permissionCount = 0;
                    for (int r : grantResults) {
                        if (r == PackageManager.PERMISSION_GRANTED)
                            permissionCount++;
                        else break;
                    }
                    // For example, [GRANTED, DENIED] counts 1, which differs from the length 2, so
                    // the rationale is shown.
                    if (permissionCount != grantResults.length) {
                        UiHelper.showPermissionRationale(this, 2001);
                    } else {
                        openCamera();
                    }
                }
                break;
            case 2002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    UiHelper.showPermissionRationale(this, 2002);
                }
                break;
        }
    }

    @Override
    public void showProfileUpdateError(String errorMessage) {
        showMessage(errorMessage);
    }

    /**
     * Submits the profile again, then deletes the gallery copy and recycles the bitmap.
     * Files.delete reports failure by throwing and File.delete by returning false; either way
     * deleted stays false and "deleting failed" is logged.
     */
    @Override
    public void onImageUploaded(String logoImageLink) {
        submitProfile();
        //delete cache file
        if (tempImageFile != null && tempImageFile.exists()) {
            boolean deleted = false;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.delete(tempImageFile.toPath());
                    deleted = true;
                } else {
                    deleted = tempImageFile.delete();
                }
            } catch (IOException e) {
                Logger.logDebug(TAG5, e.getMessage());
            }
            if (!deleted)
                Logger.logDebug(TAG5, "deleting failed");
        }
        // After recycle this bitmap cannot be drawn or encoded again; a new pick replaces it.
        if (selectedBitmap != null)
            selectedBitmap.recycle();
        profileImageView.setEnabled(true);
    }
}
