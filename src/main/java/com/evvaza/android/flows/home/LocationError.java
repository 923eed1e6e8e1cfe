/*
 * Screen for missing fine-location permission, with a back button and a button to this app's
 * system settings page. It finishes itself, and announces the change by local broadcast, as soon
 * as it resumes with the permission granted.
 */
package com.evvaza.android.flows.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.ToolbarActivity;
import com.evvaza.android.utils.AppPreferences;

import customview.views.CustomButton;

public class LocationError extends ToolbarActivity implements View.OnClickListener {

    ImageView backImage;

    CustomButton settingsButton;

    @Override
    protected void setupViews() {
        backImage.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        // The views must already be found by findViews. The back arrow is turned 180 degrees for
        // Arabic, where the layout reads right to left; every other language keeps it unrotated.
        if (AppPreferences.getLanguage().equals("ar"))
            backImage.setRotation(180f);
        else
            backImage.setRotation(0f);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false leaves every message unhandled.
        return false;
    }

    @Override
    protected void findViews() {
        backImage = findViewById(R.id.img_back);
        settingsButton = findViewById(R.id.btn_go_to_settings);
    }

    @Override
    protected void beforeToolbarInit() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.onBackPressed();
                break;
            case R.id.btn_go_to_settings:
                // Opens this app's own details page in the system settings, where the user can
                // grant the permission and then come back here.
                Intent goToSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                goToSettings.setData(Uri.fromParts("package", this.getPackageName(), null));
                startActivity(goToSettings);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_error);
    }

    @Override
    protected void onResume() {
        // Checked on every resume, so coming back from settings with the permission granted
        // finishes this screen. It also hands an "com.evvaza.android.enable_location" intent to
        // LocalBroadcastManager.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // finish only schedules closing the screen, so the broadcast below is still sent.
            finish();
            Intent enableLocationAction = new Intent("com.evvaza.android.enable_location");
            LocalBroadcastManager.getInstance(this).sendBroadcast(enableLocationAction);
        }
        super.onResume();

    }
}
