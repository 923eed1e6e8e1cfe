/*
 * Lets the user pick a point by panning a map, then hands back the camera target and its address.
 * Each time the camera stops, the target is reverse-geocoded through GeocoderHelper. Only a result
 * with country code "SA" shows the address and enables the done button. Done closes the screen and
 * gives the address and coordinates to the fragment tagged add_missing_touch_point, through its
 * arguments and listener. findViews uses the views that readArguments looks up, so readArguments
 * must run first. The map arrives later through getMapAsync. A Realm instance opened in onCreate
 * and closed in onDestroy serves every last-known-location read.
 */
package com.evvaza.android.flows.missingtouchpoint;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.location.LastKnownLocation;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.UiHelper;

import io.realm.Realm;

import java.lang.ref.WeakReference;

public class AddMissingTouchPointFragment extends BaseFragment implements
        OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnCameraIdleListener {

    /**
     * Tag of the fragment that receives the picked address and coordinates in submitResult.
     */
    private static final String TAG_ADD_MISSING_TOUCH_POINT = "add_missing_touch_point";

    /**
     * The map view.
     */
    private SupportMapFragment mapFragment;

    /**
     * The map.
     */
    private GoogleMap googleMap;

    /**
     * Label showing the address at the camera target.
     */
    private TextView addressText;

    /**
     * The done button.
     */
    private Button doneButton;

    /**
     * The my location button.
     */
    private ImageView myLocationButton;

    private ImageView myLocationButtonSecondary;
    private RelativeLayout buttonContainer;
    private ImageView backButton;

    /**
     * Set only by a geocoder reply whose country code is "SA". A later reply with another country
     * leaves it unchanged.
     */
    private String address;

    /**
     * Open from onCreate to onDestroy. Both LastKnownLocation queries must run between those two
     * calls.
     */
    private Realm realm;

    private void submitResult() {
        // The receiver is found, and the camera target read, before onBackPressed runs, while the
        // map is still available.
        BaseFragment previousFragment = (BaseFragment) requireBaseActivity().
                getSupportFragmentManager().
                findFragmentByTag(TAG_ADD_MISSING_TOUCH_POINT);
        Bundle args = new Bundle();
        args.putString("address", address);
        // The result is the camera target at the moment done is tapped, not the marker position.
        args.putParcelable("lat_lng", googleMap.getCameraPosition().target);
        requireBaseActivity().onBackPressed();
        // If no fragment has the tag, the screen still closes but the result is dropped.
        if (previousFragment != null) {
            // The arguments are replaced before onFinished is called, so the receiver can read
            // them from inside that callback.
            previousFragment.setArguments(args);
            previousFragment.listener.onFinished();
        }
    }

    public static BaseFragment newInstance() {
        AddMissingTouchPointFragment fragment = new AddMissingTouchPointFragment();
        return fragment;
    }

    /**
     * Tilt and bearing are reset to 0, so the map turns north-up and flat. The move is animated
     * rather than instant.
     */
    private void moveCamera(LatLng latLng, float zoom) {

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(zoom)
                .tilt(0)
                .bearing(0)
                .build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void moveToMyLocation() {
        // Only the first stored location is used. A NaN latitude is treated as no fix, and in that
        // case the camera stays where it is.
        LastKnownLocation lastKnownLocation = realm.where(LastKnownLocation.class).findFirst();
        if (lastKnownLocation != null && !lastKnownLocation.getLatitude().isNaN()) {
            moveCamera(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()), 15);
        }
    }

    /**
     * Taps on the map do nothing. The chosen point comes only from where the camera rests.
     */
    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public void onCameraIdle() {

        // Each camera stop starts a separate lookup. The Handler is created on the thread that
        // calls this method, so its callback runs on that thread's looper.
        GeocoderHelper.getInstance().requestAddress(
                googleMap.getCameraPosition().target.latitude,
                googleMap.getCameraPosition().target.longitude,
                getContext(), new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {

                        // 1 is the message code GeocoderHelper uses for an address result.
                        if (msg.what == 1) {
                            String newAddress = msg.getData().getString("address");
                            String countryCode = msg.getData().getString("countryCode");

                            // A null or empty country code, such as a failed lookup, changes
                            // nothing, so the screen keeps its previous state.
                            if (!TextUtils.isEmpty(countryCode)) {
                                // Only "SA" is accepted. A reply of "AE", for example, hides the
                                // address and disables done, and shows the second location button.
                                if (countryCode.equals("SA")) {
                                    address = newAddress;

                                    myLocationButton.setVisibility(View.VISIBLE);
                                    myLocationButtonSecondary.setVisibility(View.INVISIBLE);

                                    buttonContainer.setVisibility(View.VISIBLE);

                                    addressText.setVisibility(View.VISIBLE);
                                    addressText.setText(address);
                                    doneButton.setEnabled(true);
                                    doneButton.setTextColor(AppUtils.getColor(R.color.white));

                                } else {
                                    buttonContainer.setVisibility(View.INVISIBLE);

                                    addressText.setVisibility(View.INVISIBLE);
                                    myLocationButton.setVisibility(View.INVISIBLE);
                                    myLocationButtonSecondary.setVisibility(View.VISIBLE);
                                    doneButton.setEnabled(false);
                                    doneButton.setTextColor(AppUtils.getColor(R.color.warm_grey));
                                }
                            }
                        }
                        // Returning false lets the Handler also run its own handleMessage after
                        // this callback.
                        return false;
                    }
                }));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_map_mtp, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passed as a WeakReference so the helper does not hold the activity strongly.
        UiHelper.setTransparentStatusBar(new WeakReference<>(requireBaseActivity()), 0);
        realm = Realm.getDefaultInstance();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {
        // The map is a child fragment declared in the layout, so it is found through the child
        // fragment manager.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_map_m_mtp);
        doneButton = (Button) view.findViewById(R.id.btn_done_m_mtp);
        addressText = (TextView) view.findViewById(R.id.txt_address_m_mtp);
        myLocationButton = (ImageView) view.findViewById(R.id.img_my_location_m_mtp);
        myLocationButtonSecondary = (ImageView) view.findViewById(R.id.img_my_location_m_mtp1);
        buttonContainer = (RelativeLayout) view.findViewById(R.id.relative_bottun);
        backButton = (ImageView) view.findViewById(R.id.img_back);

        // Done stays disabled until a geocoder reply with country code "SA" arrives.
        doneButton.setEnabled(false);
    }

    @Override
    protected void findViews(View view) {
        mapFragment.getMapAsync(this);
        // All four views share this fragment as their click listener. onItemClicked tells them
        // apart by view id.
        doneButton.setOnClickListener(this);
        myLocationButton.setOnClickListener(this);
        myLocationButtonSecondary.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // In Arabic the back arrow is turned 180 degrees so it points the right way in a
        // right-to-left layout.
        if (AppPreferences.getLanguage().equals("ar")) {
            backButton.setRotation(180f);
        } else {
            backButton.setRotation(0f);
        }
    }

    @Override
    public void onDestroy() {
        // Realm is closed before the parent teardown. Nothing here reads it after this point.
        realm.close();
        super.onDestroy();
    }

    @Override
    public void onItemClicked(View view) {
        // Only one of the two location buttons is visible at a time, depending on the last reply,
        // and both do the same thing.
        switch (view.getId()) {
            case R.id.btn_done_m_mtp:
                submitResult();
                break;
            case R.id.img_my_location_m_mtp:
                moveToMyLocation();
                break;
            case R.id.img_my_location_m_mtp1:
                moveToMyLocation();
                break;
            case R.id.img_back:
                requireBaseActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

        // The camera-idle listener is only registered here, so no geocoding runs before the map is
        // ready.
        googleMap.setOnCameraIdleListener(this);
        this.googleMap.setOnMapClickListener(this);
        this.googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), R.raw.map_style));

        // The location is read once, so the marker shows where the device was when the map loaded
        // and does not move afterwards.
        LastKnownLocation lastKnownLocation = realm.where(LastKnownLocation.class).findFirst();

        BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_you_are_here);
        Bitmap b = bitmapdraw.getBitmap();
        // The icon is scaled to 70 by 70 pixels without filtering before it is used as the marker.
        Bitmap smallMarker = Bitmap.createScaledBitmap(b, 70, 70, false);

        // Same check as in moveToMyLocation: a missing entry or a NaN latitude means no marker is
        // added.
        if (lastKnownLocation != null && !lastKnownLocation.getLatitude().isNaN()) {
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()))
                    .title("")
                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
            );
        }

    }
}
