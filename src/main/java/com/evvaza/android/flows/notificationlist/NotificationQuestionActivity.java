/*
 * Hosts NotificationAgreeDialog for the notification passed in the remote_message extra and sends
 * the chosen answer through NotificationQuestionPresenter. The dialog is shown from onCreate, and
 * dismissing it by any path finishes the activity. onAgree and onDisagree build a
 * NotificationQuestionRequest with AGREE or DISAGREE and the rule id, add the service centre id as
 * a Long when there is one, and add the reason for disagree. The presenter is attached in
 * onCreate, before any tap can deliver an answer, and it is detached in onDestroy.
 */
package com.evvaza.android.flows.notificationlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.callbacks.NotificationQuestion;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.models.request.NotificationQuestionRequest;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;

/**
 * Shows a notification question dialog and sends the user's answer
 */
public class NotificationQuestionActivity extends BaseActivity implements NotificationQuestion.ViewCallback, NotificationAgreeDialog.NotificationDialogListener {
    private static final String LOG_TAG = NotificationQuestionActivity.class.getSimpleName();
    private NotificationQuestionPresenter presenter;
    private NotificationContent content;
    private NotificationAgreeDialog agreeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout runs findViews, which creates the progress dialog showLoading uses.
        setContentView(R.layout.activity_question);
        showQuestionDialog(getIntent());
        initPresenter();
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void findViews() {
        // Creates the inherited progressDialog that showLoading uses.
        progressDialog = new LoadingDialog(this);
    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void loadData() {
    }

    @Override
    public void showLoading(boolean show, boolean canBeCancelled) {
        if (show) {
            progressDialog.showDialog(LOG_TAG, canBeCancelled);
        } else {
            progressDialog.hide();
        }
    }


    @Override
    public void onNotificationQuestionAnswered() {

    }

    @Override
    public void showNotificationQuestionError(String msg) {

    }

    /**
     * If user selected disagree, the callback will be called and the reason is sent to the server
     * @param description the reason which user disagreed on it
     */
    @Override
    public void onDisagree(String description) {
        // The service centre id is parsed with Long.valueOf, so it must be a decimal string. For
        // example, "42" becomes 42L, and a non-numeric id throws NumberFormatException.
        if ((content.getServiceCenterId() != null)) {
            NotificationQuestionRequest request = new NotificationQuestionRequest(description, Long.valueOf(content.getServiceCenterId()), "DISAGREE".toUpperCase(), content.getRuleId());
            try {
                presenter.sendNotificationAnswer(request);
            } catch (IllegalAccessException e) {
                Logger.logError(LOG_TAG, e.getMessage());
            }
        } else {
            // Without a service centre id, the shorter constructor sends only the reason, the
            // answer and the rule id.
            NotificationQuestionRequest request = new NotificationQuestionRequest(description, "DISAGREE".toUpperCase(), content.getRuleId());
            try {
                presenter.sendNotificationAnswer(request);
            } catch (IllegalAccessException e) {
                Logger.logError(LOG_TAG, e.getMessage());
            }
        }


    }

    /**
     * If user selected Agree, the callback will be called and the answer is sent to the server
     */
    @Override
    public void onAgree() {
        if (content.getServiceCenterId() != null) {
            NotificationQuestionRequest request = new NotificationQuestionRequest( Long.valueOf(content.getServiceCenterId()), "AGREE".toUpperCase(), content.getRuleId());
            try {
                presenter.sendNotificationAnswer(request);
            } catch (IllegalAccessException e) {
                Logger.logError(LOG_TAG, e.getMessage());
            }
        } else {
            NotificationQuestionRequest request = new NotificationQuestionRequest("AGREE".toUpperCase(), content.getRuleId());
            try {
                presenter.sendNotificationAnswer(request);
            } catch (IllegalAccessException e) {
                Logger.logError(LOG_TAG, e.getMessage());
            }
        }
        // Dismissing the agree dialog triggers its dismiss listener, which finishes this activity
        // once the request has been handed to the presenter.
        agreeDialog.dismiss();
    }

    @Override
    protected void onClicked(View view) {

    }

    private void showQuestionDialog(Intent intent) {
        // If there is no remote_message extra, no dialog is shown and the activity stays open
        // showing its own layout.
        if (intent != null) {
            if (intent.getParcelableExtra("remote_message") != null) {
                content = intent.getParcelableExtra("remote_message");
                agreeDialog = new NotificationAgreeDialog(this, content, this);
                agreeDialog.show();
                agreeDialog.setCanceledOnTouchOutside(false);
                // Finishing on dismiss ties the activity's life to the dialog, whether it is
                // closed, answered with agree, or closed through the disagree dialog.
                agreeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();

                    }
                });

            }
        }
    }

    /**
     * Init the presenter the Presenter for MVP
     */
    private void initPresenter() {
        presenter = new NotificationQuestionPresenter();
        presenter.attachView(this);
    }

    /**
     * Detaches this view from the presenter.
     */
    private void releasePresenter() {
        // Detaches only if this activity is still the attached view, so a repeated call does
        // nothing.
        if (presenter.isViewAttached(this))
            presenter.detachView(this);
    }

    @Override
    protected void onDestroy() {
        releasePresenter();
        super.onDestroy();
    }
}
