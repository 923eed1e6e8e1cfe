/*
 * A HorizontalScrollView that reports each scroll position change to one optional
 * HorizontalScrollListener, passing the new and previous offsets, before the usual scroll handling
 * runs.
 */
package com.evvaza.android.flows.home;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.RequiresApi;

public class CustomHorizontalScrollView extends HorizontalScrollView {
    /**
     * Null means nobody is told about scrolling. setHorizontalScrollviewListener replaces any
     * earlier listener, since only one is kept.
     */
    private HorizontalScrollListener scrollListener = null;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener sees each change before the superclass processes it.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setHorizontalScrollviewListener(HorizontalScrollListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

}
