/*
 * Shows a "link expired" screen with a broken-link image and a localized message, using Arabic for
 * "ar" and English for everything else. Every click path starts SplashActivity with
 * "showLinkExpired" set to false and closes this screen.
 */
package com.evvaza.android.flows.evaluation.Unregistered;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.utils.AppPreferences;

import customview.views.CustomButton;
import customview.views.CustomTextView;

public  class  UnregisteredLinkExpiredActivity extends BaseActivity
        implements View.OnClickListener{
    public interface LinkExpiredResultListener {
        void onResult(String serviceCenterId, String visitId);
    }


    private CustomTextView messageText;
    private CustomButton closeButton;
    private    ImageView                         errorImage;



    @Override
    protected void setupViews() {}

    @Override
    protected void loadData() {

    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    protected void findViews() {

    }



    @Override
    public void onClick(View view) {
        Intent intent = new Intent(UnregisteredLinkExpiredActivity.this,SplashActivity.class) ;
        intent.putExtra("showLinkExpired", false);
        startActivity(intent);
        finish();

    }

    @Override
    protected void onClicked(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        messageText = findViewById(R.id.text);
        closeButton = findViewById(R.id.close);
        errorImage =  findViewById(R.id.img);

        errorImage.setImageResource(R.drawable.referral_broken_image);
        // This anonymous listener is replaced when the activity registers itself on the same
        // button at the end of onCreate. The activity's onClick performs the same steps, so the
        // behavior is unchanged.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UnregisteredLinkExpiredActivity.this,SplashActivity.class) ;
                intent.putExtra("showLinkExpired", false);
                startActivity(intent);
                finish();
            }
        });
        // The language is compared ignoring case, so "AR" also gets the Arabic texts.
        if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
            messageText.setText("انتهت صلاحية الرابط");
            closeButton.setText("اغلاق");
        } else {
            messageText.setText("Link Expired");
            closeButton.setText("Close");
        }
        // This registration replaces the earlier anonymous listener, so taps reach onClick.
        closeButton.setOnClickListener(this);
    }


}
