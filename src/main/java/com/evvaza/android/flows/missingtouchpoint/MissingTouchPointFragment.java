/*
 * Runs a form for adding a missing service center or editing one already submitted. The form takes
 * a name, a service center type chosen from a filterable list of Realm-stored types, a location
 * shown on a map that can't be panned, and an image from the camera or gallery that is cropped
 * where a crop app exists. Optional arguments "address", "lat_lng" and "touchPointItem" prefill
 * the form, and "touchPointItem" also switches it to update mode. Every entered value is collected
 * in one AddMissingTouchPointRequest. The done button checks the address with the geocoder and
 * uploads the image through AddMissingTouchPointPresenter; the presenter's upload callbacks then
 * submit the request, and success broadcasts a local update and opens a success fragment. Activity
 * results are routed by request code through onActivityResult, and the presenter, attached in
 * onCreate, is detached in onDestroy.
 */
package com.evvaza.android.flows.missingtouchpoint;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evvaza.android.R;
import com.evvaza.android.flows.SucessView.SuccessMessageFragment;
import com.evvaza.android.flows.editprofile.ImagePickerBottomSheet;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.global.Permissions;
import com.evvaza.android.flows.home.LocationError;
import com.evvaza.android.flows.missingtouchpoint.listmissingtouchpoint.ServiceTypeAdapter;
import com.evvaza.android.location.LastKnownLocation;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.models.missingtouchpoint.AddMissingTouchPointRequest;
import com.evvaza.android.models.response.categories.Sector;
import com.evvaza.android.models.response.categories.ServiceCenterTypes;
import com.evvaza.android.models.response.missingtouchpoint.MissingServiceCenter;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.BitmapUtils;
import com.evvaza.android.utils.ImageLoader;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.ThankYouDialog;
import com.evvaza.android.utils.UiHelper;
import com.evvaza.android.utils.UriPathResolver;

import customview.views.CustomEditText;
import customview.views.CustomTextView;
import customview.views.couchmark.CoachMarkCallbacks;
import customview.views.couchmark.CoachMarkView;

import app.callbacks.Feedback;
import app.callbacks.ImageUpload;
import app.callbacks.MissingTouchPoint;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A view responsible for add missing touch points image
 */
public class MissingTouchPointFragment extends BaseFragment implements ImageUpload.ViewCallback,
        OnMapReadyCallback, GoogleMap.OnMapClickListener,
        MissingTouchPoint.ViewCallback, TextWatcher, Feedback.ViewCallback, ImagePickerBottomSheet.ImageSourceListener, BaseFragment.FragmentCallback {

    public static final String ID_KEY = "id";
    public static final String SECTOR_ARG_KEY = "SA";
    /**
     * Used as the log tag and also as the key under which loadingDialog is shown and dismissed in
     * showLoading.
     */
    private static final String TAG = "d";
    /**
     * onActivityResult sends this request code to handlePlaceResult.
     */
    private static final int PLACE_PICKER_REQUEST_CODE = 1;
    /**
     * Compared against the result code, not the request code, inside handlePlaceResult.
     */
    private static final int PLACE_PICKER_ERROR_CODE = 2;
    private static final int DEFAULT_REQUEST_CODE = 1;
    private HashMap<String, String> unusedMap;
    /**
     * For a new entry, readArguments enables the done button at once only when this is at least 2.
     * Within this class it is set only to 0 or 1, and populateFromServiceCenter sets 1 when the
     * edited entry has an image.
     */
    int imageState = 0;
    private Spinner categorySpinner;
    private ImageView backImage;
    private GoogleMap googleMap;
    private CoachMarkView coachMark;
    private ImageView menuImage;
    private FrameLayout mapFrameLayout;
    private View centerNameView;
    private View centerTypeView;
    private CustomTextView serviceTypeText;
    private LinearLayout serviceTypeListLayout;
    private RecyclerView serviceTypeRecycler;
    private CustomEditText searchEdit;
    private LinearLayout serviceTypeContainer;
    /**
     * Created in onCreate and attached in three roles (image upload, touch point form, address
     * view), so its callbacks arrive as onImageUploaded, displaySuccess, onFeedbackSent and the
     * matching error methods.
     */
    private AddMissingTouchPointPresenter presenter;
    /**
     * Opened in onCreate and closed in onDestroy; onCreateView also assigns a default instance to
     * it.
     */
    private Realm realm;
    private View.OnTouchListener touchListener;
    /**
     * Filled only by loadSectorNames; firstSector, setupSectorSpinner and trackAddEvent iterate
     * it, so they need loadSectorNames to have run first.
     */
    private RealmResults<Sector> sectors;
    private TextView chooseLocationText;
    private TextView addressText;
    private Button doneButton;
    /**
     * The one marker on the map; showMarker removes it before adding a new one.
     */
    private Marker marker;
    /**
     * Current location of the entry, taken from arguments, the edited center, a place result, or
     * the fallback in initDefaultLocation, in that order of precedence.
     */
    private LatLng latLng;
    private SupportMapFragment mapFragment;
    /**
     * Content URI of the camera photo or of the gallery copy; launchCrop and handleCropResult work
     * from it.
     */
    private Uri imageUri;
    /**
     * Set only by handleGalleryPick to the private copy of a gallery image; onImageUploaded
     * deletes that copy.
     */
    private File imageFile;
    /**
     * A non-empty value means an image is chosen: updateDoneButton requires it, and
     * uploadSelectedImage picks its branch by whether it is empty, a web URL or a local path.
     */
    private String imagePath;
    /**
     * Decoded image waiting for upload; onImageUploaded recycles it, and uploadSelectedImage reads
     * a recycled bitmap as already uploaded.
     */
    private Bitmap imageBitmap;
    /**
     * Non-null only in update mode; its id is sent when updating and when deleting.
     */
    private MissingServiceCenter serviceCenter;
    private AddMissingTouchPointRequest touchPointRequest;
    private TextView deleteLocationText;
    /**
     * Set only by restoreState when the "touchPointItem" argument is present.
     */
    private boolean isUpdate;
    ServiceTypeAdapter serviceTypeAdapter;
    /**
     * Detached copies shared with serviceTypeAdapter, so adding to this list and notifying the
     * adapter updates the list shown; getServiceCenterTypeTitle also searches it.
     */
    private ArrayList<ServiceCenterTypes> serviceCenterTypes = new ArrayList<>();
    /**
     * Maps sector title to id. Duplicate titles keep only the id that was put last.
     */
    private HashMap<String, String> sectorIdByTitle;
    private EditText nameEdit;
    private ImageView editAddressImage;
    private ImageView uploadingImage;
    private View coachMarkAnchorView;
    private ImageView coachmarkAnchorImage;
    /**
     * Tracks whether the service type list is open; the SearchableSpinner click toggles it and the
     * other click branches close the list.
     */
    private boolean isTypeListVisible = false;

    /**
     * Sets no arguments, so restoreState prefills nothing unless the caller adds a Bundle before
     * the fragment is attached.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new MissingTouchPointFragment();
        return fragment;
    }

    /**
     * Shared watcher for nameEdit, chooseLocationText and addressText: any edit hides the coach
     * mark.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        hideCoachMark();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Presenter and Realm are set up here once per fragment instance, before any view exists.
        super.onCreate(savedInstanceState);
        UiHelper.setTransparentStatusBar(new WeakReference<>(requireBaseActivity()), 0);
        realm = Realm.getDefaultInstance();
        presenter = new AddMissingTouchPointPresenter();
        presenter.attachImageView(this);
        presenter.attachView(this);
        presenter.attachAddressView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        realm = Realm.getDefaultInstance();
        return inflater.inflate(R.layout.activity_missing_touchpoint, container, false);
    }

    /**
     * Binds the views, fills the type list, restores arguments and sets the first state of the
     * done button and coach mark. Order matters: the type list is loaded and touchPointRequest is
     * created before restoreState, which writes into the request and looks up the edited entry's
     * type title in serviceCenterTypes.
     */
    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {

        addressText = view.findViewById(R.id.txt_address_MTP);
        chooseLocationText = view.findViewById(R.id.choose_location);
        categorySpinner = view.findViewById(R.id.spinner_category_MTP);
        backImage = view.findViewById(R.id.img_back);
        menuImage = view.findViewById(R.id.menu_Img);
        mapFrameLayout = view.findViewById(R.id.framelayout_mtp);
        // Looked up among the child fragments; findViews calls getMapAsync on it, so it has to be
        // present by then.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map_mtp);
        centerNameView = view.findViewById(R.id.center_name_view);
        centerTypeView = view.findViewById(R.id.centerType_view);
        serviceTypeText = view.findViewById(R.id.SearchableSpinner);
        serviceTypeListLayout = view.findViewById(R.id.layout_serviceType_list);
        serviceTypeRecycler = view.findViewById(R.id.rv_serviceType);
        searchEdit = view.findViewById(R.id.edt_search);
        // create layout manager
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        serviceTypeRecycler.setLayoutManager(linearLayoutManager);
        //init adapter
        serviceTypeAdapter = new ServiceTypeAdapter(requireBaseActivity(), R.layout.item_center_type, serviceCenterTypes);
        //load service center items
        serviceTypeRecycler.setAdapter(serviceTypeAdapter);
        loadServiceCenterTypes();

        doneButton = view.findViewById(R.id.btn_done_MTP);
        nameEdit = view.findViewById(R.id.edt_name_MTP);
        deleteLocationText = view.findViewById(R.id.txt_delete_location_MTP);
        touchPointRequest = new AddMissingTouchPointRequest();
        editAddressImage = view.findViewById(R.id.img_edit_address);
        serviceTypeContainer = view.findViewById(R.id.ll_service_center_type_spinner_container);
        uploadingImage = view.findViewById(R.id.img_uploading_touch_point);
        // Needs touchPointRequest and the loaded types, both set up just above.
        restoreState();
        // Update mode starts with the button enabled whatever the fields hold; the first text edit
        // runs updateDoneButton, which may then disable it.
        if (isUpdate) {
            doneButton.setEnabled(true);
            doneButton.setText(R.string.update_center);
            doneButton.setBackground(requireContext().getDrawable(R.drawable.bg_bluegreen_round_corner_btn));
        } else {
            if (imageState >= 2) {
                doneButton.setEnabled(true);
                doneButton.setBackground(requireContext().getDrawable(R.drawable.bg_bluegreen_round_corner_btn));
            } else {
                doneButton.setEnabled(false);
                doneButton.setBackground(requireContext().getDrawable(R.drawable.close_btn_disabled_state));
            }
        }
        loadingDialog = new LoadingDialog(requireBaseActivity());
        // Both fields point at the same view: the ImageView copy gets drawable swaps and the View
        // copy gets the click listener.
        coachmarkAnchorImage = view.findViewById(R.id.coachmark_anchor);
        coachMarkAnchorView = (View) view.findViewById(R.id.coachmark_anchor);
        coachMarkAnchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCoachMark();
            }
        });

        // The coach mark opens by itself only while no value is stored under
        // "missingTouchPointCoachMark" (the default -1 is returned); nothing in this class writes
        // that key.
        if (AppPreferences.readInt("missingTouchPointCoachMark", -1) == -1) {
            toggleCoachMark();
        }
        // Registers this as BaseFragment's FragmentCallback; the onItemClicked switch handles the
        // ids of the views wired with setOnClickListener(this) in findViews.
        listener = this;
    }

    /**
     * Requests the map asynchronously, so the marker is placed later in onMapReady, and wires
     * every click and text listener.
     */
    @Override
    protected void findViews(View view) {
        mapFragment.getMapAsync(this);
        serviceTypeText.setOnClickListener(this);
        // Picking a type shows its Arabic title when the app language is "ar" and the default
        // title otherwise, closes the list, stores the type id, forces the sector id to "0" over
        // any earlier sector, and re-checks the done button.
        serviceTypeAdapter.setListener(new ServiceTypeAdapter.ServiceTypeListener() {
            @Override
            public void onTypeSelected(ServiceCenterTypes item) {
                if (AppPreferences.getLanguage().equals("ar")) {
                    serviceTypeText.setText(item.getInfo().getTitleArabic());
                } else {
                    serviceTypeText.setText(item.getInfo().getTitle());
                }
                centerTypeView.setBackgroundColor(ContextCompat.getColor(requireBaseActivity(), R.color.light_moss_green));
                serviceTypeListLayout.setVisibility(View.GONE);
                touchPointRequest.setServiceCenterTypeId(item.getId());
                touchPointRequest.setSectorId("0");
                updateDoneButton();
            }
        });
        // Filters the adapter on each change of the search text.
        searchEdit.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence chatSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        serviceTypeAdapter.getFilter().filter(editable.toString());
                    }
                });
        backImage.setOnClickListener(this);
        deleteLocationText.setOnClickListener(this);
        editAddressImage.setOnClickListener(this);
        menuImage.setOnClickListener(this);
        mapFrameLayout.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // These three watchers route edits to onTextChanged, which re-checks the done button, and
        // to the before and after callbacks, which hide the coach mark.
        nameEdit.addTextChangedListener(this);
        chooseLocationText.addTextChangedListener(this);
        addressText.addTextChangedListener(this);
        uploadingImage.setOnClickListener(this);
        // Turns the back arrow round for Arabic so it points the right way in a right-to-left
        // layout.
        if (AppPreferences.getLanguage().equals("ar")) {
            backImage.setRotation(180f);
        } else {
            backImage.setRotation(0f);
        }

    }

    @Override
    protected void loadData() {
    }

    @Override
    public void displayFailure(String message) {
        // Shows the presenter's failure message with a "fail: " prefix.
        showMessage2("fail: " +message);
    }

    @Override
    public void showImageUploadError(String message) {
        // A failed upload re-enables the image view and still submits the request, with whatever
        // image URL it already holds: the edited entry's URL, or none.
        uploadingImage.setEnabled(true);
        submitTouchPoint();
    }

    /**
     * Runs after the delete request succeeds: other screens are told by broadcast, the event is
     * logged, and the fragment is popped with a back press.
     */
    @Override
    public void onFeedbackSent() {
        broadcastTouchPointsUpdate();
        AnalyticsTracker.trackUserEvent("Delete_Missing_TouchPoint");
        requireBaseActivity().onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        hideCoachMark();
    }

    @Override
    public void showLoading(boolean show, boolean cancellable) {
        // Shows or hides the shared loading dialog under the TAG key; cancellable sets whether the
        // user can dismiss it.
        if (show)
            loadingDialog.showDialog(TAG, cancellable);
        else
            loadingDialog.dismissDialog(TAG);
    }

    private void uploadSelectedImage() {
        // A remote path is fetched and decoded on the io scheduler, scaled with a limit of 500,
        // and uploaded on the main thread. A local path uses the bitmap already decoded from the
        // picked or cropped file. An entry being edited that has no image is saved as it is.
        if (TextUtils.isEmpty(imagePath)) {
            // Reached when the edited entry had no image URL; the request keeps its image URL
            // unchanged.
            submitTouchPoint();
        } else if (imagePath.contains("http://") || imagePath.contains("https://")) {
            // The callable runs on the io scheduler. An IOException is logged and makes it return
            // null, and the subscriber passes that value on to uploadImage2 as it is.
            rx.Observable.fromCallable(new Callable<Bitmap>() {
                @Override
                public Bitmap call() throws Exception {
                    Bitmap imageBitmap = null;
                    URL url = null;
                    try {
                        url = new URL(imagePath);
                        try (InputStream inputStream1 = (InputStream) url.getContent()) {
                            imageBitmap = BitmapFactory.decodeStream(inputStream1);
                        }
                        imageBitmap = BitmapUtils.scaleBitmap(imageBitmap, 500);
                        return imageBitmap;
                    } catch (IOException e) {
                        Logger.logError(TAG, "ERROR: " + e.getMessage());
                    }
                    return null;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                @Override
                public void call(Bitmap imageBitmap) {
                    try {
                        // The image view is disabled while uploading so no new pick starts;
                        // onImageUploaded and showImageUploadError enable it again.
                        uploadingImage.setEnabled(false);
                        // The outcome comes back through onImageUploaded or showImageUploadError.
                        presenter.uploadImage2(imageBitmap, 6002);
                    } catch (IllegalAccessException e) {
                        Logger.logError(TAG, e.getMessage());
                    }
                }
            });
        } else if (imageBitmap != null && imageBitmap.isRecycled()) {
            // This image was already uploaded and its URL is held by the request.
            submitTouchPoint();
        } else {
            // Local picks arrive here with imageBitmap set by handleCropResult,
            // handleGalleryFileResult or showImageFile. The scaled bitmap replaces the field, so
            // onImageUploaded later recycles the scaled one.
            imageBitmap = BitmapUtils.scaleBitmap(imageBitmap, 500);
            try {
                uploadingImage.setEnabled(false);
                presenter.uploadImage2(imageBitmap, 6002);
            } catch (IllegalAccessException e) {
                Logger.logError(TAG, e.getMessage());
            }
        }
    }

    public void resetState() {

    }

    /**
     * Reads the name and trimmed address from the views just before sending, overwriting earlier
     * values in the request. Update mode passes the edited center's id and add mode passes null;
     * the result comes back as displaySuccess or displayFailure.
     */
    private void submitTouchPoint() {
        touchPointRequest.setServiceCenterTitle(nameEdit.getText().toString());
        touchPointRequest.setAddress(addressText.getText().toString().trim());
        try {
            if (isUpdate) {
                presenter.submitMissingTouchPoint(touchPointRequest, serviceCenter.getId());
            } else {
                presenter.submitMissingTouchPoint(touchPointRequest, null);
            }
        } catch (IllegalAccessException e) {
            Logger.logError(TAG, e.getMessage());
        }
    }


    /**
     * Returns whether the permission is already held; when it isn't, it requests it and returns
     * false, and onRequestPermissionsResult carries on. Code 2001 checks the camera but requests
     * camera and storage; code 2002 checks storage access; any other code returns true.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissions(int reqCode) {
        switch (reqCode) {
            case 2001:
                boolean hasCameraPermission = Permissions.hasCameraPermission(requireBaseActivity().getBaseContext());
                if (!hasCameraPermission) {
                    requireBaseActivity().requestPermissions(new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, reqCode);
                }
                return hasCameraPermission;
            case 2002:
                boolean hasStoragePermission = Permissions.hasStoragePermission(requireBaseActivity().getBaseContext());
                if (!hasStoragePermission) {
                    // Android 13+ grants image access through READ_MEDIA_IMAGES, the permission
                    // hasStoragePermission checks there.
                    requireBaseActivity().requestPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, reqCode);
                }
                return hasStoragePermission;
        }
        return true;
    }


    /**
     * Runs after a camera capture and asks the system crop action to crop imageUri in place; the
     * result returns under code 1002 to handleCropResult.
     */
    private void launchCrop() {

        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            //indicate image type and Uri
            requireBaseActivity().grantUriPermission("com.android.camera", imageUri, 3);
            cropIntent.setDataAndType(imageUri, "image/*");
            //set crop properties
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("crop", "true");
            //retrieve data on return
            cropIntent.putExtra("return-data", true);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            //start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, 1002);

        }
        //respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            Logger.logError(TAG, anfe.getMessage());
            // With no crop app, the photo is shown uncropped from the external files directory,
            // using the last segment of the URI path. For example, a path ending "/IMG_1.jpg"
            // becomes that directory plus "/IMG_1.jpg"; only a file that exists there is shown.
            File file = new File(requireBaseActivity().getExternalFilesDir(null), imageUri.getPath().substring(imageUri.getPath().lastIndexOf('/')));
            if (file.exists()) {
                showImageFile(file);
            }
        }
    }

    /**
     * A cancel or a missing URI clears imagePath and shows the invalid-image message. Otherwise
     * the last segment of the URI path is mapped to the external files directory, and that file
     * becomes imagePath, the preview and the decoded, rotation-corrected bitmap.
     */
    private void handleCropResult(int resultCode) {


        if (resultCode == requireBaseActivity().RESULT_CANCELED || imageUri == null) {
            imagePath = null;
        } else {
            imagePath = imageUri.getPath();
        }
        if (!TextUtils.isEmpty(imagePath)) {

            File file = new File(requireBaseActivity().getExternalFilesDir(null), imageUri.getPath().substring(imageUri.getPath().lastIndexOf('/')));
            imagePath = file.getPath();
            ImageLoader.loadUrlImageSimple(uploadingImage, imagePath);
            imageBitmap = BitmapUtils.loadRotatedBitmap(requireBaseActivity(), Uri.fromFile(file).toString());
            updateDoneButton();
        } else {
            showMessage2(AppUtils.getString2(R.string.msg_invalid_image));
        }

    }

    /**
     * Used for gallery copies: wraps the file in a FileProvider content URI, stores it in
     * imageUri, and asks the crop app to write back to the same URI, so handleGalleryFileResult
     * reloads imageFile under code 1001.
     */
    private void startCropWithFile(File file) {

        requireBaseActivity().grantUriPermission("com.android.camera", Uri.fromFile(file), 3);

        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            Uri contentUri = FileProvider.getUriForFile(getContext(), "com.evvaza.android.provider", file);
            //indicate image type and Uri
            cropIntent.setDataAndType(contentUri, "image/*");
            //set crop properties
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("return-data", false);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            imageUri = contentUri;
            //start the activity - we handle returning in onActivityResult
            startActivityForResult(cropIntent, 1001);
        }
        //respond to users whose devices do not support the crop action
        catch (ActivityNotFoundException anfe) {
            // With no crop app the uncropped copy is used directly.
            showImageFile(file);
        }
    }

    /**
     * Works from imageFile, not imageUri: a cancel or a missing copy clears imagePath and shows
     * the invalid-image message; otherwise it previews the copy, decodes it with rotation applied
     * and re-checks the done button.
     */
    private void handleGalleryFileResult(int resultCode) {


        if (resultCode == requireBaseActivity().RESULT_CANCELED || imageFile == null) {
            imagePath = null;
        } else {
            imagePath = imageFile.getPath();
        }
        if (!TextUtils.isEmpty(imagePath)) {

            ImageLoader.loadFileImageFade(uploadingImage, imageFile);
            imageBitmap = BitmapUtils.loadRotatedBitmap(requireBaseActivity(), Uri.fromFile(imageFile).toString());
            updateDoneButton();
        } else {
            showMessage2(AppUtils.getString2(R.string.msg_invalid_image));
        }
    }


    private void hideCoachMark() {
        // Dismissing triggers the onCoachMarkDismissed callback from toggleCoachMark, which clears
        // coachMark.
        if (coachMark != null) {
            if (coachMark.isShowing()) {
                coachmarkAnchorImage.setImageDrawable(requireContext().getDrawable(R.drawable.ic_info2));
                coachMark.dismiss(true);
            }
        }

    }

    /**
     * Fallback used when no crop app is available: previews the file and decodes it; a file that
     * doesn't exist only shows the invalid-image message.
     */
    private void showImageFile(File file) {
        if (file.exists()) {
            ImageLoader.loadFileImageNoPlaceholder(uploadingImage, file);
            imageBitmap = BitmapUtils.loadRotatedBitmap(requireBaseActivity(), Uri.fromFile(file).toString());
            updateDoneButton();
        } else {
            showMessage2(AppUtils.getString2(R.string.msg_invalid_image));
        }
    }

    /**
     * Returns the first geocoder match for the text, or null when there is no match; an
     * IOException is logged and also gives null. Geocoder runs synchronously on the calling
     * thread, which is the click handler when called through validateAddress.
     */
    private LatLng geocodeAddress(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        LatLng point = null;

        try {
            List<Address> addressList = coder.getFromLocationName(strAddress, 1);
            if (addressList == null || addressList.isEmpty()) {
                return null;
            }
            Address location = addressList.get(0);
            point = new LatLng(location.getLatitude(), location.getLongitude());
        } catch (IOException e) {
            Logger.logError(TAG, e.getMessage());
        }
        return point;
    }

    /**
     * Returns the first loaded sector, or null when the Realm holds none.
     */
    private Sector firstSector() {
        for (Sector sector : sectors) {
            return sector;
        }
        return null;
    }

    /**
     * Finds the type in the given sector whose id equals the request's current type id; returns
     * null when none matches.
     */
    private ServiceCenterTypes findServiceCenterType(Sector sector) {
        for (ServiceCenterTypes serviceCenterType : sector.getServiceCenterTypes()) {
            if (serviceCenterType.getId().equals(touchPointRequest.getServiceCenterTypeId())) {
                return serviceCenterType;
            }
        }
        return null;
    }

    /**
     * Linear search of the loaded types. It returns the default title even in Arabic, and "" when
     * no id matches, which leaves serviceTypeText blank so updateDoneButton keeps the button
     * disabled.
     */
    private String getServiceCenterTypeTitle(String id) {
        for (int i = 0; i < serviceCenterTypes.size(); i++) {
            if (serviceCenterTypes.get(i).getId().equals(id)) {
                return serviceCenterTypes.get(i).getInfo().getTitle();
            }
        }
        return "";
    }

    /**
     * Requeries all sectors and rebuilds the title map on each call. The returned titles follow
     * HashMap key order, so the spinner order isn't fixed, and duplicate titles appear once.
     */
    public List<String> loadSectorNames() {
        sectorIdByTitle = new HashMap<>();
        sectors = realm
                .where(Sector.class)
                .findAll();
        for (Sector s : sectors) {
            sectorIdByTitle.put(s.getTitle(), s.getId());
        }
        return new ArrayList<>(sectorIdByTitle.keySet());
    }

    /**
     * When the request already holds a sector id, the spinner selects that sector's title, and the
     * type picker is hidden if the sector has no types. Otherwise the request takes the id of the
     * first title returned by a fresh loadSectorNames call.
     */
    private void setupSectorSpinner() {
        ArrayAdapter<String> sectorSpinnerAdapter =
                new ArrayAdapter<>(requireBaseActivity(), R.layout.wtn_spinner_dropdown_item,
                        loadSectorNames());
        categorySpinner.setAdapter(sectorSpinnerAdapter);
        if (touchPointRequest.getSectorId() != null) {
            Sector sector = sectors.where()
                    .equalTo("id", touchPointRequest.getSectorId())
                    .findFirst();
            int spinnerPos = sectorSpinnerAdapter.getPosition(sector.getTitle());
            categorySpinner.setSelection(spinnerPos);
            if (sector.getServiceCenterTypes() == null || sector.getServiceCenterTypes().isEmpty()) {
                serviceTypeContainer.setVisibility(View.GONE);
            }
        } else {
            touchPointRequest.setSectorId(sectorIdByTitle.get(loadSectorNames().get(0)));
        }
    }

    /**
     * Keeps a location already set by arguments or by the edited entry. Otherwise it uses the last
     * known location stored in Realm, or fixed fallback coordinates when none is stored. Called
     * from onMapReady, so showMarker has a map to draw on.
     */
    void initDefaultLocation() {
        if (latLng == null) {
            LastKnownLocation lastLocation = realm.where(LastKnownLocation.class)
                    .findFirst();
            if (lastLocation == null) {
                latLng = new LatLng(24.713552, 46.675296);
            } else {
                latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        }
        showMarker(latLng);
    }

    /**
     * Builds a listener that clears focus from the focused EditText when a finger lifts; returning
     * false lets the touch go on to the view.
     */
    private void initTouchListener() {
        touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Clear focus here from edittext
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                    View v = requireBaseActivity().getWindow().getCurrentFocus();
                    if (v instanceof EditText) {

                        v.clearFocus();
                    }
                }
                return false;
            }
        };
    }

    /**
     * Each argument key is read on its own. "touchPointItem" is applied last, so the edited
     * center's address and coordinates override any "address" or "lat_lng" argument. No marker is
     * drawn here; initDefaultLocation does that once the map is ready.
     */
    public void restoreState() {
        if (getArguments() != null) {
            if (getArguments().containsKey("address")) {
                addressText.setText(getArguments().getString("address"));
                addressText.setVisibility(View.VISIBLE);
                chooseLocationText.setVisibility(View.INVISIBLE);
                touchPointRequest.setAddress(addressText.getText().toString());
            }
            if (getArguments().containsKey("lat_lng")) {
                latLng = getArguments().getParcelable("lat_lng");
                touchPointRequest.setLatitude(latLng.latitude);
                touchPointRequest.setLongitude(latLng.longitude);
            }
            if (getArguments().containsKey("touchPointItem")) {
                isUpdate = true;
                // The parcelable is cast to MissingServiceCenter and drives update mode from here
                // on.
                serviceCenter = (MissingServiceCenter) getArguments().getParcelable("touchPointItem");
                centerNameView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_moss_green));
                centerTypeView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_moss_green));
                populateFromServiceCenter(serviceCenter);
            }

        }
    }

    /**
     * Applies location arguments only when both "lat_lng" and "address" are present, and also
     * draws the marker at once. Runs from onFinished.
     */
    private void readIntentArguments() {
        if (getArguments() != null && getArguments().containsKey("lat_lng") && getArguments().containsKey("address")) {
            addressText.setText(getArguments().getString("address"));
            addressText.setVisibility(View.VISIBLE);
            chooseLocationText.setVisibility(View.INVISIBLE);
            touchPointRequest.setAddress(getArguments().getString("address"));
            latLng = getArguments().getParcelable("lat_lng");
            showMarker(latLng);
            touchPointRequest.setLongitude(latLng.longitude);
            touchPointRequest.setLatitude(latLng.latitude);
        }
    }

    /**
     * Logs the title of the last sector whose id equals the request's sector id, or null when none
     * matches. Needs a loaded sectors list and a non-null sector id.
     */
    private void trackAddEvent() {
        String sectorTitle = null;
        for (Sector sector : sectors) {
            if (touchPointRequest.getSectorId().equals(sector.getId())) {
                sectorTitle = sector.getTitle();
            }
        }
        AnalyticsTracker.logMissingSectorId("ADD_MISSING_SERVICE_CENTER", sectorTitle);
    }

    /**
     * copyFromRealm gives detached objects, so the list stays usable after onDestroy closes the
     * Realm and can be filtered freely. Items are appended to the existing list.
     */
    public void loadServiceCenterTypes() {
        RealmResults<ServiceCenterTypes> categories = realm.where(ServiceCenterTypes.class).findAll();
        for (int i = 0; i < categories.size(); i++) {
            ServiceCenterTypes category = realm.copyFromRealm(categories.get(i));
            serviceCenterTypes.add(category);
        }
        serviceTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Rejects an address with no geocoder match, or one whose match has exactly 0 latitude or 0
     * longitude. The geocoded point fills the request only when both coordinates are null, so a
     * point chosen on the map or taken from the edited entry is kept. For example, with no
     * coordinates set and a match at (21.5, 39.2), the request gets 21.5 and 39.2.
     */
    private boolean validateAddress() {
        LatLng geocoded = geocodeAddress(getContext(), addressText.getText().toString().trim());

        if (geocoded == null || geocoded.latitude == 0.0 || geocoded.longitude == 0.0) {
            return false;
        }

        if (touchPointRequest.getLatitude() == null && touchPointRequest.getLongitude() == null) {
            touchPointRequest.setLatitude(geocoded.latitude);
            touchPointRequest.setLongitude(geocoded.longitude);
        }
        return true;
    }

    /**
     * Called after every text change, type selection and image load; it colors the name and type
     * underlines and then enables or disables the button.
     */
    private void updateDoneButton() {
        String missingLocationName = nameEdit.getText().toString().trim();
        String missingLocationAddress = addressText.getText().toString().trim();
        String missingLocationCategory = serviceTypeText.getText().toString().trim();
        // The name indicator turns green for any non-blank name, even one shorter than the four
        // characters the button needs.
        if (missingLocationName.length() > 0) {
            centerNameView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_moss_green));
        } else {
            centerNameView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_four_op20));
        }
        if (missingLocationCategory.length() > 0) {
            centerTypeView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_moss_green));
        } else {
            centerTypeView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_four_op20));
        }
        // The name must have at least 4 characters after trimming ("Cafe" passes, "Caf" fails).
        // Address, image path and service type must all be non-empty. Each branch sets its
        // matching background.
        if (missingLocationName.length() < 4 ||
                TextUtils.isEmpty(missingLocationAddress) || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(missingLocationCategory)) {
            doneButton.setEnabled(false);
            doneButton.setBackground(requireContext().getDrawable(R.drawable.close_btn_disabled_state));
        } else {
            doneButton.setEnabled(true);
            doneButton.setBackground(requireContext().getDrawable(R.drawable.bg_bluegreen_round_corner_btn));
        }

    }


    /**
     * Gestures are disabled, so any tap opens the location picker at the current latLng rather
     * than at the tapped point.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        Navigator.getInstance().openMissingTouchPointLocation(requireBaseActivity(), this.latLng, 2);
    }

    /**
     * Asks for one local image through a chooser; the result returns under code 1000 to
     * handleGalleryPick.
     */
    private void openGalleryPicker() {
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_PICK);
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        //we will handle the returned data in onActivityResult
        startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"), 1000);
    }

    /**
     * On success the place's name and address are shown, and the place's coordinates become
     * latLng, the marker and the request's coordinates. A result code equal to
     * PLACE_PICKER_ERROR_CODE only logs the status; any other result changes nothing.
     */
    private void handlePlaceResult(int resultCode, Intent intent) {

        if (resultCode == requireBaseActivity().RESULT_OK) {
            Place place = com.google.android.gms.location.places.ui.PlaceAutocomplete.getPlace(getContext(), intent);
            // The address text joins place.getName() and place.getAddress() with ", ". The same text is
            // stored in the request below.
            addressText.setText(String.format("%s, %s", place.getName(), place.getAddress()));
            addressText.setVisibility(View.VISIBLE);
            chooseLocationText.setVisibility(View.INVISIBLE);
            latLng = place.getLatLng();
            showMarker(place.getLatLng());
            touchPointRequest.setLongitude(place.getLatLng().longitude);
            touchPointRequest.setLatitude(place.getLatLng().latitude);
            touchPointRequest.setAddress(addressText.getText().toString());

        } else if (resultCode == PLACE_PICKER_ERROR_CODE) {
            Status status = com.google.android.gms.location.places.ui.PlaceAutocomplete.getStatus(getContext(), intent);
            Logger.logWarning(TAG, status.getStatusMessage());
        } else {
            Activity activity = requireBaseActivity();

        }
    }

    /**
     * Animates to the target at the given zoom, facing north with no tilt.
     */
    private void moveCamera(LatLng latLng, float zoom) {
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(zoom).bearing(0).tilt(0).build();
        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    /**
     * Copies the edited center into the form and the request. Missing coordinates become (0, 0) in
     * the request, which stops validateAddress from replacing them with the geocoded point, and
     * the address text stays hidden. The delete link appears only for status "PENDING".
     */
    private void populateFromServiceCenter(MissingServiceCenter serviceCenter) {
        addressText.setText(serviceCenter.getAddress());
        touchPointRequest.setAddress(addressText.getText().toString());
        nameEdit.setText(serviceCenter.getServiceCenterTitle());
        touchPointRequest.setServiceCenterTitle(serviceCenter.getServiceCenterTitle());
        touchPointRequest.setSectorId(serviceCenter.getSectorId());
        touchPointRequest.setServiceCenterTypeId(serviceCenter.getServiceCenterTypeId());
        serviceTypeText.setText(getServiceCenterTypeTitle(serviceCenter.getServiceCenterTypeId()));
        if (serviceCenter.getLatitude() != null && serviceCenter.getLongitude() != null) {
            latLng = new LatLng(serviceCenter.getLatitude(), serviceCenter.getLongitude());
            touchPointRequest.setLongitude(latLng.longitude);
            touchPointRequest.setLatitude(latLng.latitude);
            addressText.setVisibility(View.VISIBLE);
            chooseLocationText.setVisibility(View.INVISIBLE);
        } else {
            latLng = new LatLng(0.00, 0.00);
            touchPointRequest.setLongitude(latLng.longitude);
            touchPointRequest.setLatitude(latLng.latitude);
        }
        if (serviceCenter.getServiceCenterStatus().equals("PENDING")) {
            deleteLocationText.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(serviceCenter.getImageUrl())) {
            touchPointRequest.setImageUrl(serviceCenter.getImageUrl());
            ImageLoader.loadUrlImageSimple(uploadingImage, serviceCenter.getImageUrl());
            imageState = 1;
        }
        // An image URL here sends uploadSelectedImage down its web branch, which downloads the
        // image and uploads it again; an empty URL makes it submit without uploading.
        imagePath = serviceCenter.getImageUrl();
    }

    /**
     * Code 2001 goes to the camera handler. Code 2002 opens the gallery when the first result is
     * granted and otherwise shows the rationale.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2001: {
                handleCameraPermissionResult(grantResults);
                break;
            }
            case 2002: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                } else {
                    UiHelper.showPermissionRationale(requireBaseActivity(), requestCode);
                }
                break;

            }
        }
    }

    private void handleCameraPermissionResult(int[] grantResults) {
        int value = 0;
        if (grantResults.length > 0) {
            for (int permission : grantResults) {
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    value += 1;
                } else {
                    break;
                }
            }
            // value counts granted results up to the first denial. For example, [GRANTED, DENIED,
            // GRANTED] gives 1. Only the first result (CAMERA) decides whether the camera opens;
            // the storage results do not. An empty result array does nothing.
            if (value == 0) {
                UiHelper.showPermissionRationale(requireBaseActivity(), 2001);
            } else {
                launchCamera();
            }
        }

    }

    /**
     * Only RESULT_OK sets imagePath from imageUri. Any other non-cancel code leaves imagePath as
     * it was, so a path still set from before also leads to launchCrop.
     */
    private void handleCameraResult(int resultCode) {
        if (resultCode == requireBaseActivity().RESULT_CANCELED || imageUri == null) {
            imagePath = null;
        } else {
            if (resultCode == requireBaseActivity().RESULT_OK) {
                imagePath = imageUri.getPath();
            }
        }

        if (!TextUtils.isEmpty(imagePath)) {
            launchCrop();
        }
    }

    /**
     * A URI that UriPathResolver can't turn into a file path is dropped with no message.
     */
    private void handleGalleryPick(Intent data) {
        if (data != null && data.getData() != null) {
            Uri mImageUri = data.getData();
            String absfilepath = UriPathResolver.getPathFromUri(getContext(), mImageUri);
            if (absfilepath != null) {
                File sourceFile = new File(absfilepath);
                // Copies the picked image to the app's external files directory as
                // "<currentTimeMillis>profileImgCopy.jpg", so the crop writes into the copy rather
                // than the picked original. onImageUploaded deletes this copy after an upload.
                imageFile = new File(requireBaseActivity().getExternalFilesDir(null), System.currentTimeMillis() + "profileImgCopy.jpg");
                imagePath = imageFile.getPath();
                try {
                    AppUtils.copyFile(sourceFile, imageFile);
                    startCropWithFile(imageFile);
                } catch (ActivityNotFoundException anfe) {
                    Logger.logError(TAG, "ERROR: " + anfe.getMessage());
                }
            }
        }
    }


    /**
     * Routes by request code: place picker to handlePlaceResult, 2003 (camera) to
     * handleCameraResult, 1000 (gallery pick) to handleGalleryPick, 1001 (gallery crop) to
     * handleGalleryFileResult, 1002 (camera crop) to handleCropResult; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case PLACE_PICKER_REQUEST_CODE: {
                handlePlaceResult(resultCode, intent);

                break;
            }
            case 2003: {
                handleCameraResult(resultCode);
                break;
            }
            case 1000: {
                handleGalleryPick(intent);
                break;
            }
            case 1001: {
                handleGalleryFileResult(resultCode);
                break;
            }
            case 1002: {
                handleCropResult(resultCode);
                break;
            }
            default: {

            }

        }

    }

    /**
     * Choice from the image picker sheet: the action runs at once when the permission is held, and
     * otherwise after onRequestPermissionsResult.
     */
    @Override
    public void onImageSourceSelected(int id) {
        switch (id) {
            case R.id.txt_bottom_sheet_camera: {
                if (checkPermissions(2001))
                    launchCamera();
                break;
            }
            case R.id.txt_bottom_sheet_gallery: {
                if (checkPermissions(2002)) {

                    openGalleryPicker();
                }
                break;
            }
        }
    }

    /**
     * The delete button calls deleteTouchPoint; cancel does nothing.
     */
    private void confirmDelete() {
        UiHelper.showAlertDialog(requireBaseActivity(), getString(R.string.dialog_delete_place_header),
                getString(R.string.dialog_delete_place_desc), R.string.delete,
                R.string.cancel, Integer.MIN_VALUE, false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteTouchPoint();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
    }

    /**
     * Runs only when some app handles image capture and a photo file can be created; a failure to
     * create the file is logged and the camera is not opened. The result returns under code 2003.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(requireBaseActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = AppUtils.createImageFile(requireBaseActivity());
            } catch (Exception ex) {
                Logger.logError(TAG, ex.getMessage());
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The provider authority is the package name plus ".provider". startCropWithFile
                // uses the literal "com.evvaza.android.provider", and the two must name the same
                // provider.
                imageUri = FileProvider.getUriForFile(getContext(), requireBaseActivity().getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 2003);
            }
        }
    }


    /**
     * Shows a ThankYouDialog for the given status; dismissing it triggers nothing more.
     */
    private void showImageDialog(int status) {
        Dialog dialog = new ThankYouDialog(requireBaseActivity(), status, "");
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    /**
     * Does nothing before onMapReady, which is why initDefaultLocation runs from there. It
     * replaces the single marker, jumps the camera to the point and then animates to zoom 15.
     */
    private void showMarker(@NonNull LatLng latLng) {
        if (googleMap != null) {
            if (marker != null) {
                marker.remove();
            }
            marker = googleMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.custom_marker)));
            marker.setTag("currentLocation");
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            moveCamera(latLng, 15.0f);
        }

    }

    /**
     * Only works in update mode; the presenter answers through onFeedbackSent or
     * showFeedbackError.
     */
    private void deleteTouchPoint() {
        if (serviceCenter != null) {
            try {
                presenter.sendFeedback(serviceCenter.getId());
            } catch (IllegalAccessException e) {
                Logger.logError(TAG, e.getMessage());
            }
        }

    }

    /**
     * Sent after a successful save and after a successful delete.
     */
    private void broadcastTouchPointsUpdate() {
        Intent intent = new Intent("com.evvaza.android.UPDATE_MY_TOUCHPOINTS");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

    }

    /**
     * Hides the keyboard both from this fragment's view and from the activity.
     */
    public void hideKeyboard() {
        UiHelper.hideKeyboard(getView());
        UiHelper.hideKeyboardFromActivity(requireBaseActivity());
    }


    @Override
    public void showFeedbackError(String err) {
        showMessage2(err);
    }

    /**
     * Sets the map up as a fixed preview with gestures, zoom controls and toolbar turned off, so
     * taps only open the location picker. The marker listener returns false, so the map's default
     * marker handling still runs. Then the starting marker is placed.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.moveCamera(CameraUpdateFactory.zoomIn());
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setAllGesturesEnabled(false);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Navigator.getInstance().openMissingTouchPointLocation(requireBaseActivity(), latLng, 2);
                return false;
            }
        });
        this.googleMap.setOnMapClickListener(this);
        this.googleMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));

        initDefaultLocation();

    }

    /**
     * Each edit of name or address re-checks the done button.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        updateDoneButton();
        hideCoachMark();
    }

    /**
     * Broadcasts the change and adds the success fragment; the MessageSuccessType code differs
     * between adding and updating.
     */
    @Override
    public void displaySuccess(String id) {
        Logger.logDebug(TAG, id);
        broadcastTouchPointsUpdate();
        BaseFragment fragment = SuccessMessageFragment.newInstance();
        Bundle bundle = new Bundle();
        if (!isUpdate) {
            bundle.putInt("MessageSuccessType", 1003);
        } else {
            bundle.putInt("MessageSuccessType", 1004);
        }
        fragment.setArguments(bundle);
        requireBaseActivity().addFragment("add_missing_map_success", fragment, null);

    }

    @Override
    public void onFinished() {
        readIntentArguments();
    }

    /**
     * Stores the returned URL and submits the request, then deletes the private gallery copy if
     * there is one. Recycling the bitmap marks the image as uploaded, so a retry through
     * uploadSelectedImage submits without uploading again.
     */
    @Override
    public void onImageUploaded(String imageUrl) {
        touchPointRequest.setImageUrl(imageUrl);
        submitTouchPoint();
        if (imageFile != null && imageFile.exists()) {
            boolean deleted = false;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.delete(imageFile.toPath());
                    deleted = true;
                } else {
                    deleted = imageFile.delete();
                }
            } catch (IOException e) {
                Logger.logError(TAG, e.getMessage());
            }
            // Deletion failure is only logged; the form carries on.
            if (!deleted) Logger.logDebug(TAG, "deleting failed");
        }
        if (imageBitmap != null) {
            imageBitmap.recycle();
        }
        uploadingImage.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Closes this fragment's Realm and detaches only the presenter views that are still
        // attached, all before super.onDestroy().
        hideCoachMark();
        realm.close();
        if (presenter.isImageViewAttached(this)) {
            presenter.detachImageView(this);
        }
        if (presenter.isViewAttached(this)) {
            presenter.detachView(this);
        }
        if (presenter.isAddressViewAttached(this)) {
            presenter.detachAddressView(this);
        }
        super.onDestroy();
    }

    /**
     * Most branches first hide the coach mark, the keyboard and the type list, so none of them
     * stays open over the next screen or dialog.
     */
    @Override
    public void onItemClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back: {
                hideCoachMark();
                hideKeyboard();
                if (isTypeListVisible) {
                    isTypeListVisible = false;
                    serviceTypeListLayout.setVisibility(View.GONE);
                }
                getActivity().onBackPressed();
                break;
            }
            case R.id.img_uploading_touch_point: {
                hideCoachMark();
                hideKeyboard();
                if (isTypeListVisible) {
                    isTypeListVisible = false;
                    serviceTypeListLayout.setVisibility(View.GONE);
                }
                ImagePickerBottomSheet imagePickerBottomSheet = ImagePickerBottomSheet.newInstance();
                imagePickerBottomSheet.setListener(this);
                imagePickerBottomSheet.show(requireBaseActivity().getSupportFragmentManager(), ImagePickerBottomSheet.BOTTOM_SHEET_TAG);
                break;
            }
            case R.id.framelayout_mtp: {
                hideCoachMark();
                hideKeyboard();
                if (isTypeListVisible) {
                    isTypeListVisible = false;
                    serviceTypeListLayout.setVisibility(View.GONE);
                }
                // Opens AddMissingTouchPointFragment only with fine location permission; otherwise
                // it opens the LocationError activity with a slide animation.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    coachmarkAnchorImage.setImageDrawable(requireContext().getDrawable(R.drawable.ic_info2));
                    BaseFragment fragment = AddMissingTouchPointFragment.newInstance();
                    requireBaseActivity().addFragment("add_missing_map", fragment, null);
                } else {
                    Intent intent = new Intent(requireBaseActivity(), LocationError.class);
                    startActivity(intent);
                    requireBaseActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                break;
            }
            case R.id.menu_Img: {
                // Refreshes through the categories activity only when there is one.
                if (getCategoriesActivity() != null) {
                    getCategoriesActivity().refresh();
                }
                break;
            }

            // Toggles the type list, keeping isTypeListVisible in step with its visibility.
            case R.id.SearchableSpinner: {
                hideCoachMark();
                hideKeyboard();
                if (isTypeListVisible) {
                    isTypeListVisible = false;
                    serviceTypeListLayout.setVisibility(View.GONE);
                } else {
                    isTypeListVisible = true;
                    serviceTypeListLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Deletion happens only after the confirm dialog.
            case R.id.txt_delete_location_MTP: {
                hideCoachMark();
                hideKeyboard();
                if (isTypeListVisible) {
                    isTypeListVisible = false;
                    serviceTypeListLayout.setVisibility(View.GONE);
                }
                confirmDelete();
                break;

            }
            case R.id.btn_done_MTP: {
                // Chain: geocode check, upload the image, then save the touch point in
                // onImageUploaded or showImageUploadError, and finally displaySuccess. Without a
                // network nothing happens and no message is shown.
                if (isNetworkAvailable()) {
                    if (validateAddress()) {
                        hideCoachMark();
                        hideKeyboard();
                        if (isTypeListVisible) {
                            isTypeListVisible = false;
                            serviceTypeListLayout.setVisibility(View.GONE);
                        }
                        // The loading dialog stays up while the upload and submit run.
                        setLoading(true, true);
                        uploadSelectedImage();
                    } else {
                        UiHelper.showToast(getString(R.string.invalid_address));
                    }

                }
                break;

            }
        }
    }


    /**
     * The anchor icon shows black_info while the coach mark is open and ic_info2 once it is
     * closed.
     */
    private void toggleCoachMark() {
        // The first call creates the coach mark and shows it after a 300 ms delay. A later call
        // dismisses it only if it is already showing, so a tap during the delay does nothing.
        // onCoachMarkDismissed clears the field so the next tap creates a fresh one.
        if (this.coachMark == null) {
            this.coachMark = UiHelper.createMissingTouchPointCoachMark(AppConstants.EvvazaCoachMarks.ADD_MISSING_TOUCH_POINT, requireBaseActivity(), coachmarkAnchorImage, new CoachMarkCallbacks.CoachMarkCallback() {
                @Override
                public void onCoachMarkDismissed() {
                    coachMark = null;
                }
            });
            UiHelper.showMissingTouchPointCoachMarkDelayed(coachMark, requireBaseActivity(), 300);
            coachmarkAnchorImage.setImageDrawable(requireContext().getDrawable(R.drawable.black_info));
        } else if (this.coachMark.isShowing()) {
            coachmarkAnchorImage.setImageDrawable(requireContext().getDrawable(R.drawable.ic_info2));
            this.coachMark.dismiss(true);
            this.coachMark = null;
        }
    }

}
