/*
 * Fragment with a single button that opens this app's details page in the system settings, where
 * its permissions can be changed. readArguments finds the button and findViews attaches the click
 * listener, so readArguments has to run first.
 */
package com.evvaza.android.flows.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;

import customview.views.CustomButton;

public class EnableLocationFragment extends BaseFragment implements View.OnClickListener {

    private CustomButton settingsButton;

    @Override
    protected void findViews(View rootView) {
        settingsButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enable_location, container, false);
    }

    @Override
    protected void readArguments(View rootView, Bundle savedInstanceState) {
        settingsButton = rootView.findViewById(R.id.btn_go_to_settings);
    }

    @Override
    protected void onItemClicked(View view) {
        if (view.getId() == R.id.btn_go_to_settings) {
            Intent goToSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme URI names this app, so the settings screen opens on this app's
            // own details rather than on a list of apps.
            goToSettings.setData(Uri.fromParts("package", requireBaseActivity().getPackageName(), null));
            startActivity(goToSettings);
        }

    }
}
