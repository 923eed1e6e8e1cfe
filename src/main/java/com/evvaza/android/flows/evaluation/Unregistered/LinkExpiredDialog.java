/*
 * Shows a full-screen expired-link notice whose title and close-button text follow the stored
 * language, and sends the user to SplashActivity when either the close image or the close button
 * is tapped. Both tap paths dismiss the dialog first and then start SplashActivity with the
 * showLinkExpired extra set to false.
 */
package com.evvaza.android.flows.evaluation.Unregistered;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.utils.AppPreferences;

public class LinkExpiredDialog extends Dialog  implements View.OnClickListener {

    /**
     * Kept so the click handlers can start SplashActivity from the same context the dialog was
     * built with.
     */
    private final Context context;
    private TextView titleText;
    private Button closeButton;

    public LinkExpiredDialog(@NonNull Context context, int style) {
        super(context, style);
        this.context = context;

    }


    @Override
    public void onClick(View v) {
        // Reached only from the close button; the close image has its own anonymous listener that
        // runs the same three steps.
        dismiss();
        // Navigate to the SplashActivity
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("showLinkExpired", false);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists, and makes the dialog fill the screen in
        // both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_link_expired);

        titleText = findViewById(R.id.txt_link_desc);
        closeButton = findViewById(R.id.btn_close_dialog);
        ImageView imgClose = (ImageView) findViewById(R.id.img_close_dialog);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Navigate to the SplashActivity
                Intent intent = new Intent(context, SplashActivity.class);
                intent.putExtra("showLinkExpired", false);
                context.startActivity(intent);
            }
        });
        // Set the text dynamically based on the current language
        String language = AppPreferences.getLanguage();
        // Any language other than "ar", compared without regard to case, gets the English texts.
        if (language.equalsIgnoreCase("ar")) {
            titleText.setText("انتهت صلاحية الرابط");
            closeButton.setText("اغلاق");
        } else {
            titleText.setText("Link Expired");
            closeButton.setText("Close");
        }

        closeButton.setOnClickListener(this);
    }



    public interface ResultCallback {

        void onResult(String feedback, String serviceTypeId);

    }
}
