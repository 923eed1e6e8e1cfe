/*
 * A full-screen error page whose image and text come from the intent's errorCode extra. findViews
 * looks up the views and renders the state right away. The close button resets two shared
 * AppConstants flags before finishing. onCreate sets the layout, a light status bar colour and
 * window flags.
 */
package com.evvaza.android.flows.Errors;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.UiHelper;

import customview.views.CustomButton;
import customview.views.CustomTextView;

import java.lang.ref.WeakReference;

public class ErrorActivity extends BaseActivity {

    private CustomButton closeButton;

    private ImageView errorImage;
    private CustomTextView errorText;

    @Override
    protected void setupViews() {
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void findViews() {
        errorImage = findViewById(R.id.img);
        errorText = findViewById(R.id.text);
        closeButton = findViewById(R.id.close);
        // Called only after all three views are assigned, because showErrorState writes to
        // errorImage and errorText.
        showErrorState();
    }

    void showErrorState(){
        // 0: no internet, 1: unexpected error (default), 2: server not responding
        int code = getIntent().getIntExtra("errorCode", 1);
        switch (code){
            case 1:
                errorImage.setImageResource(R.drawable.error);
                errorText.setText(R.string.unexpected_error);
                break;
            case 0:
                // Connectivity is checked again at display time. If the network is back, errorCode
                // 0 shows the generic unexpected-error state instead. A code outside 0 to 2 leaves
                // the layout's default image and text.
                if (!isNetworkAvailable()) {
                    errorImage.setImageResource(R.drawable.ic_error_no_internet);
                    errorText.setText(R.string.error_no_internet);
                }else{
                    errorImage.setImageResource(R.drawable.error);
                    errorText.setText(R.string.unexpected_error);
                }
                break;
            case 2:
                errorImage.setImageResource(R.drawable.ic_error_server);
                errorText.setText(R.string.server_not_responding_error);
                break;
        }
    }

    @Override
    protected void onClicked(View view) {
        switch (view.getId()){
            case R.id.close:
                // Closing clears the pending refresh flag and the error-screen flag of BaseActivity
                // and BaseFragment before the screen goes away, so the next error shows again.
                AppConstants.IS_REFRESH_PENDING = false;
                AppConstants.errorScreenShown = false;
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        UiHelper.setTransparentStatusBar(new WeakReference<Activity>(this), AppUtils.getColor(R.color.gray_F4F6F9));
        // The mask includes FLAG_LAYOUT_NO_LIMITS but the value does not, so FLAG_LAYOUT_IN_SCREEN
        // is set and FLAG_LAYOUT_NO_LIMITS is cleared.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Asks for dark status bar icons so they stay visible over the light gray status bar
        // colour set above.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
