/*
 * A dialog on a transparent window whose only content is an indeterminate ProgressBar. showDialog
 * and dismissDialog log the caller's ref and show or dismiss only when the dialog's current state
 * calls for it, so a repeated call does nothing.
 */
package com.evvaza.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialog;

import com.evvaza.android.R;

public class LoadingDialog extends AppCompatDialog {
    public static final String TAG = "h0";
    private boolean cancelable;

    public LoadingDialog(Context context) {
        super(context, R.style.IMPDialogTheme);
    }

    public void showDialog(String ref, boolean cancelable) {
        try {
            // Kept only so dismissDialog can include it in its log line.
            this.cancelable = cancelable;
            Logger.logDebug(TAG, "from: " + ref + "," + cancelable);
            if (!this.isShowing() && this.getContext() != null) {
                this.show();
            }
            // These run after show() because onCreate, which runs on the first show, calls
            // setCancelable(false). If set earlier, the caller's value would be overwritten.
            this.setCanceledOnTouchOutside(false);
            this.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProgressBar progressBar = new ProgressBar(getContext());
        setContentView(progressBar);
        progressBar.setIndeterminateDrawable(getContext().getDrawable(R.drawable.bg_progress_dialog));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }

    public void dismissDialog(String ref) {
        if (getContext() == null) {
            return;
        }
        Logger.logDebug(TAG, "from: " + ref + "," + cancelable);
        if (this.isShowing()) {
            this.dismiss();
        }
    }
}
