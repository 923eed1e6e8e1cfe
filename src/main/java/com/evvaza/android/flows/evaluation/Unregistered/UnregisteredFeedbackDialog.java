/*
 * Collects an optional free-text comment for an unregistered evaluation and posts the whole
 * request. onCreate builds and localizes the form, caps input at 255 characters and keeps a live
 * counter through the TextWatcher callbacks. The submit button copies the trimmed text into the
 * request's Evaluation and hands the request to submitFeedback. On success that method opens the
 * splash screen with a thank-you flag and dismisses the dialog; errors only show a toast. The
 * close and menu buttons dismiss the dialog without sending anything.
 */
package com.evvaza.android.flows.evaluation.Unregistered;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.flows.splash.SplashActivity;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.request.unregisteredRequest.Evaluation;
import com.evvaza.android.models.request.unregisteredRequest.addUnregistered;
import com.evvaza.android.models.response.unregisterpojo.submitResponse.UnregResponse;
import com.evvaza.android.network.api.RetrofitProvider;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.UiHelper;

import customview.views.CustomTextView;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnregisteredFeedbackDialog extends Dialog implements View.OnClickListener, TextWatcher
{

    public interface ResultCallback
    {
        public void onResult(String resultCode, String desc);
    }
    private Button submitButton;
    private EditText feedbackInput;
    private TextView charCountView;
    private TextView optionalLabel;
    private final Context context;
    String centerType;
    /**
     * The constructor overwrites this with the caller's request, so submit sends the caller's
     * object.
     */
    addUnregistered unregisteredRequest = new addUnregistered();
    private ImageView backButton;
    private ImageView menuButton;
    private CustomTextView appBarTitle;

    private String typeText;
    /**
     * The evaluation request replaces the default one, and it must already hold an Evaluation
     * because onClick modifies it. centerType is the submit's type query; title is shown as both
     * the touchpoint type and the app bar title.
     */
    public UnregisteredFeedbackDialog(@NonNull Context context,int themeResId, addUnregistered evaluationRequest, String centerType, String title)
    {
        super(context,themeResId);
       this.context = context;
       this.centerType = centerType;
       this.unregisteredRequest = evaluationRequest;
       this.typeText = title;
    }

    

    @Override
    public void afterTextChanged(Editable editable)
    {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {

    }

    /**
     * Both numbers are formatted with the default locale's NumberFormat, so 12 typed characters
     * read 12/255 in that locale's digits. 255 matches the LengthFilter set in onCreate, so the
     * count cannot pass the maximum. Each call also shows the optional label.
     */
    private void updateCharCount()
    {
        optionalLabel.setVisibility(View.VISIBLE);
        charCountView.setText(NumberFormat.getInstance(Locale.getDefault()).format(feedbackInput.getText().length()) + "/" + NumberFormat.getInstance(Locale.getDefault()).format(255));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contribute_desc);
        backButton = findViewById(R.id.img_back);
        menuButton = findViewById(R.id.menu_Img);
        backButton.setVisibility(View.GONE);
        menuButton.setOnClickListener(this);
        // The same drawable serves both languages: it keeps its drawn direction for Arabic and is
        // turned 180 degrees otherwise.
        menuButton.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.back_english));
        if (AppPreferences.getLanguage().equals("ar")){
            menuButton.setRotation(0);
        }
        else {
            menuButton.setRotation(180);
        }
        feedbackInput = findViewById(R.id.edt_desc_conribution);
        charCountView = findViewById(R.id.txt_count_contrib_desc);
        submitButton = findViewById(R.id.txt_submit_btn_dialog);
        TextView touchpointType = findViewById(R.id.txt_type_contrib_desc);
        ImageView closeButton = findViewById(R.id.btn_close_dialog);
        touchpointType.setText(typeText);
        feedbackInput.addTextChangedListener(this);
        // This sets the counter before optionalLabel is looked up. updateCharCount repeats the
        // work at the end of onCreate, once that view exists.
        charCountView.setText(NumberFormat.getInstance(Locale.getDefault()).format(feedbackInput.getText().length()) + "/" + NumberFormat.getInstance(Locale.getDefault()).format(255));
        submitButton.setOnClickListener(this);
        // updateCharCount dereferences this view, so it must be found before that method first
        // runs below.
        optionalLabel = findViewById(R.id.tv_optional);
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
                AnalyticsTracker.trackUserEvent("SERVICECENTER_SURVEYTYPE_REVIEW_SUBMIT");
            }
        });
        // Touches outside the dialog are ignored, so it closes only through the close or menu
        // buttons or a successful submit.
        setCanceledOnTouchOutside(false);
        // Input passes the app's special-character filter first, then the 255-character cap that
        // the counter shows as its maximum.
        feedbackInput.setFilters(new InputFilter[]{AppUtils.getSpecialCharFilter(), new InputFilter.LengthFilter(255)});
        TextView title = findViewById(R.id.txt_title_dialog);
        if (AppPreferences.getLanguage().equalsIgnoreCase("ar")) {
            title.setText("شارك");
            feedbackInput.setHint("شارك رأيك");
            submitButton.setText("تسليم");
            optionalLabel.setText("(اختياري)");
        } else {
            title.setText("Contribute");
            feedbackInput.setHint("Share your feedback");
            submitButton.setText("Submit");
            optionalLabel.setText("(Optional)");
        }
        updateCharCount();
        appBarTitle = findViewById(R.id.appbar_title);
        appBarTitle.setText(typeText);
    }
    void submitFeedback(addUnregistered unregisteredEvaluationRequest) {
        // The call is enqueued, so onClick returns at once and the dialog stays open while the
        // request runs.
        new RetrofitProvider().provideApi().addUnregistered(centerType,unregisteredEvaluationRequest).enqueue(new Callback<UnregResponse>() {
            @Override
            public void onResponse(Call<UnregResponse> call, Response<UnregResponse> response) {
                if (response.isSuccessful()){
                    // The flow restarts at the splash screen with showThankeYou set, and the
                    // dialog is dismissed after that activity is launched.
                    Intent intent = new Intent(context, SplashActivity.class);
                    intent.putExtra("showThankeYou",true);
                    context.startActivity(intent);
                    dismiss();
                }else {
                    // Reading the error body can throw IOException; in that case the error is only
                    // logged and no toast appears.
                    try {
                        UiHelper.showToast(response.errorBody().string());
                    } catch (IOException e) {
                        Logger.logError("UnregisteredFeedbackDialog", e.getMessage());
                    }
                }
            }
            
            @Override
            public void onFailure(Call<UnregResponse> call, Throwable t) {
                // The code falls back to toString when the throwable has no message, so the toast
                // still names the error type.
                UiHelper.showToast(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // Submit and menu share this listener, while the close button has its own. Both checks
        // run, but a view has one id, so at most one branch acts.
        if (view.getId() == R.id.txt_submit_btn_dialog)
        {
            UiHelper.hideKeyboard(getCurrentFocus());
            // The Evaluation is changed in place, so the caller's request object also ends up
            // holding the comment.
            final Evaluation evaluation = unregisteredRequest.getEvaluation();
           evaluation.setFeedbackComment(feedbackInput.getText().toString().trim());
            unregisteredRequest.setEvaluation(evaluation);
           // The dialog closes on success only, so a failed submit can be sent again.
           submitFeedback(unregisteredRequest);
        }
        
        if (view.getId() == R.id.menu_Img){
        dismiss();
            AnalyticsTracker.trackUserEvent("SERVICECENTER_SURVEYTYPE_REVIEW_SUBMIT");
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
    {
        updateCharCount();
    }
}
