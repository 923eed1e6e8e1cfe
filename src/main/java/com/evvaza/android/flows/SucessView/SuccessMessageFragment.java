package com.evvaza.android.flows.SucessView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.utils.AppPreferences;

import customview.views.CustomButton;
import customview.views.CustomTextView;

import java.text.MessageFormat;

/**
 * Outcome screen for a finished flow. The MessageSuccessType argument picks the icon and text, and
 * it also decides where close and back lead.
 */
public class SuccessMessageFragment  extends BaseFragment {
    private CustomTextView messageView;
    private ImageView iconView;
    private ImageView backButton;
    private ImageView menuButton;
    private CustomTextView titleView;
    private CustomButton closeButton;

    private static final String ADD_MISSING_TOUCH_POINT_KEY = "add_missing_touch_point";

    /**
     * Stays 0 when the argument is absent, so close and back then fall through to a plain back
     * press.
     */
    int successType;
    public static BaseFragment newInstance() {
        return new SuccessMessageFragment();
    }

    @Override
    protected void findViews(View view) {
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

    }

    @Override
    protected void loadData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sucess_message,container,false);
        return view;
    }

    @Override
    protected void readArguments(View view, Bundle args) {
        titleView = view.findViewById(R.id.appbar_title);
        iconView = view.findViewById(R.id.img);
        messageView = view.findViewById(R.id.text);
        closeButton=view.findViewById(R.id.close);
        backButton=view.findViewById(R.id.img_back);
        menuButton=view.findViewById(R.id.menu_Img);

        // The back arrow is mirrored for Arabic ("ar"). It is reset to 0 otherwise so the view
        // never keeps an earlier rotation.
        if (AppPreferences.getLanguage().equals("ar")){
            backButton.setRotation(180);
        }else {
            backButton.setRotation(0);
        }
        showMessageFromArguments();
    }

    @Override
    protected void onItemClicked(View view) {
        int id = view.getId();
         if (id == R.id.close) {
             // After adding or updating a missing service center, return to the screen below the add flow
             if (successType==1003||successType==1004){
                 requireBaseActivity().getSupportFragmentManager().popBackStack(ADD_MISSING_TOUCH_POINT_KEY,1);
             }else
                requireBaseActivity().onBackPressed();
        } else if (id == R.id.img_back)  {
             // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the add_missing_touch_point
             // entry is popped together with everything stacked above it, as for the close button.
             if (successType==1003||successType==1004){
                 requireBaseActivity().getSupportFragmentManager().popBackStack(ADD_MISSING_TOUCH_POINT_KEY,1);
             }else
                requireBaseActivity().onBackPressed();
        }
        else if (id == R.id.menu_Img) {
            if (getCategoriesActivity() != null) {
                getCategoriesActivity().refresh();
            }
        }
    }

    void showMessageFromArguments() {
        // With no arguments nothing is shown and successType keeps its default.
        if (getArguments() == null) return;
        String title = "";
         if (getArguments().containsKey("title")) {
            title = getArguments().getString("title", "");
            titleView.setText(title);
        }
        // Codes other than 1003, 1004, 1006, 1007 and 1008 keep the layout's own icon and text,
        // but they are still stored for navigation.
        if (getArguments().containsKey("MessageSuccessType")) {
             successType = getArguments().getInt("MessageSuccessType");
             if (successType==1003){
                iconView.setImageResource(R.drawable.done_task);
                messageView.setText(R.string.add_missing_service_center_success);
            }else  if (successType==1004){
                 iconView.setImageResource(R.drawable.done_task);
                 messageView.setText( R.string.update_missing_Service_center_success);
             }
            else  if (successType==1007){
                 iconView.setImageResource(R.drawable.error_img);
                 messageView.setText( R.string.max_error);
             }else  if (successType==1008){
                 iconView.setImageResource(R.drawable.unregistered);
                 messageView.setText( R.string.link_error);
             }else  if (successType==1006){
                iconView.setImageResource(R.drawable.forgot_password);
                messageView.setText(R.string.report_success_message);
                // Any {0} in the localized pattern is filled with the title argument. For example,
                // "Report {0}" with title "Clinic" gives "Report Clinic". This replaces the title
                // set above.
                String reportTitle=MessageFormat.format(getString(R.string.report_title),title);
                titleView.setText(reportTitle);
             }
        }
    }
}
