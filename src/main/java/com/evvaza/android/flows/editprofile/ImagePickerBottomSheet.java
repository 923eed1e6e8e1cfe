/*
 * Shows a bottom sheet with gallery and camera choices. A tap dismisses the sheet and then passes
 * the tapped view's id to the ImageSourceListener. Swiping the sheet to hidden clears the listener
 * and dismisses it without any callback.
 */
package com.evvaza.android.flows.editprofile;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.evvaza.android.R;

public class ImagePickerBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Fragment tag the sheet is shown under.
     */
    public static final String BOTTOM_SHEET_TAG = "com.evvaza.android.flows.editprofile.a";
    private TextView galleryView;
    private TextView cameraView;
    private ImageSourceListener listener;
    /**
     * Added in setupDialog; only the hidden state has any effect.
     */
    private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View view, float v) {
        }

        @Override
        public void onStateChanged(@NonNull View view, int i) {
            if (i == BottomSheetBehavior.STATE_HIDDEN) {
                listener = null;
                dismiss();
            }
        }
    };

    private void bindClickListeners() {
        galleryView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
    }

    private void findViews(View parent) {
        galleryView = (TextView)parent.findViewById(R.id.txt_bottom_sheet_gallery);
        cameraView = (TextView)parent.findViewById(R.id.txt_bottom_sheet_camera);
    }

    public static ImagePickerBottomSheet newInstance() {
        return new ImagePickerBottomSheet();
    }

    public void setListener(ImageSourceListener listener) {
        this.listener = listener;
    }

    /**
     * setListener must be called before a tap, since the listener is used without a null check.
     */
    @Override
    public void onClick(View view) {
        dismiss();
        listener.onImageSourceSelected(view.getId());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.fragment_bottom_sheet, null);
        dialog.setContentView(contentView);
        findViews(contentView);
        // The behavior sits on the inflated view's parent, whose layout params are cast to
        // CoordinatorLayout.LayoutParams; the callback is added only when the behavior is a
        // BottomSheetBehavior.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        if (behavior != null && behavior instanceof BottomSheetBehavior)
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(bottomSheetCallback);
        bindClickListeners();
    }

    public interface ImageSourceListener {
        void onImageSourceSelected(int id);
    }
}
