/*
 * Shows the welcome screen in full screen. Tapping the begin button records that the app has
 * begun, opens the walkthrough through Navigator and logs the tap to analytics.
 */
package com.evvaza.android.flows.welcome;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.manager.Navigator;
import com.evvaza.android.utils.AppPreferences;

/**
 * The activity to hold welcome view
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void findViews() {

        TextView btn_begin_welcome = findViewById(R.id.btn_begin_welcome);
        // Passing this requires the activity, through BaseActivity, to be a View.OnClickListener.
        btn_begin_welcome.setOnClickListener(this);
    }

    @Override
    protected void setupViews() {
        //Do Nothing
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClicked(View v) {
        int id = v.getId();


        if (id == R.id.btn_begin_welcome) {

            AppPreferences.setAppBegun(true);
            Navigator.getInstance().openWalkthrough(this, 104, false);

            AnalyticsTracker.logEvaluationTapped("ACTION_BEGIN");
        }
    }

    @Override
    public boolean handleMessage(Message message) {

        // Returning false reports that this callback did not handle the message.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Hides the status bar, and is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_welcome);
        AnalyticsTracker.trackUserEvent("Behance screen");
    }


}
