/*
 * Shows a dialog built from the dialog_max layout, whose only handled control is a close image
 * that dismisses it.
 */
package com.evvaza.android.flows.evaluation;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;

public class MaxImageDialog extends Dialog implements View.OnClickListener {

    private Activity activity;

    public MaxImageDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_close_dialog) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_max);

        ImageView imgClose = findViewById(R.id.img_close_dialog);
        // findViewById finds the close image only after setContentView, so the click listener has
        // to be attached after the layout is set.
        imgClose.setOnClickListener(this);
    }
}
