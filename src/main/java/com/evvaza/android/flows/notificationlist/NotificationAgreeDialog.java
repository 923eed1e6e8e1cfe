/*
 * Shows a notification's question body in the app language with agree, disagree and close
 * controls, and reports the answer to a NotificationDialogListener. Agree calls onAgree directly.
 * Disagree opens NotificationDisagreeDialog with the same listener, which collects a reason and
 * calls onDisagree, and this dialog closes when that one is dismissed. Both choices are recorded
 * with AnalyticsTracker.
 */
package com.evvaza.android.flows.notificationlist;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.utils.AppPreferences;

/**
 *Dialog to Show Notification Contribute with Yes or No
 */

public class NotificationAgreeDialog extends Dialog implements View.OnClickListener {
    private ImageView agreeIcon;
    private ImageView disagreeIcon;
    private TextView agreeText;
    private TextView disagreeText;
    private NotificationContent content;
    /**
     * May be null. In that case agree and disagree only change the selection state and record the
     * analytics event.
     */
    private NotificationDialogListener listener;

    /**
     * Constructor method of Notification Dialog
     *
     * @param context  the context to show the dialog in
     * @param content  the notification whose question is shown
     * @param listener receives the user's answer
     */
    NotificationAgreeDialog(@NonNull Context context, NotificationContent content, NotificationDialogListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }



    private void closeDialog() {
        dismiss();

    }

    /**
     * Must run after setContentView, because every view is looked up in the dialog's layout.
     */
    private void initViews() {
        agreeIcon = (ImageView) findViewById(R.id.img_agree);
        agreeText = (TextView) findViewById(R.id.txt_agree);
        disagreeIcon = (ImageView) findViewById(R.id.img_disagree);
        disagreeText = (TextView) findViewById(R.id.txt_disagree);
        TextView title = (TextView) findViewById(R.id.tv_question);

        LinearLayout layoutAgree = (LinearLayout) findViewById(R.id.layout_agree);
        LinearLayout layoutDisagree = (LinearLayout) findViewById(R.id.layout_disagree);
        ImageView closeIcon = (ImageView) findViewById(R.id.img_close);

        layoutAgree.setOnClickListener(this);
        layoutDisagree.setOnClickListener(this);
        closeIcon.setOnClickListener(this);

        // Shows the Arabic body when the app language is "ar" and the English body otherwise. The
        // content passed to the constructor must not be null.
        if (AppPreferences.getLanguage().equals("ar"))
            title.setText(content.getBodyArabic());
        else
            title.setText(content.getBodyEnglish());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.layout_agree:
                // Each tap flips the selected state of the icon and its text, so a second tap
                // deselects them.
                agreeIcon.setSelected(!agreeIcon.isSelected());
                agreeText.setSelected(!agreeText.isSelected());
                if (listener != null) listener.onAgree();
                AnalyticsTracker.trackUserEvent("ACTION_NOTIFICATION_AGREE");
                break;
            case R.id.layout_disagree:
                disagreeIcon.setSelected(!disagreeIcon.isSelected());
                disagreeText.setSelected(!disagreeText.isSelected());
                if (listener != null) {
                    // The disagree dialog receives the same listener, so its onDisagree call goes
                    // to this dialog's owner.
                    NotificationDisagreeDialog dialog = new NotificationDisagreeDialog(getContext(), listener);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    dialog.show();
                    // Whichever way the disagree dialog is dismissed, by its close icon or after
                    // its next button, this dialog closes as well.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            closeDialog();
                        }
                    });
                }
                // The event is recorded even when no listener is set.
                AnalyticsTracker.trackUserEvent("ACTION_NOTIFICATION_DISAGREE");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.dialog_notification_contribute);
        initViews();
        closeDialog();
    }

    /**
     * onAgree carries no data, while onDisagree carries the free-text reason typed in
     * NotificationDisagreeDialog.
     */
    public interface NotificationDialogListener {
        void onAgree();

        void onDisagree(String description);
    }
}
