/*
 * Collects a free-text reason for disagreeing and passes it to the listener's onDisagree. The text
 * box is limited to 255 characters and filtered by AppUtils.getSpecialCharFilter. A counter shows
 * the current length against that limit and is updated on every text change. Close dismisses
 * without calling the listener, while next calls onDisagree and then dismisses, which also closes
 * the NotificationAgreeDialog that opened this one.
 */
package com.evvaza.android.flows.notificationlist;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.utils.AppUtils;

import java.text.NumberFormat;
import java.util.Locale;

public class NotificationDisagreeDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private NotificationAgreeDialog.NotificationDialogListener listener;
    private EditText descriptionEdit;
    private TextView countText;

    NotificationDisagreeDialog(@NonNull Context context, NotificationAgreeDialog.NotificationDialogListener listener) {
        super(context);
        this.listener = listener;

    }


    private void initViews() {
        ImageView closeIcon = (ImageView) findViewById(R.id.img_close);
        Button nextButton = (Button) findViewById(R.id.btn_next);
        descriptionEdit = (EditText) findViewById(R.id.edt_desc);
        this.countText = (TextView) findViewById(R.id.txt_count_desc);

        // Both numbers are formatted for the device locale. For example, 12 typed characters show
        // as "12/255". The 255 here must match the length filter below.
        countText.setText(String.format("%s/%s",
                NumberFormat.getInstance(Locale.getDefault()).format(this.descriptionEdit.getText().length()),
                NumberFormat.getInstance(Locale.getDefault()).format(255L)));

        closeIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        this.descriptionEdit.addTextChangedListener(this);
        // The filters run in array order: the special-character filter runs first, and then the
        // input is cut to 255 characters.
        this.descriptionEdit.setFilters(new InputFilter[]{AppUtils.getSpecialCharFilter(), new InputFilter.LengthFilter(255)});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_next:
                // With no listener, next does nothing and the dialog stays open. An empty box is
                // sent as an empty string.
                if (listener != null) {
                    listener.onDisagree(descriptionEdit.getText().toString());
                    dismiss();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notification_disagree);
        initViews();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from the EditText after the change, so it already includes the
        // characters just typed or deleted.
        countText.setText(String.format("%s/%s",
                NumberFormat.getInstance(Locale.getDefault()).format(this.descriptionEdit.getText().length()),
                NumberFormat.getInstance(Locale.getDefault()).format(255L)));

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
