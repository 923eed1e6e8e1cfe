/*
 * Collects an optional or mandatory free-text comment of up to 255 characters and submits it with
 * an unregistered-user evaluation. onCreate reads the intent extras, wires the views and registers
 * the activity with an EvaluationFlowPresenter. Each text change re-runs updateSubmitState, which
 * sets the submit button's enabled state and the character counter. On submit, the trimmed comment
 * is copied into the request's Evaluation. A nonzero evaluationId then sends it through the
 * presenter, and otherwise it is posted directly through Retrofit. Both routes finish by opening
 * SplashActivity with the "showThankeYou" extra and closing this screen.
 */
package com.evvaza.android.flows.evaluation.Unregistered;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evvaza.android.R;
import com.evvaza.android.flows.evaluation.EvaluationFlowPresenter;
import com.evvaza.android.flows.global.BaseActivity;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.request.unregisteredRequest.Evaluation;
import com.evvaza.android.models.request.unregisteredRequest.addUnregistered;
import com.evvaza.android.models.response.unregisterpojo.submitResponse.UnregResponse;
import com.evvaza.android.network.api.RetrofitProvider;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;

import app.callbacks.SurveyResult;

import customview.views.CustomTextView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public  class    UnregisteredContributeActivity extends BaseActivity
        implements View.OnClickListener, TextWatcher, SurveyResult.ViewCallback {

    public interface ContributeResultListener {
        void onResult(String serviceCenterId, String visitId);
    }

    private static final String TAG6 = "UnregisteredContributeActivity";
    private CustomTextView appBarTitle;
    /**
     * Zero means no evaluation id was supplied, and onClick then submits the request over the
     * network instead of through the presenter.
     */
    public int evaluationId = 0;
    private    ImageView               backImage;
    private    ImageView               menuImage;
    private EvaluationFlowPresenter evaluationManager;

    private TextView optionalLabel;
    private EditText                descriptionInput;
    private TextView                counterText;
    private Button                  submitButton;
    private String                  title;
    /**
     * This default instance is replaced by the serialized "submitEvaluation" extra when one is
     * present, and onClick writes the comment into its Evaluation.
     */
    addUnregistered unregisteredRequest = new addUnregistered();
    /**
     * Passed as the first argument of the addUnregistered API call, and stays null when the "type"
     * extra is absent.
     */
    String                          type;
    /**
     * When true the comment is mandatory, so submit stays disabled until text exists and the
     * "optional" label is hidden.
     */
    public boolean                  otherServiceCenterType;

    /**
     * Updates UI elements.
     * Displays submit button in disabled state if no text comment exists.
     * Displays optional label based on {@code otherServiceCenterType}
     * Updates count.
     */
    private void updateSubmitState() {
        // in case of otherServiceCenterType enable send button only if a text comment exist

        if (otherServiceCenterType) {
            // Uses the raw length before trimming.
            boolean isEmpty = descriptionInput.getText().length() == 0;
            submitButton.setEnabled(!isEmpty);
            // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
            // when the mode changes.
            optionalLabel.setVisibility(View.INVISIBLE);

        } else {
            optionalLabel.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);
        }

        // For example, 12 typed characters show "12/255", and the 255 matches the LengthFilter set
        // in onCreate.
        counterText.setText(String.format(Locale.US,
                "%s/%s",
                descriptionInput.getText().length(),
                255));
    }

    @Override
    protected void setupViews() {}

    /**
     * Each field is overwritten only when its extra exists, so missing extras keep the field
     * defaults. It must run before updateSubmitState and the title setup in onCreate, which read
     * these fields.
     */
    private void readIntentExtras() {
        final Intent data = getIntent();
        if (data.hasExtra("title")) {
            title = data.getStringExtra("title");
        }
        if (data.hasExtra("type")) {
            type = data.getStringExtra("type");
        }

        if (data.hasExtra("submitEvaluation")) {
            // The extra must hold an addUnregistered object, or the cast throws
            // ClassCastException.
            unregisteredRequest =
                    (addUnregistered) data.getSerializableExtra("submitEvaluation");
        }
        if (data.hasExtra("evaluationId")) {
            evaluationId = data.getIntExtra("evaluationId", 0);
        }

        if (data.hasExtra("isOtherServiceCenterType")) {
            otherServiceCenterType = data.getBooleanExtra("isOtherServiceCenterType", false);
        }

    }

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
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void showLoading(boolean enable, boolean isCancelable) {
        // Both calls use TAG6 as the key, so the dismiss pairs with the dialog this screen showed.
        // progressDialog is only created in onCreate.
        if (enable) {
            progressDialog.showDialog(TAG6, isCancelable);
        } else {
            progressDialog.dismissDialog(TAG6);
        }
    }

    void submitUnregistered(addUnregistered body) {


        // The call is enqueued asynchronously, and the loader is shown as non-cancellable until a
        // callback hides it.
        Call<UnregResponse> call = new RetrofitProvider().provideApi().addUnregistered(type, body);
        showLoading(true, false);
        call.enqueue(new retrofit2.Callback<UnregResponse>() {
            @Override
            public void onFailure(Call<UnregResponse> call, Throwable t) {

                // The loader is hidden and the error is reported. The screen stays open and
                // submit can be pressed again.
                showLoading(false, false);
                Logger.logError(TAG6, t.getMessage());
                // Falls back to toString() because a Throwable's message may be null.
                UiHelper.showToast(t.getMessage() != null ? t.getMessage() : t.toString());

            }

            @Override
            public void onResponse(Call<UnregResponse> call, Response<UnregResponse> response) {

                showLoading(false, false);
                // Only a 2xx response counts as success. finish() removes this screen so Back does
                // not return to the submitted form.
                if (response.isSuccessful()){
                    Intent intent = new Intent(UnregisteredContributeActivity.this, SplashActivity.class) ;
                    intent.putExtra("showThankeYou", true);
                    startActivity(intent);
                    finish();

                }
                else{
                    try {
                        // The raw error body text is shown to the user. Reading it can throw
                        // IOException, which is only logged, leaving the screen open without a
                        // toast.
                        UiHelper.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        Logger.logError(TAG6, e.getMessage());
                    }
                    }
                }

        });
        }

    @Override
    public void showSurveyResultError(String message) {
        UiHelper.showToast(message);
    }

    @Override
    public void onSurveyResultShown() {

    }

    @Override
    public void onSurveyResultClosed() {
        // The presenter path ends here, the same way a successful direct submission does.
        Intent intent = new Intent(UnregisteredContributeActivity.this,SplashActivity.class ) ;
        intent.putExtra("showThankeYou", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Submit is handled in the switch, while the menu image, which acts as the back arrow, is
        // checked after it.
        final int id = view.getId();
        switch (id) {
            case R.id.txt_submit_btn_dialog:
                UiHelper.hideKeyboard(getCurrentFocus());
                // The request must already carry an Evaluation, because the comment is set on it
                // directly.
                Evaluation evaluation = unregisteredRequest.getEvaluation();
                evaluation.setFeedbackComment(descriptionInput.getText().toString().trim());
                unregisteredRequest.setEvaluation(evaluation);
                // With an evaluation id, only the comment text and id go to the presenter. Its
                // outcome comes back through showSurveyResultError or onSurveyResultClosed.
                if (evaluationId != 0) {
                    try {
                        evaluationManager.loadSurveyResult(descriptionInput
                                .getText()
                                .toString()
                                .trim(), evaluationId);
                    } catch (IllegalAccessException e) {
                        // The exception is only logged, so no loader appears and the user can
                        // press submit again.
                        Logger.logError(TAG6, e.getMessage());

                    }
                } else {
                    submitUnregistered(unregisteredRequest);

                }
                break;
        }
        if (view.getId() == R.id.menu_Img) {
            finish();
            AnalyticsTracker.trackUserEvent("SERVICECENTER_SURVEYTYPE_REVIEW_SUBMIT");

        }
    }

    @Override
    protected void onClicked(View view) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setTransparentStatusBar(new WeakReference<>(this),
                Color.TRANSPARENT);
        // readIntentExtras runs right after setContentView, so otherServiceCenterType and title
        // are set before updateSubmitState and the app-bar setup below.
        setContentView(R.layout.dialog_contribute_desc);
        readIntentExtras();
        backImage = findViewById(R.id.img_back);
        menuImage = findViewById(R.id.menu_Img);
        backImage.setVisibility(View.GONE);
        menuImage.setOnClickListener(this);
        menuImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back_english));
        // Sizes are in raw pixels, not dp.
        menuImage.getLayoutParams().height = 35;
        menuImage.getLayoutParams().width = 35;

        // The back_english arrow is left unrotated for Arabic and turned 180 degrees for every
        // other language.
        if (AppPreferences.getLanguage().equals("ar")) {
            menuImage.setRotation(0);
        } else {
            menuImage.setRotation(180);
        }


        descriptionInput =  findViewById(R.id.edt_desc_conribution);
        counterText =  findViewById(R.id.txt_count_contrib_desc);
        submitButton = findViewById(R.id.txt_submit_btn_dialog);
        TextView typeTxt =  findViewById(R.id.txt_type_contrib_desc);
        ImageView closeBtn =  findViewById(R.id.btn_close_dialog);

        // The activity itself is the watcher, so onTextChanged refreshes the counter and button on
        // every edit.
        descriptionInput.addTextChangedListener(this);
        counterText.setText(String.format(Locale.US,
                "%s/%s",
                descriptionInput.getText().length(),
                255));

        submitButton.setOnClickListener(this);

        optionalLabel =  findViewById(R.id.tv_optional);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                AnalyticsTracker.trackUserEvent("SERVICECENTER_SURVEYTYPE_REVIEW_SUBMIT");

            }
        });

        // Input first passes the app's special-character filter, then is capped at 255 characters,
        // which is the counter's denominator.
        InputFilter[] filters = {AppUtils.getSpecialCharFilter(),
                new InputFilter.LengthFilter(255)};

        //noinspection ConstantConditions
        descriptionInput.setFilters(filters);
        TextView name_temp =  findViewById(R.id.txt_title_dialog);
        // Labels are set in code: Arabic texts for "ar" in any case, and English for every other
        // language.
        if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
            name_temp.setText("شارك");
            typeTxt.setText("اكتب ملاحظاتك");
            submitButton.setText("إرسال");
            optionalLabel.setText("(اختياري)");
        } else {
            name_temp.setText("Contribute");
            typeTxt.setText("Write your comments");
            submitButton.setText("Send");
            optionalLabel.setText("(Optional)");
        }

        // The dialog must exist before submit can call showLoading.
        progressDialog = new LoadingDialog(this);
        // Runs only after optionalLabel, submitButton and counterText are assigned, because it
        // touches all three.
        updateSubmitState();
        appBarTitle = findViewById(R.id.appbar_title);
        appBarTitle.setText(title);
        evaluationManager = new EvaluationFlowPresenter();
        // Registers the activity to receive presenter callbacks, and onDestroy removes the
        // registration.
        evaluationManager .addSubmitListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener only if it is still registered.
        if (evaluationManager.hasSubmitListener(this)) {
            evaluationManager.removeSubmitListener(this);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitState();
    }
}
