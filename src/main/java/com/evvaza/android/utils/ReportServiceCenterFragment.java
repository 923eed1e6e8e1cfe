/*
 * Shows a report form where the user opens an expandable list of issue types, picks one, types a
 * description of at most 255 characters and sends both through a ReportSubmitListener.
 * readArguments binds the views, fills the list adapter from issueTypes and starts with the submit
 * button disabled. findViews then attaches the click and text listeners, including the adapter
 * callback that records the picked issue, enables submit and collapses the list. The host must set
 * issueTypes, serviceCenterName and submitListener before these run or before submit is tapped,
 * since each is read without a null check.
 */
package com.evvaza.android.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.manager.AnalyticsTracker;
import com.evvaza.android.models.response.touchpointdetail.IssueTypes;

import customview.views.CustomButton;
import customview.views.CustomEditText;
import customview.views.CustomTextView;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportServiceCenterFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    View rootView;
    /**
     * Must be assigned before readArguments runs; its elements are copied into a new list that
     * backs the adapter, so adding to this list later does not change what is shown.
     */
    public List<IssueTypes> issueTypes;
    ImageView backImage, menuImage;
    CustomButton submitButton;
    private CustomEditText descriptionEdit;
    private CustomTextView charCountText;
    private RecyclerView serviceTypeList;
    LinearLayoutManager layoutManager;
    IssueTypeAdapter issueTypeAdapter;
    private LinearLayout issueTypeListLayout;
    private CustomTextView appbarTitle, issueTypeText;
    /**
     * Flipped by taps on issueTypeText. Picking an issue hides the list and clears this flag.
     */
    private boolean listExpanded = false;
    /**
     * Receives the description and issue id when submit is tapped; it is called without a check,
     * so it has to be set by then.
     */
    public ReportServiceCenterFragment.ReportSubmitListener submitListener;
    /**
     * Read once, in readArguments, to build the app bar title, so later changes are not shown.
     */
    public String serviceCenterName = "";
    /**
     * Stays 0 until the adapter reports a pick; submit is only enabled inside the same callback
     * that sets it.
     */
    private int selectedIssueId;
    private Context hostContext;
    private boolean isReady = true;
    private View issueView;

    public interface ReportSubmitListener {
        void onSubmit(String issueText, int selectedIssueId);
    }

    public static ReportServiceCenterFragment newInstance(){
        ReportServiceCenterFragment dialog = new ReportServiceCenterFragment();
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiHelper.setTransparentStatusBar(new WeakReference<>(getActivity()), 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_report_service_center, container, false);
        return rootView;
    }

    @Override
    protected void readArguments(View origin, Bundle savedInstanceState) {

        hostContext = getContext();
        serviceTypeList = origin.findViewById(R.id.rv_serviceType);
        submitButton = (CustomButton) origin.findViewById(R.id.txt_submit_btn_dialog);
        appbarTitle = (CustomTextView) origin.findViewById(R.id.appbar_title);
        backImage = (ImageView) origin.findViewById(R.id.img_back);
        menuImage = (ImageView) origin.findViewById(R.id.menu_Img);
        issueTypeText = (CustomTextView) origin.findViewById(R.id.issue_type_text);
        descriptionEdit = (CustomEditText)  origin.findViewById(R.id.edt_desc);
        // The special-character filter runs first, then the cap of 255 characters, which is the
        // same limit shown in the counter.
        descriptionEdit.setFilters(new InputFilter[]{ResourceUtils.getSpecialCharFilter(), new InputFilter.LengthFilter(255)});

        charCountText = (CustomTextView) origin.findViewById(R.id.txt_count_desc);
        issueView = (View) origin.findViewById(R.id.view_issue);
        // Starts the counter from the current text, so an empty field shows 0/255.
        charCountText.setText(String.format(Locale.US, "%s/%s", descriptionEdit.getText().length(), 255));

        // Mirrors the back arrow when the stored language is Arabic, so it points the right way in
        // right-to-left reading.
        if(AppPreferences.getLanguage().equals("ar")){
            backImage.setRotation(180);
        }else{
            backImage.setRotation(0);
        }
        // Fills the report_title pattern with serviceCenterName through MessageFormat.
        String apptitle = MessageFormat.format(getString(R.string.report_title),serviceCenterName);
        appbarTitle.setText(apptitle);
        issueTypeListLayout = (LinearLayout) origin.findViewById(R.id.layout_serviceType_list);
        ArrayList<IssueTypes> selectedIssueTypes = new ArrayList<>();
        for(int x=0;x< issueTypes.size();x++){
            selectedIssueTypes.add( issueTypes.get(x));
        }

        layoutManager = new LinearLayoutManager(getContext());
        serviceTypeList.setLayoutManager(layoutManager);
        issueTypeAdapter = new IssueTypeAdapter(selectedIssueTypes);
        serviceTypeList.setAdapter(issueTypeAdapter);


        issueView.setBackgroundColor( ContextCompat.getColor(requireBaseActivity(),R.color.black_four_op20));
        // Submit starts disabled with the disabled drawable; only an issue pick with a non-empty
        // title turns it on.
        submitButton.setEnabled(false);
        submitButton.setBackground(getResources().getDrawable(R.drawable.close_btn_disabled_state));

    }

    @Override
    protected void findViews(View origin) {
        // Uses issueTypeAdapter and the views bound in readArguments, so this has to run after it
        // or these calls fail on null fields.
        submitButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        menuImage.setOnClickListener(this);
        descriptionEdit.addTextChangedListener(this);
        issueTypeText.setOnClickListener(this);
        issueTypeAdapter.setOnIssueSelectedListener(new IssueTypeAdapter.OnIssueSelectedListener() {
            @Override
            public void onIssueSelected(IssueTypes issue) {
                if(AppPreferences.getLanguage().equals("ar")){
                    issueTypeText.setText(issue.getTitleArabic());
                }else{
                    issueTypeText.setText(issue.getTitleEnglish());
                }

                String title = issueTypeText.getText().toString();
                selectedIssueId = issue.getId();
                // If the chosen title is empty, the id is still stored and the list still closes,
                // but submit and the underline colour stay as they were, including enabled from an
                // earlier pick.
                if(title.length() > 0)
                {
                    issueView.setBackgroundColor( ContextCompat.getColor(requireBaseActivity(),R.color.green_8EC588));
                    submitButton.setEnabled(true);
                    submitButton.setBackground(getResources().getDrawable(R.drawable.bg_gradient_btn_selector));
                }
                listExpanded = false;
                issueTypeListLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onItemClicked(View view) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.issue_type_text:
                hideKeyboard();
                // Each tap flips the list open or closed and keeps listExpanded in step with its
                // visibility; the keyboard is hidden first.
                if (listExpanded == false) {
                    listExpanded = true;
                    issueTypeListLayout.setVisibility(View.VISIBLE);
                } else {
                    listExpanded = false;
                    issueTypeListLayout.setVisibility(View.GONE);
                }

                break;
            case R.id.txt_submit_btn_dialog:
                // Clears the keyboard through the focused view and through getView() before handing
                // control to the listener.
                UiHelper.hideKeyboard(requireBaseActivity().getCurrentFocus());
                UiHelper.hideKeyboard(getView());

                // Sends the typed description together with the picked issue's id.
                submitListener.onSubmit(descriptionEdit.getText().toString(),selectedIssueId);

                // Logs the visible issue title, not the id, under the report event name.
                AnalyticsTracker.logReport("SERVICECENTER_REPORT", issueTypeText.getText().toString());
                break;

            case R.id.img_back:
                hideKeyboard();
                requireBaseActivity().onBackPressed();
                break;
            case R.id.menu_Img:
                // Only refreshes when a categories activity is available; otherwise the tap does
                // nothing.
                if (getCategoriesActivity() != null) {
                    getCategoriesActivity().refresh();
                }
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the length from the field rather than from count, so pasted or deleted text is
        // reflected too; typing five letters into an empty field shows 5/255, and the length
        // filter keeps it at most 255/255.
        charCountText.setText(String.format(Locale.US, "%s/%s", descriptionEdit.getText().length(), 255));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Tries both the getView() view and the activity so the keyboard is dismissed whichever of them
     * holds it.
     */
    public void hideKeyboard() {
        UiHelper.hideKeyboard(getView());
        UiHelper.hideKeyboardFromActivity(requireBaseActivity());
    }


}
