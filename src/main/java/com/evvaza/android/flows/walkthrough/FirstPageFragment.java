/*
 * First walkthrough page. It inflates its layout, then in readArguments looks up its views and
 * picks the English or the default image from the stored language. It also attaches a touch
 * listener to the evaluate image. If a second finger goes down and no final up or cancel arrives
 * within 5000 ms, that listener opens SwitchServerActivity. The findViews and loadData hooks are
 * empty, so readArguments is where this page does its setup.
 */
package com.evvaza.android.flows.walkthrough;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evvaza.android.R;
import com.evvaza.android.flows.global.BaseFragment;
import com.evvaza.android.flows.switchServer.SwitchServerActivity;
import com.evvaza.android.utils.AppPreferences;

import customview.views.CustomTextView;

public class FirstPageFragment extends BaseFragment {

    private ImageView walkthroughImage;
    private CustomTextView titleText;
    private LinearLayout textLayout;
    private CustomTextView descriptionText;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * longPressRunnable runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * One shared instance is needed so that removeCallbacks in handleTouch cancels exactly what
     * postDelayed scheduled.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            openSwitchServer();
        }
    };

    private boolean handleTouch(View view, MotionEvent event) {
        // Masking removes the pointer-index bits, so ACTION_POINTER_DOWN matches whichever finger
        // index went down.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            // The timer starts only when the count is exactly two. A third finger does not post
            // again.
            case MotionEvent.ACTION_POINTER_DOWN:
                // Check for 2 fingers
                if (event.getPointerCount() == 2) {
                    // Start the timer
                    handler.postDelayed(longPressRunnable, 5000);
                }
                break;
            // ACTION_UP comes when the last finger lifts. Lifting just one of two fingers arrives
            // as ACTION_POINTER_UP and falls to default, so the timer keeps running.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // removeCallbacks drops every pending post of the runnable, so lifting before 5000
                // ms cancels the switch.
                handler.removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        // Returning true from ACTION_DOWN is what makes the view keep delivering the later pointer
        // events of the same gesture to this listener.
        return true; // Consume the event
    }

    private void openSwitchServer() {
        Intent switchServerIntent = new Intent(requireBaseActivity(), SwitchServerActivity.class);
        startActivity(switchServerIntent);
    }


    public static FirstPageFragment newInstance() {
        FirstPageFragment fragment = new FirstPageFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_wt, container, false);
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
        walkthroughImage = view.findViewById(R.id.img_walkthrough);
        titleText = view.findViewById(R.id.lbl_wk_title);
        textLayout = view.findViewById(R.id.txt_layout);
        descriptionText = view.findViewById(R.id.lbl_wk_description);

        // Only the exact value "en" selects the English drawable. Any other stored language,
        // including "ar", gets the default image.
        if (AppPreferences.getLanguage().equals("en")) {
            walkthroughImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.walkthrough1_english));
        } else {
            walkthroughImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.walkthrough1));
        }

        view.findViewById(R.id.img_evalute_wt).setOnTouchListener((v, event) -> handleTouch(v, event));
    }
}
