/*
 * Shows a full-screen dialog where the user types a contribution text of at most 255 characters,
 * with a live "n/255" counter. Submitting hands the trimmed text and the current service type id
 * to a listener, closes the dialog and logs an analytics event. The dialog registers itself as the
 * text watcher, so every edit re-runs updateCharCount. When the contribution is required, that
 * same pass enables or disables the submit button.
 */
package com.evvaza.android.flows.evaluation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvaza.android.R;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationService;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.UiHelper;

import customview.views.CustomTextView;

import java.util.ArrayList;
import java.util.Locale;

public class ContributionDialog extends Dialog implements View.OnClickListener, TextWatcher {

    /**
     * When true, submit is enabled only while the text is non-empty; when false, the button keeps
     * its layout default.
     */
    private final boolean isRequired;
    private EditText editDescription;
    private TextView charCountText;
    private Button submitButton;
    private CustomTextView appBarTitle;
    private ImageView backButton;
    private ContributionSubmitListener submitListener;
    private String serviceTypeId;
    private String contributionTitle;
    private ArrayList<EvaluationService> services = new ArrayList<>();

    public ContributionDialog(@NonNull Context context, int themeResId, String serviceTypeId,
                              String contributionTitle, ContributionSubmitListener submitListener, boolean isRequired) {
        super(context, themeResId);
        this.serviceTypeId = serviceTypeId;
        this.contributionTitle = contributionTitle;
        this.submitListener = submitListener;
        this.isRequired = isRequired;
    }

    /**
     * Called on every text change and once at the end of onCreate. For example, typing "hello"
     * shows "5/255", and in required mode it enables submit.
     */
    private void updateCharCount() {
        if (isRequired) {
            submitButton.setEnabled(editDescription.getText().length() != 0);
            charCountText.setText(String.format(Locale.US, "%s/%s", editDescription.getText().length(), 255));
        } else {
            charCountText.setText(String.format(Locale.US, "%s/%s", editDescription.getText().length(), 255));
        }
    }

    /**
     * Returns the first service whose type id equals serviceTypeId, or null when none matches or
     * the list is empty. Each service's own id must be non-null for the equals call.
     */
    private EvaluationService findSelectedService() {
        for (EvaluationService service : services) {
            if (service.getServiceTypeId().equals(serviceTypeId)) {
                return service;
            }
        }
        return null;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    /**
     * The id is read at submit time, so a change before submit is what the listener receives. The
     * app bar title is only chosen from it in onCreate.
     */
    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_back:
                // Dialog's default back handling cancels and closes the dialog without calling the
                // submit listener.
                onBackPressed();
                break;
            case R.id.txt_submit_btn_dialog:
                // Submitting calls the listener with the trimmed text, so "  hi " is passed as
                // "hi". It then dismisses and tracks the event.
                UiHelper.hideKeyboard(getCurrentFocus());
                // call the listener
                submitListener.submit(serviceTypeId, editDescription.getText().toString().trim());
                dismiss();
                AnalyticsTracker.trackUserEvent("SERVICECENTER_SURVEYTYPE_REVIEW_SUBMIT");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the dialog window draw under a translucent status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.dialog_contribute_desc);

        editDescription = (EditText) findViewById(R.id.edt_desc_conribution);
        charCountText = (TextView) findViewById(R.id.txt_count_contrib_desc);
        submitButton = (Button) findViewById(R.id.txt_submit_btn_dialog);
        appBarTitle = (CustomTextView) findViewById(R.id.appbar_title);
        backButton = (ImageView) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        // The close button only dismisses; like back, it never calls the submit listener.
        ImageView closeButton = (ImageView) findViewById(R.id.btn_close_dialog);

        editDescription.addTextChangedListener(this);
        // Sets the initial counter, "0/255" for an empty field, before any edit fires the watcher.
        charCountText.setText(String.format(Locale.US, "%s/%s", editDescription.getText().length(), 255));

        submitButton.setOnClickListener(this);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Touches outside the window do not close the dialog, so only back, close or submit end
        // it.
        setCanceledOnTouchOutside(false);

        final EvaluationService service = findSelectedService();

        // The title is left as set by the layout when no service matches.
        if (service != null)
            appBarTitle.setText(service.getInfo().getTitle());

        // Mirror the back arrow for the right-to-left Arabic layout
        if (AppPreferences.getLanguage().equals("ar")) {
            backButton.setRotation(180);
        } else {
            backButton.setRotation(0);
        }

        // The length filter caps input at 255, matching the counter's denominator, and the
        // special-character filter is applied first.
        editDescription.setFilters(new InputFilter[]{AppUtils.getSpecialCharFilter(), new InputFilter.LengthFilter(255)});

        TextView titleTextView = (TextView) findViewById(R.id.txt_title_dialog);
        titleTextView.setText(R.string.contribute);
        // Runs once with the initial empty text, so in required mode submit starts disabled.
        updateCharCount();
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        updateCharCount();
    }

    /**
     * Receives the service type id and the trimmed contribution text when the user submits.
     */
    public interface ContributionSubmitListener {
        void submit(String identifier, String contribution);
    }

}
