/*
 * Edits the signed-in user's profile. The stored profile is read from Realm into the form fields,
 * and the user can change name, email, birth date, gender, nationality (from a searchable list)
 * and photo (from the gallery or camera, then cropped). On submit the form is validated and
 * compared with the stored profile, then turned into an UpdateProfileRequest for
 * EditProfilePresenter. The presenter answers through the ViewCallback methods: nationalities
 * loaded, profile updated, image uploaded or an error. The photo flow spans several activity
 * results, so it keeps its state in fields: cameraUri, imagePath, imageFile, selectedBitmap and
 * hasNewImage. readArguments binds every view and must run before findViews, which adds listeners
 * to those views.
 */
package com.evvaza.android.flows.editprofile;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.evvaza.android.R;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.global.Permissions;
import com.evvaza.android.flows.signup.NationalityAdapter;
import com.evvaza.android.models.newwataniresponses.entities.Nationality;
import com.evvaza.android.models.newwataniresponses.entities.UserProfile;
import com.evvaza.android.models.request.UpdateProfileRequest;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.BitmapUtils;
import com.evvaza.android.utils.ImageLoader;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;
import com.evvaza.android.utils.UriPathResolver;

import customview.views.CustomEditText;
import customview.views.CustomTextView;

import app.callbacks.ImageUpload;
import app.callbacks.Nationality2;
import app.callbacks.ProfileUpdate;

import views.BaseView;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditProfileFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, BaseView,
        ImagePickerBottomSheet.ImageSourceListener, ImageUpload.ViewCallback, ProfileUpdate.ViewCallback, Nationality2.ViewCallback {

    /**
     * Shared key for log lines, the child date picker and the loading dialog.
     */
    private static final String TAG = EditProfileActivity.class.getSimpleName();

    private final static String EMAIL_KEY = "email";

    private EditText emailEdit, dobEdit;
    private EditText firstNameEdit, lastNameEdit;
    private ImageView profileImage, uploadImageButton;
    private RadioGroup genderGroup;
    private RadioButton maleRadioButton, femaleRadioButton;
    /**
     * Birth date in epoch milliseconds, with 0 meaning no date. loadProfile displays 0 as an empty
     * field, and onDateSet resets it to 0 when a future date is picked.
     */
    private long birthDateMillis;
    private UserProfile profile;
    private int id;
    private Realm realm;
    private View submitButton;
    private CallbackManager callbackManager;
    private LoginButton loginButton;
    private CustomTextView nationalityView;

    private LinearLayout nationalityListLayout;
    private CustomEditText searchEdit;
    private NestedScrollView scrollView;
    private ImageView backButton;
    private ImageView menuButton;

    private EditProfilePresenter presenter;

    private final ArrayList<Nationality> nationalities = new ArrayList<>();

    /**
     * Baseline for hasChanges, compared with genderGroup.getCheckedRadioButtonId(). It holds the
     * radio id checked when the profile was loaded.
     */
    private int checkedGenderId;
    com.evvaza.android.flows.signup.NationalityAdapter nationalityAdapter;
    private String imagePath;

    private File imageFile;
    /**
     * Tracks whether the nationality list was last opened or closed by a tap on the nationality
     * view in onItemClicked.
     */
    private boolean nationalityListVisible = false;
    /**
     * Starts as the FileProvider uri that the camera writes to. Case 203 in onActivityResult
     * replaces it with the crop output uri.
     */
    private Uri cameraUri;
    /**
     * Decoded, rotation-corrected copy of the new photo. submitProfile encodes it as base64, and
     * onImageUploaded recycles it and sets it to null.
     */
    private Bitmap selectedBitmap;
    /**
     * Set to true whenever a new photo is previewed. It adds the image fields to the request and
     * makes hasChanges report a change. onImageUploaded clears it.
     */
    private boolean hasNewImage;

    /**
     * Opens the date picker as a child fragment. The chosen date comes back through onDateSet
     * because this fragment registers as its listener.
     */
    private void showDatePicker() {

        DatePickerFragment datePikerFrag = DatePickerFragment.newInstance(101, 0);
        datePikerFrag.setOnDateSetListener(EditProfileFragment.this);
        datePikerFrag.show(getChildFragmentManager(), TAG);

    }

    /**
     * Starts an image pick through a chooser, limited to items stored on the device and to one
     * image. Request code 1000 is handled in onActivityResult.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);

        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);

        startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 1000);
    }


    /**
     * The underline is gray while the field is empty and the accent color once it has text. The
     * method does nothing when the fragment has no context, because ContextCompat.getColor needs
     * one.
     */
    private void updateTintColor(EditText editText) {
        if (getContext() != null) {
            if (editText.getText().toString().isEmpty()) {
                editText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.gray_C8C8C8)));
            } else {
                editText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorAccent)));
            }
        }
    }

    /**
     * Only afterTextChanged does work, re-tinting the field after every change. That includes
     * changes made with setText, such as those in loadProfile.
     */
    private void addTextWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTintColor(editText);
            }
        });
    }

    /**
     * Each of the three text fields scrolls itself into view when it gains focus.
     */
    private void setFocusListeners() {
        firstNameEdit.setOnFocusChangeListener((v, hasFocus) -> onFirstNameFocus(v, hasFocus));
        lastNameEdit.setOnFocusChangeListener((v, hasFocus) -> onLastNameFocus(v, hasFocus));
        emailEdit.setOnFocusChangeListener((v, hasFocus) -> onEmailFocus(v, hasFocus));
    }


    /**
     * Fallback display for a photo file that skipped cropping. It previews the file, decodes a
     * bitmap from it and marks the image as new. A missing file only shows the invalid-image
     * message.
     */
    private void showImageFile(File file) {
        if (file.exists()) {
            ImageLoader.loadUrlImage(profileImage, file.getPath(), R.drawable.ic_paceholder_default);
            selectedBitmap = BitmapUtils.loadRotatedBitmap(requireBaseActivity(), Uri.fromFile(file).toString());
            hasNewImage = true;
        } else {
            showMessage2(AppUtils.getString2(R.string.msg_invalid_image));
        }
    }


    /**
     * Maps the stored gender string to a radio button and records the baseline id. "1" or
     * "FEMALE", in any letter case, selects female. Any other non-empty value selects male, so "0"
     * or "male" both select male.
     */
    private void fillGenderAndPhoto() {
        if (TextUtils.isEmpty(profile.getGender())) {
            maleRadioButton.setChecked(true);
            // No saved gender, so any selection counts as a change
            checkedGenderId = Integer.MIN_VALUE;
        } else {
            if (profile.getGender().equalsIgnoreCase("1")
                    || profile.getGender().equalsIgnoreCase("FEMALE")) {
                femaleRadioButton.setChecked(true);
                checkedGenderId = femaleRadioButton.getId();
            } else {
                maleRadioButton.setChecked(true);
                checkedGenderId = maleRadioButton.getId();
            }
        }

        // loadProfile loads the photo again right after this call, using a placeholder chosen from
        // the gender.
        if (!TextUtils.isEmpty(profile.getProfilePic())) {
            ImageLoader.loadBase64Image(profileImage, profile.getProfilePic(), R.drawable.ic_paceholder_default);
        }

    }


    /**
     * Enables submit only when first name, last name and email all have text left after trimming.
     * For example, a name of only spaces keeps the button disabled.
     */
    private void updateSubmitEnabled() {
        submitButton.setEnabled(!firstNameEdit.getText().toString().trim().isEmpty() &&
                !lastNameEdit.getText().toString().trim().isEmpty() &&
                !emailEdit.getText().toString().trim().isEmpty());
    }

    /**
     * The camera is launched only when an activity can handle the capture intent and the target
     * file was created. Otherwise the method logs the error and returns without feedback.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(requireBaseActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = AppUtils.createImageFile(requireBaseActivity());
            } catch (Exception ex) {
                Logger.logError(TAG, ex.getMessage());
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared with the package name plus
                // ".provider", or getUriForFile throws. The uri is kept so that case 2003 can find
                // the photo.
                cameraUri = FileProvider.getUriForFile(requireBaseActivity(), requireBaseActivity().getApplicationContext().getPackageName() + ".provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(takePictureIntent, 2003);
            }
        }
    }

    /**
     * The nationality check comes first because hasChanges reads the selected nationality's id
     * without a null check. An unchanged form stops at hasChanges, which shows its own message. An
     * empty email is accepted, but a non-empty one must pass isValidEmail.
     */
    private void validateAndSubmit() {
        if (nationalityAdapter.getSelectedNationality() == null) {
            UiHelper.showToast(getString(R.string.hint_select_nationality));
        } else if (!hasChanges()) {
            return;
        } else if (!TextUtils.isEmpty(UiHelper.getTrimmedText(emailEdit)) && !isValidEmail(UiHelper.getTrimmedText(emailEdit))) {
            UiHelper.showToast(getString(R.string.incorrect_email));
        } else if (nationalityAdapter.getSelectedNationality() == null) {
            UiHelper.showToast(getString(R.string.hint_select_nationality));
        } else {
            submitProfile();
        }
    }


    /**
     * Requires a UserProfile row in Realm. findFirst returns null when there is none, and the next
     * line would then throw.
     */
    private void loadProfile() {
        profile = realm.where(UserProfile.class).findFirst();
        firstNameEdit.setText(TextUtils.isEmpty(profile.getFirstName()) ? "" : profile.getFirstName());
        // Puts the cursor after the loaded text. Setting the selection after setText is what makes
        // the length valid.
        firstNameEdit.setSelection(firstNameEdit.getText().toString().length());
        lastNameEdit.setText(TextUtils.isEmpty(profile.getLastName()) ? "" : profile.getLastName());
        lastNameEdit.setSelection(lastNameEdit.getText().toString().length());
        emailEdit.setText(TextUtils.isEmpty(profile.getEmail()) ? "" : profile.getEmail());
        emailEdit.setSelection(emailEdit.getText().toString().length());
        // A stored value of 0 leaves the field blank. Any other value is shown as MM/dd/yyyy, so
        // the fifth of March appears as 03/05 followed by the year.
        dobEdit.setText(profile.getBirthDay(profile.getBirthDate()) == 0 ? "" : AppUtils.formatDateWithPattern(profile.getBirthDay(profile.getBirthDate()), "MM/dd/yyyy"));
        // Keeps the stored millis as the starting value, so an untouched date compares equal in
        // hasChanges.
        birthDateMillis = profile.getBirthDay(profile.getBirthDate());
        if (profile.getUserNationality() != null) {
            nationalityView.setText(profile.getUserNationality().getCountryName());
            // Builds a separate Nationality from the stored id and names and preselects it in the
            // adapter. A selection then exists before the full list arrives, which
            // validateAndSubmit and hasChanges rely on.
            Nationality item = new Nationality();
            item.setId(profile.getUserNationality().getId());
            item.setArabicName(profile.getUserNationality().getArabicName());
            item.setEnglishName(profile.getUserNationality().getEnglishName());
            nationalityAdapter.preselectNationality(item);
        }

        fillGenderAndPhoto();

        // Only a gender of "0" gets the male placeholder. A null, empty or any other value gets
        // the female one; for example, "" is not null and not "0", so it gets the female icon.
        int placeholderResId = (profile.getGender() != null) && profile.getGender().equalsIgnoreCase("0") ? R.drawable.male_icon2 : R.drawable.female_icon2;
        if (!TextUtils.isEmpty(profile.getProfilePic())) {
            ImageLoader.loadBase64Image(profileImage, profile.getProfilePic(), placeholderResId);
        } else {
            profileImage.setImageResource(placeholderResId);
        }



        // Applies tints to match the values just loaded into the fields.
        updateTintColor(firstNameEdit);
        updateTintColor(lastNameEdit);
        updateTintColor(emailEdit);
        updateTintColor(dobEdit);

    }

    /**
     * Builds the request from trimmed field text, so the email may be an empty string. The image
     * fields are set only for a new photo. Gender is "0" for male and "1" for female, and is left
     * out when no radio button is checked (id -1). An IllegalAccessException from the presenter is
     * only logged, so the user gets no message.
     */
    private void submitProfile() {
        UpdateProfileRequest request = new UpdateProfileRequest();
        request.setFirstName(UiHelper.getTrimmedText(firstNameEdit));
        request.setLastName(UiHelper.getTrimmedText(lastNameEdit));
        request.setEmail(UiHelper.getTrimmedText(emailEdit));
        request.setDateOfBirth(birthDateMillis);

        if (hasNewImage) {
            request.setProfilePicture(AppUtils.encodeBitmapBase64(selectedBitmap));
            request.setImageFile(imageFile);
        }

        request.setMobile(AppPreferences.getUserMobileNumber());
        if (genderGroup.getCheckedRadioButtonId() != -1) {
            request.setGender((genderGroup.getCheckedRadioButtonId() == maleRadioButton.getId()) ? "0" : "1");
        }
        if (nationalityAdapter.getSelectedNationality() != null) {
            request.setNationality(nationalityAdapter.getSelectedNationality().getId().toString());
        }


        try {
            presenter.updateProfile(request);
        } catch (IllegalAccessException e) {
            Logger.logError(TAG, e.getMessage());
        }

    }

    /**
     * Returns whether the permission is already granted. When it is not, the method asks for it
     * through the activity, using permissionType as the request code, and returns false so the
     * caller does not open the picker yet. A code other than 2001 or 2002 returns true.
     */
    private boolean checkPermissions(int permissionType) {
        boolean hasPermission = true;
        switch (permissionType) {
            case 2001:
                hasPermission = Permissions.hasCameraPermission(requireBaseActivity());
                if (!hasPermission) {
                    requireBaseActivity().requestPermissions(Permissions.cameraRequest(), permissionType);
                }
                break;

            case 2002:
                hasPermission = Permissions.hasStoragePermission(requireBaseActivity());
                if (!hasPermission) {
                    // Android 13+ grants image access through READ_MEDIA_IMAGES
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requireBaseActivity().requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, permissionType);
                    } else {
                        // Before Android 13 the gallery flow asks for both storage read and write
                        // access.
                        requireBaseActivity().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionType);
                    }
                }
                break;
        }

        return hasPermission;
    }

    /**
     * Sends the camera photo to a system crop activity. cameraUri is both the input and the
     * output, and the crop is square at 600 by 600. Result code 1002 is handled in
     * onActivityResult. The package receives read and write grants on the uri, because a
     * FileProvider uri cannot be opened without them.
     */
    private void startCrop() {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");

            //indicate image type and Uri
            requireBaseActivity().grantUriPermission("com.android.camera", cameraUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.setDataAndType(cameraUri, "image/*");
            //set crop properties
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("crop", "true");
            //indicate aspect of desired crop
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            //indicate output X and Y
            cropIntent.putExtra("outputX", 600);
            cropIntent.putExtra("outputY", 600);
            //retrieve data on return
            cropIntent.putExtra("return-data", true);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

            startActivityForResult(cropIntent, 1002);
        } catch (ActivityNotFoundException e) {

            Logger.logError(TAG, e.getMessage());
            // With no crop activity, the photo is looked up by file name in the app's external
            // files directory. For a uri path ending in /IMG_1.jpg, substring keeps "/IMG_1.jpg",
            // giving that name inside the directory.
            File f = new File(requireBaseActivity().getExternalFilesDir(null), cameraUri.getPath().substring(cameraUri.getPath().lastIndexOf('/')));
            if (f.exists()) {
                showImageFile(f);
            }
        }
    }

    private void cropImageUri(Uri cropImageUri) {
        // Starts the cropping library's activity with this fragment as the result target. Its
        // result returns to onActivityResult under code 203.
        CropImage.activity(cropImageUri).start(getContext(), this);

    }


    public static BaseFragment newInstance() {
        return new EditProfileFragment();
    }

    /**
     * Reports whether any field differs from the stored profile. It has side effects when nothing
     * changed: it clears AppConstants.IS_REFRESH_PENDING and shows the up-to-date message before
     * returning false. A selected nationality is required, because its id is read without a null
     * check; a profile without a stored nationality counts as changed.
     */
    private boolean hasChanges() {
        // Each text field is compared after trimming. An empty email field matches a null stored
        // email, but a null stored first or last name never equals the text, so it always counts
        // as a change. For example, a null first name with an empty field gives "".equals(null),
        // which is false.
        if (UiHelper.getTrimmedText(firstNameEdit).equals(profile.getFirstName())
                && UiHelper.getTrimmedText(lastNameEdit).equals(profile.getLastName())
                && ((UiHelper.getTrimmedText(emailEdit).isEmpty() && profile.getEmail() == null) || (UiHelper.getTrimmedText(emailEdit).equals(profile.getEmail())))
                && birthDateMillis == profile.getBirthDay(profile.getBirthDate())
                && genderGroup.getCheckedRadioButtonId() == checkedGenderId
                && profile.getUserNationality() != null
                && nationalityAdapter.getSelectedNationality().getId().equals(profile.getNationalityId())
                && !hasNewImage
        ) {
            AppConstants.IS_REFRESH_PENDING = false;
            showMessage2(AppUtils.getString2(R.string.error_profile_upto_date));
            return false;
        }
        return true;
    }

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Called when the adapter reports a selection. The name is shown in Arabic when the app
     * language is "ar" and in English otherwise. Clearing the search text resets the adapter's
     * filter through the search watcher, and the list is then hidden.
     */
    private void setNationality(Nationality item) {

        if (AppPreferences.getLanguage().equals("ar"))
            nationalityView.setText(item.getArabicName());
        else
            nationalityView.setText(item.getEnglishName());
        searchEdit.setText("");
        nationalityListLayout.setVisibility(View.GONE);

    }

    private void onFirstNameFocus(View v, boolean hasFocus) {
        if (hasFocus) {
            scrollView.smoothScrollTo(v.getLeft(), v.getBottom());
        }
    }

    private void onLastNameFocus(View v, boolean hasFocus) {
        if (hasFocus) {
            scrollView.smoothScrollTo(v.getLeft(), v.getBottom());
        }
    }

    /**
     * Unlike the name fields, the email field jumps without animation and scrolls 48 pixels past
     * the field's bottom.
     */
    private void onEmailFocus(View v, boolean hasFocus) {
        if (hasFocus) {
            scrollView.scrollTo(v.getLeft(), v.getBottom() + 48);
        }
    }

    /**
     * Only re-enables the photo view so another image can be picked. The error text is not shown.
     */
    @Override
    public void showImageUploadError(String err) {
        profileImage.setEnabled(true);
    }

    /**
     * Shows a success toast, then leaves the screen through the activity's back handling.
     */
    @Override
    public void onProfileUpdated() {
        UiHelper.showToast(getString(R.string.profile_update_success));
        getActivity().onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook CallbackManager receives every result first, so its login flow can
        // complete, before the photo cases are checked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Gallery pick. The uri is resolved to a file path, and a copy is written to external
            // storage as the current millis followed by "profileImgCopy.jpg". That copy becomes
            // imageFile, and the original uri goes to the cropping library. When the path cannot
            // be resolved, nothing else happens.
            case 1000:
                if (data == null) {
                    return;
                }
                if (data.getData() != null) {
                    Uri uri = data.getData();
                    String path = UriPathResolver.getPathFromUri(getContext(), uri);
                    if (path != null) {
                        File fileToCopy = new File(path);
                        imageFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "profileImgCopy.jpg");
                        imagePath = imageFile.getPath();
                        try {
                            AppUtils.copyFile(fileToCopy, imageFile);
                            cropImageUri(uri);
                        } catch (ActivityNotFoundException e) {
                            Logger.logError(TAG, "ERROR: " + e.getMessage());
                        }
                    }
                }
                break;
            // Result from the cropping library. On RESULT_OK the crop output becomes cameraUri and
            // imageFile, and it is decoded, previewed and marked as new. Result code 204 means the
            // crop failed, and the library's error is logged. Any other result, such as a cancel,
            // changes nothing.
            case 203:
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    cameraUri = resultUri;
                    selectedBitmap = BitmapUtils.loadRotatedBitmap(requireBaseActivity(), resultUri.toString());
                    ImageLoader.loadUriImage(profileImage, resultUri, R.drawable.ic_paceholder_default);
                    hasNewImage = true;
                    // Builds the path from the external files directory and the last path segment
                    // of the crop uri, the same way as in startCrop.
                    imagePath = new File(getContext().getExternalFilesDir(null), cameraUri.getPath().substring(cameraUri.getPath().lastIndexOf('/'))).getPath();
                    imageFile = new File(resultUri.getPath());
                } else if (resultCode == 204) {
                    // crop failed
                    Exception error = result.getError();
                    String errorMessage = "Error received " + error.toString();
                    Logger.logError(TAG, errorMessage);
                    showMessage2(AppUtils.getString2(R.string.msg_invalid_image));
                }
                break;
            // Camera capture. RESULT_OK takes the path from cameraUri, and a cancel or missing uri
            // clears imagePath. Any other result code keeps the previous imagePath. A non-empty
            // path then starts the system crop.
            case 2003:
                if (resultCode != Activity.RESULT_CANCELED && cameraUri != null) {
                    if (resultCode == Activity.RESULT_OK) {
                        imagePath = cameraUri.getPath();
                    }
                } else {
                    imagePath = null;
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    startCrop();
                }
                break;

            // Uses whatever imageFile was already set. Without one, or on cancel, imagePath stays
            // null and the invalid-image message is shown.
            case 1001:
                imagePath = null;
                if (resultCode != Activity.RESULT_CANCELED && imageFile != null) {
                    imagePath = imageFile.getPath();
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    ImageLoader.loadUrlImage(profileImage, imagePath, R.drawable.ic_paceholder_default);
                    selectedBitmap = BitmapUtils.loadRotatedBitmap(requireBaseActivity(), Uri.fromFile(imageFile).toString());
                    hasNewImage = true;
                } else {
                    showMessage2(AppUtils.getString2(R.string.msg_invalid_image));
                }
                break;

            // Result from the system crop started in startCrop. The cropped output was written to
            // cameraUri, so the file is found by name in the external files directory and becomes
            // imageFile.
            case 1002:
                imagePath = null;
                if (resultCode != Activity.RESULT_CANCELED && cameraUri != null) {
                    imagePath = cameraUri.getPath();
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    File f = new File(getContext().getExternalFilesDir(null), cameraUri.getPath().substring(cameraUri.getPath().lastIndexOf('/')));
                    imagePath = f.getPath();
                    imageFile = new File(imagePath);
                    ImageLoader.loadUrlImage(profileImage, imagePath, R.drawable.ic_paceholder_default);
                    selectedBitmap = BitmapUtils.loadRotatedBitmap(requireBaseActivity(), Uri.fromFile(f).toString());
                    hasNewImage = true;
                } else {
                    showMessage2(AppUtils.getString2(R.string.msg_invalid_image));
                }
                break;
        }

    }

    @Override
    public void onImageSourceSelected(int selectionId) {
        if (selectionId == R.id.txt_bottom_sheet_gallery) {
            if (checkPermissions(2002))
                openGallery();
        } else if (selectionId == R.id.txt_bottom_sheet_camera) {
            if (checkPermissions(2001)) {
                openCamera();
            }
        }
    }

    @Override
    protected void findViews(View parentView) {
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        addTextWatcher(firstNameEdit);
        addTextWatcher(lastNameEdit);
        addTextWatcher(emailEdit);
        addTextWatcher(dobEdit);

        dobEdit.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        uploadImageButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nationalityView.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change to the search text re-filters the nationality list, including the
                // reset to "" in setNationality.
                nationalityAdapter.getFilter().filter(editable.toString());
            }
        });

        nationalityAdapter.setOnNationalitySelectedListener(nationality -> setNationality(nationality));
    }

    @Override
    protected void loadData() {
        try {
            presenter.subscribeNationalityView(this);
            presenter.getAllNationality();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading(boolean visibly, boolean isRetried) {
        if (visibly) {
            loadingDialog.showDialog(TAG, isRetried);
        } else {
            loadingDialog.dismissDialog(TAG);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = new EditProfilePresenter();
        presenter.attachView(this);
        presenter.subscribeProfileView(this);
        realm = Realm.getDefaultInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Opens Realm here only if onCreate did not leave an instance.
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    protected void readArguments(View parentView, Bundle savedInstanceState) {
        TextInputLayout textInputPasswordLayout = parentView.findViewById(R.id.tIPLFirstName);
        TextInputLayout textInputOtpLayout = parentView.findViewById(R.id.tIPLLastName);
        TextInputLayout textInputMobileLayout = parentView.findViewById(R.id.tIPLEmail);
        TextInputLayout textInputCodeLayout = parentView.findViewById(R.id.tIPLdob);

        textInputPasswordLayout.setTypeface(UiHelper.getFontProvider().getTypeface(getString(R.string.FrutigerLTArabic_55Roman), getContext()));
        textInputOtpLayout.setTypeface(UiHelper.getFontProvider().getTypeface(getString(R.string.FrutigerLTArabic_55Roman), getContext()));
        textInputMobileLayout.setTypeface(UiHelper.getFontProvider().getTypeface(getString(R.string.FrutigerLTArabic_55Roman), getContext()));
        textInputCodeLayout.setTypeface(UiHelper.getFontProvider().getTypeface(getString(R.string.FrutigerLTArabic_55Roman), getContext()));

        dobEdit = parentView.findViewById(R.id.edt_dob_pedit);

        firstNameEdit = parentView.findViewById(R.id.edt_firstname_eprofile);
        firstNameEdit.setFilters(new InputFilter[]{AppUtils.getSpecialCharFilter()});

        lastNameEdit = parentView.findViewById(R.id.edt_lastname_eprofile);
        lastNameEdit.setFilters(new InputFilter[]{AppUtils.getSpecialCharFilter()});

        emailEdit = parentView.findViewById(R.id.edt_email_eprofile);
        emailEdit.setFilters(new InputFilter[]{AppUtils.getSpecialCharFilter()});

        profileImage = parentView.findViewById(R.id.img_user_img_eprofile);
        uploadImageButton = parentView.findViewById(R.id.img_user_upload_img_eprofile);
        genderGroup = parentView.findViewById(R.id.radio_male_female_eprofile);
        maleRadioButton = parentView.findViewById(R.id.radio_male_eprofile);
        femaleRadioButton = parentView.findViewById(R.id.radio_female_eprofile);

        maleRadioButton.setTypeface(UiHelper.getFontProvider().getTypeface(getString(R.string.FrutigerLTArabic_55Roman), getContext()));
        femaleRadioButton.setTypeface(UiHelper.getFontProvider().getTypeface(getString(R.string.FrutigerLTArabic_55Roman), getContext()));

        submitButton = parentView.findViewById(R.id.txt_submit_btn_eprofile);


        callbackManager = CallbackManager.Factory.create();

        nationalityView = parentView.findViewById(R.id.SearchableSpinner);

        nationalityListLayout = parentView.findViewById(R.id.layout_nationlaity_list);
        RecyclerView nationalityRecyclerView = (RecyclerView) parentView.findViewById(R.id.rv_nationality);

        searchEdit = (CustomEditText) parentView.findViewById(R.id.edt_search);

        nationalityRecyclerView.setLayoutManager(new LinearLayoutManager(requireBaseActivity(), RecyclerView.VERTICAL, false));
        nationalityAdapter = new NationalityAdapter(requireBaseActivity(), R.layout.item_nationality, nationalities);
        nationalityRecyclerView.setAdapter(nationalityAdapter);

        CustomTextView title = parentView.findViewById(R.id.header_title);
        title.setText(getString(R.string.profile));

        backButton = parentView.findViewById(R.id.img_back);
        menuButton = parentView.findViewById(R.id.img_menu);

        backButton.setVisibility(View.VISIBLE);

        scrollView = parentView.findViewById(R.id.scrollView);

        loadingDialog = new LoadingDialog(getContext());

        if (AppPreferences.getLanguage().equals("ar")) {
            backButton.setRotation(0);
        } else {
            backButton.setRotation(180);
        }

        loadProfile();
        setFocusListeners();

    }

    @Override
    public void onDestroy() {
        if (presenter.isViewAttached(this)) {
            presenter.detachView(this);
        }

        if (presenter.isProfileSubscribed(this)) {
            presenter.unsubscribeProfileView(this);
        }

        if (presenter.isNationalitySubscribed(this)) {
            presenter.unsubscribeNationalityView(this);
        }

        realm.close();
        super.onDestroy();
    }

    @Override
    public void onItemClicked(View item) {
        int viewId = item.getId();
        if (viewId == R.id.img_back) {
            hideKeyboard();
            getActivity().onBackPressed();
        } else if (viewId == R.id.img_menu) {
            if (getCategoriesActivity() != null) {
                getCategoriesActivity().refresh();
            }
        } else if (viewId == R.id.SearchableSpinner) {
            hideKeyboard();

            if (nationalityListVisible) {
                nationalityListVisible = false;
                nationalityListLayout.setVisibility(View.GONE);
            } else {
                nationalityListVisible = true;
                nationalityListLayout.setVisibility(View.VISIBLE);
            }
        } else if (viewId == R.id.edt_dob_pedit) {
            hideKeyboard();
            showDatePicker();
        } else if (viewId == R.id.img_user_img_eprofile) {
            hideKeyboard();
            ImagePickerBottomSheet imagePickerBottomSheet = ImagePickerBottomSheet.newInstance();
            imagePickerBottomSheet.setListener(this);
            imagePickerBottomSheet.show(getChildFragmentManager(), ImagePickerBottomSheet.BOTTOM_SHEET_TAG);
        } else if (viewId == R.id.img_user_upload_img_eprofile) {
            hideKeyboard();
            ImagePickerBottomSheet imagePickerBottomSheet = ImagePickerBottomSheet.newInstance();
            imagePickerBottomSheet.setListener(this);
            imagePickerBottomSheet.show(getChildFragmentManager(), ImagePickerBottomSheet.BOTTOM_SHEET_TAG);
        } else if (viewId == R.id.txt_submit_btn_eprofile) {
            hideKeyboard();
            validateAndSubmit();
        }
    }

    @Override
    public void showNationalityError(String err) {
        Toast.makeText(requireBaseActivity(), "error : " + err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        final Calendar c = Calendar.getInstance();
        c.set(year, monthOfYear, dayOfMonth);
        birthDateMillis = c.getTimeInMillis();
        if (AppUtils.isBornInFuture(birthDateMillis)) {
            dobEdit.setText("");
            birthDateMillis = 0;
            showMessage2(AppUtils.getString2(R.string.error_future_date));
        } else {
            dobEdit.setText(AppUtils.formatDateWithPattern(birthDateMillis, "MM/dd/yyyy"));
        }
    }

    @Override
    public void showProfileUpdateError(String err) {
        showMessage2(err);

    }

    @Override
    public void onNationalitiesLoaded(List<Nationality> nationalityList) {
        // The adapter was built over this same list, so appending here and notifying the adapter
        // makes the new rows appear.
        nationalities.addAll(nationalityList);
        // The stored nationality, preselected before the list arrived, gets its row checked now.
        if (profile.getUserNationality() != null) {
            nationalityAdapter.preselectNationality(nationalityAdapter.getSelectedNationality());
        }
        nationalityAdapter.notifyDataSetChanged();
    }

    public void hideKeyboard() {
        // Hides the keyboard twice, once through the fragment's root view and once through the
        // activity.
        UiHelper.hideKeyboard(getView());
        UiHelper.hideKeyboardFromActivity(requireBaseActivity());
    }

    @Override
    public void onImageUploaded(String filename) {
        submitProfile();

        if (imageFile != null && imageFile.exists()) {
            boolean isDeleted = false;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.delete(imageFile.toPath());
                    isDeleted = true;
                } else {
                    isDeleted = imageFile.delete();
                }
            } catch (IOException ex) {
                Logger.logDebug(TAG, ex.getMessage());
            }
            if (!isDeleted) {
                Logger.logDebug(TAG, "deleting failed");
            }
        }

        if (selectedBitmap != null) {
            selectedBitmap.recycle();
            selectedBitmap = null;
        }
        hasNewImage = false;

        profileImage.setEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int permissionType, @NonNull String[] permissions, @NonNull int[] results) {
        switch (permissionType) {
            case 2001:
                if (results.length > 0) {
                    int grantCount = 0;
                    for (int res : results) {
                        if (res == PackageManager.PERMISSION_GRANTED) {
                            grantCount++;
                        } else {
                            break;
                        }
                    }
                    if (grantCount != results.length) {
                        UiHelper.showPermissionRationale(
                                requireBaseActivity(),
                                2001
                        );

                    } else {
                        openCamera();
                    }
                }
                break;

            case 2002:
                if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    UiHelper.showPermissionRationale(
                            requireBaseActivity(),
                            2002
                    );
                }
                break;
        }

    }
}
