/*
 * Displays the geofencing question text from a notification in a dialog and reports the user's
 * choice to a listener. onCreate inflates the layout and then binds views, because the lookups
 * only find views once the content is set. A click on the agree or disagree area toggles that
 * option's selected state and calls the listener. The close icon dismisses without calling the
 * listener at all.
 */
package com.evvaza.android.flows.geofencing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvaza.android.R;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.utils.AppPreferences;

public class GeofencingQuestionDialog extends Dialog implements View.OnClickListener {

    private NotificationContent notificationContent;
    private QuestionDialogListener listener;
    private TextView agreeText;
    private TextView disagreeText;

    /**
     * The listener may be null; onClick checks it before each call.
     */
    GeofencingQuestionDialog(final Context context, NotificationContent notificationContent, QuestionDialogListener listener) {
        super(context);
        this.notificationContent = notificationContent;
        this.listener = listener;
    }

    private void dismissSelf() {
        dismiss();
    }

    private void bindViews() {
        agreeText = findViewById(R.id.txt_agree);
        disagreeText = findViewById(R.id.txt_disagree);
        TextView txtQuestion = findViewById(R.id.tv_question);
        LinearLayout agreeLayout = findViewById(R.id.layout_agree);
        ImageView closeBtn = findViewById(R.id.img_close);
        LinearLayout disagreeLayout = findViewById(R.id.layout_disagree);
        agreeLayout.setOnClickListener(this);
        disagreeLayout.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        String language = AppPreferences.getLanguage();
        // Only the exact code "ar" selects the Arabic body; any other stored language shows the
        // English body.
        if (language.equals("ar")) {
            txtQuestion.setText(notificationContent.getBodyArabic());
        } else {
            txtQuestion.setText(notificationContent.getBodyEnglish());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismissSelf();
                break;
            case R.id.layout_agree:
                // Selection is flipped before the listener runs, so the view changes even if the
                // listener then closes the dialog.
                agreeText.setSelected(!agreeText.isSelected());
                if (listener != null)
                    listener.onAgree();
                // The agree branch does not dismiss by itself; the dialog closes only if the
                // listener dismisses it, as the activity's onAgree does. The analytics event is
                // sent after the listener returns.
                AnalyticsTracker.trackUserEvent("ACTION_NOTIFICATION_AGREE");
                break;
            case R.id.layout_disagree:
                disagreeText.setSelected(!disagreeText.isSelected());
                if (listener != null)
                    listener.onDisagree();
                // This dismiss closes the dialog even when the listener is null. When the listener
                // has already dismissed it, Dialog ignores the second call because the dialog is
                // no longer showing.
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_geofencing_contribute);
        bindViews();
    }

    public interface QuestionDialogListener {
        void onAgree();
        void onDisagree();
    }
}
