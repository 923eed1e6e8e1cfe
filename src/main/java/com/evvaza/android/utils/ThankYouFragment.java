package com.evvaza.android.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evvaza.android.flows.global.BaseFragment;

/**
 * Back-stack entry for the thank-you result after an evaluation or contribution. Arguments:
 * "successType" (a ThankYouDialog type, e.g. 1001 contribution, 1002 evaluation), "message" and
 * "title". It shows the ThankYouDialog of that type over the current screen and leaves the back
 * stack when the dialog closes.
 */
public class ThankYouFragment extends BaseFragment {
    private int successType;
    private String message = "";
    private ThankYouDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            successType = arguments.getInt("successType");
            message = arguments.getString("message", "");
        }
    }

    @Override
    protected void findViews(View view) {
    }

    @Override
    protected void loadData() {
        dialog = new ThankYouDialog(requireActivity(), successType, message);
        dialog.setOnDismissListener(closedDialog -> {
            if (isAdded()) {
                requireActivity().onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    protected void onItemClicked(View view) {
    }

    @Override
    public void onDestroyView() {
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        super.onDestroyView();
    }
}
