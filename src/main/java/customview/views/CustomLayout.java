/*
 * A RelativeLayout that, on each measure pass, compares the display height with the height it is
 * offered and reports the gap to one registered listener, so callers can react to the soft
 * keyboard. setListener stores the callback. onMeasure refills two reused objects, the visible
 * window frame and the display metrics, derives the gap, invokes the listener, and only then
 * measures normally. The listener fires on every measure pass, not only when the keyboard state
 * changes.
 */
package customview.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomLayout extends RelativeLayout {
    private DisplayMetrics displayMetrics;
    private OnKeyboardVisibilityListener listener;
    int measuredHeight;
    private Rect windowVisibleRect;

    public interface OnKeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean isKeyboardVisible, int layoutHeight, int heightDifference);
    }

    public CustomLayout(Context context) {
        super(context);
        initFields();
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFields();
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFields();
    }

    /**
     * These are allocated once here so that onMeasure, which runs often, reuses them instead of
     * creating new objects on each pass.
     */
    private void initFields() {
        this.windowVisibleRect = new Rect();
        this.displayMetrics = new DisplayMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int topOffset = 0;
        // In the layout editor there is no real Activity or window, so the keyboard check is
        // skipped there.
        if (!isInEditMode()) {
            this.measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            // The context must be an Activity; the cast fails for any other context.
            Activity activity = (Activity) getContext();
            if (!(activity.getWindow() == null || activity.getWindow().getDecorView() == null)) {
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(this.windowVisibleRect);
            }
            if (this.windowVisibleRect != null) {
                topOffset = this.windowVisibleRect.top;
            }
            activity.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
            // For example, a 1920 px display with the visible frame starting at 72 px and 1000 px
            // offered gives 1920 - 72 - 1000 = 848, which is reported as keyboard visible.
            int deltaHeight = (this.displayMetrics.heightPixels - topOffset) - this.measuredHeight;
            if (this.listener != null) {
                // A height loss of more than 128 px is taken as the soft keyboard being shown.
                this.listener.onKeyboardVisibilityChanged(deltaHeight > 128, this.measuredHeight, deltaHeight);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }
}
