/*
 * Second walkthrough page. It inflates fragment_second_wt, and in readArguments sets the page
 * image to the English drawable when the stored language is "en" and to the default drawable
 * otherwise. It also keeps a reference to the text layout.
 */
package com.evvaza.android.flows.walkthrough;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.utils.AppPreferences;

public class SecondPageFragment extends BaseFragment {

    private LinearLayout textLayout;
    /**
     * No arguments are put into a bundle, so readArguments works only from the inflated view.
     */
    public static SecondPageFragment newInstance() {
        SecondPageFragment fragment = new SecondPageFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_wt, container, false);
        return view;
    }

    @Override
    protected void findViews(View view) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onItemClicked(View view) {

    }

    @Override
    protected void readArguments(View view, Bundle savedInstanceState) {
        ImageView imageView = view.findViewById(R.id.img_fragment);
        textLayout = view.findViewById(R.id.txt_layout);
        // Only "en" selects walkthrough2_english. Every other language value falls back to
        // walkthrough2.
        if (AppPreferences.getLanguage().equals("en")) {
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.walkthrough2_english));
        } else {
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.walkthrough2));
        }
    }
}
