/*
 * Shows a geofencing question carried in the launching intent as a modal dialog, and sends the
 * user's yes or no answer on through a presenter. onCreate sets the layout, builds and shows the
 * dialog from the notification parcel, then creates the presenter and attaches this activity as
 * its view. The dialog calls onAgree or onDisagree. Each of these sends a request built from the
 * notification's service center id and dismisses the dialog, and the dismiss listener then
 * finishes the activity. onDestroy detaches the presenter again.
 */
package com.evvaza.android.flows.geofencing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.AppConstants;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.models.notification.NotificationContent;
import com.evvaza.android.models.request.GeofencingQuestionRequest;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;

import app.callbacks.GeofencingQuestion;

public class GeofencingQuestionActivity extends BaseActivity implements GeofencingQuestion.ViewCallback, GeofencingQuestionDialog.QuestionDialogListener {

    private static final String TAG = GeofencingQuestionActivity.class.getSimpleName();
    /**
     * Both fields are set together in showQuestionFromIntent, and onAgree and onDisagree read
     * both, so those callbacks rely on the question having been shown.
     */
    private GeofencingQuestionDialog dialog;
    private NotificationContent notificationContent;
    private GeofencingQuestionPresenter presenter;

    @Override
    protected void findViews() {
        progressDialog = new LoadingDialog(this);
    }

    /**
     * Sends a process-local broadcast rather than a system-wide one. Only receivers registered
     * through LocalBroadcastManager for the notification-list action see it, and they find the id
     * as a long under the "ruleId" key.
     */
    public void sendRuleUpdateBroadcast(long ruleId){
        Intent broadcastIntent = new Intent(AppConstants.BroadcastActions.NOTIFICATION_LIST_UPDATED_ACTION);
        broadcastIntent.putExtra("ruleId", ruleId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setupViews() {

    }

    @Override
    protected void onClicked(View view) {

    }

    /**
     * With a null intent, or with no parcel under REMOTE_MESSAGE_EXTRA, nothing is shown and no
     * dismiss listener is set, so in that case this method never finishes the activity.
     */
    private void showQuestionFromIntent(Intent intent) {
        if(intent != null){
            if (intent.getParcelableExtra(AppConstants.REMOTE_MESSAGE_EXTRA) != null) {
                notificationContent = (NotificationContent) intent.getParcelableExtra(AppConstants.REMOTE_MESSAGE_EXTRA);
                // showing dialog questionnaire
                dialog = new GeofencingQuestionDialog(GeofencingQuestionActivity.this, notificationContent, this);
                dialog.show();
                // Taps outside the dialog no longer close it. The back key can still cancel it,
                // and a cancel also dismisses, so the listener below finishes the activity whether
                // the dialog is answered, closed or cancelled.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout runs findViews, which creates the progress dialog showLoading uses.
        setContentView(R.layout.activity_question);
        showQuestionFromIntent(getIntent());
        // The presenter is created after the dialog is shown. This order works because button
        // clicks are handled on the main thread, which is busy running onCreate until it returns.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new GeofencingQuestionPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        detachPresenter();
        super.onDestroy();
    }

    private void detachPresenter() {
        // Skipping the detach when the interactor reports this view as not attached keeps
        // detachView from running for a view it does not hold.
        if (presenter.isViewAttached(this)) {
            presenter.detachView(this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void showLoading(boolean isLoading, boolean indeterminate) {
        // A true value shows the shared progress dialog tagged with this class name; false hides
        // it whatever indeterminate is.
        if (isLoading) {
            progressDialog.showDialog(TAG, indeterminate);
        } else {
            progressDialog.hide();
        }
    }

    @Override
    public void showGeofencingError(String message) {

    }

    @Override
    public void onGeofencingAnswered() {

    }

    @Override
    public void onAgree() {
        // A null service center id skips the request but still dismisses, which finishes the
        // activity. Otherwise the id string is parsed to an int (for example "42" becomes 42) and
        // sent with true. An IllegalAccessException from the presenter is only logged, so the user
        // sees no error.
        if (notificationContent.getServiceCenterId() != null) {
            GeofencingQuestionRequest questionRequest = new GeofencingQuestionRequest(true, Integer.parseInt(notificationContent.getServiceCenterId()));
            try {
                presenter.sendGeofencingAnswer(questionRequest);
            } catch (IllegalAccessException e) {
                Logger.logError(TAG, e.getMessage());
            }
        }
        dialog.dismiss();
    }

    @Override
    public void onDisagree() {
        // Follows the same path as onAgree, but the request carries false; the dialog is dismissed
        // after the send attempt either way.
        if (notificationContent.getServiceCenterId() != null) {
            GeofencingQuestionRequest questionRequest = new GeofencingQuestionRequest(false, Integer.parseInt(notificationContent.getServiceCenterId()));
            try {
                presenter.sendGeofencingAnswer(questionRequest);
            } catch (IllegalAccessException e) {
                Logger.logError(TAG, e.getMessage());
            }
        }
        dialog.dismiss();
    }
}
