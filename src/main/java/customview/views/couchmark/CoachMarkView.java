package customview.views.couchmark;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A bubble holding a content view, shown in a PopupWindow next to an anchor view. A tap on the
 * bubble dismisses it and notifies the dismiss listener.
 */
public class CoachMarkView {

    public interface CoachMarkDismissListener {
        void onDismiss();
    }

    private final Activity activity;
    private final View anchor;
    private final View content;
    private final int radius;
    private final long delay;
    private final boolean showBelowAnchor;
    private final CoachMarkDismissListener dismissListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showRunnable = this::showNow;
    private PopupWindow popupWindow;

    private CoachMarkView(CoachMarkConfig config) {
        this.activity = config.activity;
        this.anchor = config.anchor;
        this.content = config.content;
        this.radius = config.radius;
        this.delay = config.delay;
        this.showBelowAnchor = config.showBelowAnchor;
        this.dismissListener = config.dismissListener;
    }

    /**
     * Shows the bubble after the configured delay. Nothing is shown when the activity is finishing
     * or the anchor is no longer attached to a window by then.
     */
    public void show() {
        handler.removeCallbacks(showRunnable);
        if (delay > 0) {
            handler.postDelayed(showRunnable, delay);
        } else {
            showNow();
        }
    }

    private void showNow() {
        if (isShowing() || activity.isFinishing() || anchor.getWindowToken() == null) {
            return;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        FrameLayout bubble = new FrameLayout(activity);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(radius * activity.getResources().getDisplayMetrics().density);
        bubble.setBackground(background);
        bubble.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bubble.setOnClickListener(view -> dismiss(true));
        content.setOnClickListener(view -> dismiss(true));

        popupWindow = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        if (showBelowAnchor) {
            popupWindow.showAsDropDown(anchor);
        } else {
            bubble.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + bubble.getMeasuredHeight()));
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Removes the bubble (and a show still waiting for its delay). The dismiss listener is called
     * only when notifyListener is true and the bubble was on screen.
     */
    public void dismiss(boolean notifyListener) {
        handler.removeCallbacks(showRunnable);
        boolean wasShowing = isShowing();
        if (wasShowing) {
            popupWindow.dismiss();
        }
        popupWindow = null;
        if (wasShowing && notifyListener && dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Settings of a coach mark; build() creates the view.
     */
    public static class CoachMarkConfig {
        protected final Activity activity;
        protected final View anchor;
        protected final View content;
        protected int radius;
        protected long delay;
        protected boolean showBelowAnchor;
        protected CoachMarkDismissListener dismissListener;

        public CoachMarkConfig(Activity activity, View anchor, View content) {
            this.activity = activity;
            this.anchor = anchor;
            this.content = content;
        }

        /**
         * Corner radius of the bubble, in dp.
         */
        public CoachMarkConfig setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * Milliseconds between show() and the bubble appearing.
         */
        public CoachMarkConfig setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public CoachMarkConfig setOnDismissListener(CoachMarkDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public CoachMarkView build() {
            return new CoachMarkView(this);
        }
    }
}
