/*
 * Hosts a contribution text screen inside the survey flow, with a 255-character counter and
 * submit, back, close and menu buttons. onCreate builds an EvaluationFlowPresenter and registers
 * this fragment as its survey listener, and onDestroy removes it again. readArguments(View,
 * Bundle) loads survey data from the argument bundle and binds the views. On submit, a non-zero
 * ratingType sends the survey through the presenter, whose callbacks open a thank-you or success
 * screen. Otherwise the text and survey data are sent as a local broadcast for another component
 * to submit.
 */
package com.evvaza.android.flows.evaluation;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.callbacks.SurveySubmit;

import com.evvaza.android.R;
import com.evvaza.android.flows.SucessView.SuccessMessageFragment;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.models.response.touchpointdetail.evalutions.EvaluationService;
import com.evvaza.android.models.response.touchpointdetail.evalutions.SurveyEvaluationCriteria;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.ThankYouFragment;
import com.evvaza.android.utils.UiHelper;

import customview.views.CustomTextView;

import java.util.ArrayList;
import java.util.Locale;

public class ContributionFragment extends BaseFragment implements View.OnClickListener, TextWatcher, SurveySubmit.ViewCallback {
    /**
     * Used both as the log tag and as the key that shows and dismisses the loading dialog.
     */
    private static final String TAG = "b";
    /**
     * intentSurveyId holds the "surveyId" argument and is not changed by setSurveyId, so the
     * broadcast always carries the argument value.
     */
    public String title,intentSurveyId;
    public ArrayList<EvaluationService> services = new ArrayList<>();
    public ArrayList<SurveyEvaluationCriteria> evaluationCriteria = new ArrayList<>();
    LoadingDialog progressDialog;
    View rootView;
    /**
     * Stays 0 unless a caller sets it, and 0 selects the broadcast path on submit.
     */
    public int ratingType;
    private TextView optionalLabel;
    private CustomTextView appBarTitle;
    private ImageView backButton;
    private EditText contributionEdit;
    private TextView charCountText;
    private Button submitButton;
    private SubmitListener submitListener;
    private EvaluationFlowPresenter presenter;
    /**
     * When true, the contribution is required: submit needs non-empty text and the "optional"
     * label is hidden.
     */
    public boolean isOtherServiceCenter;
    public String surveyId;
    public String selectedServiceTypeId;

    /**
     * Sets the submit state and label visibility from the mode, then the counter; for example, 12
     * characters shows "12/255".
     */
    private void updateCharCount() {
        if (isOtherServiceCenter) {
            submitButton.setEnabled(contributionEdit.getText().length() != 0);
            optionalLabel.setVisibility(View.INVISIBLE);
        } else {
            optionalLabel.setVisibility(View.VISIBLE);
            submitButton.setEnabled(true);
        }

        charCountText.setText(String.format(Locale.US, "%s/%s", contributionEdit.getText().length(), 255));
    }

    private EvaluationService findSelectedService() {
        for (EvaluationService service : services) {
            if (service.getServiceTypeId().equals(surveyId)) {
                return service;
            }
        }
        return null;
    }

    public static ContributionFragment newInstance() {
        return new ContributionFragment();
    }


    /**
     * Each field is overwritten only when its key exists, so missing keys keep the defaults. A
     * present key holding null still replaces the default, for instance turning evaluationCriteria
     * into null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey("surveyId"))
                surveyId = bundle.getString("surveyId");

            if (bundle.containsKey("isOtherServiceCenterType"))
                isOtherServiceCenter = bundle.getBoolean("isOtherServiceCenterType");

            if (bundle.containsKey("title"))
                title = bundle.getString("title");

            if (bundle.containsKey("evaluationsList"))
                evaluationCriteria = (ArrayList<SurveyEvaluationCriteria>) bundle.getSerializable("evaluationsList");

            if (bundle.containsKey("selectedServiceTypeId"))
                selectedServiceTypeId = bundle.getString("selectedServiceTypeId");

            if (bundle.containsKey("surveyId"))
                intentSurveyId = bundle.getString("surveyId");
        }
    }

    @Override
    protected void readArguments(View view, Bundle arguments) {
        readArguments();

        contributionEdit = (EditText) view.findViewById(R.id.edt_desc_conribution);
        charCountText = (TextView) view.findViewById(R.id.txt_count_contrib_desc);
        submitButton = (Button) view.findViewById(R.id.txt_submit_btn_dialog);
        appBarTitle = (CustomTextView) view.findViewById(R.id.appbar_title);
        backButton = (ImageView) view.findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        optionalLabel = (TextView) view.findViewById(R.id.tv_optional);
        ImageView menuButton = (ImageView) view.findViewById(R.id.menu_Img);
        menuButton.setOnClickListener(this);
        ImageView closeButton = (ImageView) view.findViewById(R.id.btn_close_dialog);
        // Back, close, menu and submit all route through this fragment's onClick.
        closeButton.setOnClickListener(this);

        contributionEdit.addTextChangedListener(this);
        charCountText.setText(String.format(Locale.US, "%s/%s", contributionEdit.getText().length(), 255));

        submitButton.setOnClickListener(this);

        // showLoading uses this dialog, so it must run after this method.
        progressDialog = new LoadingDialog(getContext());

        // With no "title" argument the title is set to null.
        appBarTitle.setText(title);

        // Mirror the back arrow for the right-to-left Arabic layout
        if (AppPreferences.getLanguage().equals("ar")) {
            backButton.setRotation(180);
        } else {
            backButton.setRotation(0);
        }

        contributionEdit.setFilters(new InputFilter[]{AppUtils.getSpecialCharFilter(), new InputFilter.LengthFilter(255)});

        TextView titleTextView = (TextView) view.findViewById(R.id.txt_title_dialog);
        titleTextView.setText(R.string.contribute);

        // Applies the required mode and initial counter to the freshly bound views.
        updateCharCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so later presenter callbacks do not reach this
        // destroyed fragment.
        if (presenter.hasSurveyListener(this)) {
            presenter.removeSurveyListener(this);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateCharCount();
    }

    @Override
    protected void onItemClicked(View view) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new presenter is made for each fragment instance and is the only one that submitSurvey
        // and the callbacks use.
        presenter = new EvaluationFlowPresenter();
        presenter.addSurveyListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_contribute_desc, container, false);

        return rootView;
    }

    @Override
    public void onSurveyCancelled() {
        // Opens the success screen with message type 1007 and the survey title under a fixed
        // fragment tag.
        BaseFragment surveyResultsFragment = SuccessMessageFragment.newInstance();
        Bundle b = new Bundle();
        b.putInt("MessageSuccessType", 1007);
        b.putString("title", title);
        surveyResultsFragment.setArguments(b);
        requireBaseActivity().addFragment("touch_point_detail_thankyou", surveyResultsFragment, null);


    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    @Override
    public void showSurveyError(String errorMsg) {

    }

    @Override
    public void onSurveySubmitted() {
        // Shows the thank-you screen with success type 1002, an empty message and the title. It
        // then broadcasts an update action for registered local receivers.
        ThankYouFragment thankYouFragment = new ThankYouFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("successType", 1002);
        bundle.putString("message", "");
        bundle.putString("title", title);

        thankYouFragment.setArguments(bundle);
        requireBaseActivity().addFragment("touch_point_detail_thankyou", thankYouFragment, null);

        Intent intent = new Intent("com.evvaza.android.UPDATE_Eval_ACTIVITY");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close_dialog:
            case R.id.img_back:
                // Hides the keyboard from both the fragment view and the activity before popping
                // back.
                UiHelper.hideKeyboard(getView());
                UiHelper.hideKeyboardFromActivity(requireBaseActivity());
                requireBaseActivity().onBackPressed();
                break;
            case R.id.menu_Img:
                // Menu refresh runs only when the host is a categories activity.
                if (getCategoriesActivity() != null)
                    getCategoriesActivity().refresh();
                break;
            case R.id.txt_submit_btn_dialog:
                UiHelper.hideKeyboard(getView());
                UiHelper.hideKeyboard(requireBaseActivity().getCurrentFocus());
                // A non-zero rating submits directly; zero defers the submission to a broadcast
                // receiver.
                if (ratingType!=0)
                {
                    try {
                        // The trimmed text is sent. IllegalAccessException from the presenter is
                        // only logged, so the user gets no visible feedback.
                        presenter.submitSurvey(contributionEdit.getText().toString().trim(),ratingType,
                                evaluationCriteria,selectedServiceTypeId,surveyId);
                    } catch (IllegalAccessException e) {
                        Logger.logError(TAG, e.getMessage());
                    }
                }
                else
                {
                    // The criteria list travels as a Serializable extra, alongside the survey id,
                    // trimmed text, selected service type id and title.
                    Intent intent =new Intent("com.evvaza.android.send_evaltion");
                    intent.putExtra("surveyId",intentSurveyId);
                    intent.putExtra("contributionText",contributionEdit.getText().toString().trim());
                    intent.putExtra("selectedServiceTypeId",selectedServiceTypeId);
                    intent.putExtra("evaluationsList",evaluationCriteria);
                    intent.putExtra("title",title);

                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }

                break;
        }
    }

    @Override
    public void showLoading(boolean visible, boolean showProgressInWholeFragment) {
        // The flag for showing progress over the whole fragment is passed straight through to the
        // loading dialog.
        if (visible) {
            progressDialog.showDialog(TAG, showProgressInWholeFragment);
        } else {
            progressDialog.dismissDialog(TAG);
        }
    }

    /**
     * Receives the service type id and description text of a contribution.
     */
    public interface SubmitListener {
        void submit(String serviceTypeId, String contributeDescription);
    }
}
