/*
 * Activity base that sets up an app toolbar after every setContentView overload. Each overload
 * first inflates through BaseActivity, so with a layout id the findViews, setupViews and loadData
 * hooks run before the toolbar exists. initToolbar then calls beforeToolbarInit, finds
 * R.id.toolbar and its title view, and installs the toolbar as the support action bar with the
 * built-in title hidden. It then calls the ToolbarCallback. Any exception from inflation or
 * toolbar setup is logged with TAG2 and swallowed, and the activity carries on with whatever
 * fields were set.
 */
package com.evvaza.android.flows.global;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.evvaza.android.R;
import com.evvaza.android.utils.Logger;

import customview.views.CustomTextView;

public abstract class ToolbarActivity extends BaseActivity {
    private static final String
            TAG2 = "e";

    private Toolbar toolbar;
    private CustomTextView titleView ;
    private ImageView logoView;
    private ToolbarCallback toolbarListener;

    protected abstract void beforeToolbarInit();

    private void initToolbar() {
        beforeToolbarInit();
        // A layout without R.id.toolbar leaves toolbar null, and the next line then throws. The
        // calling setContentView catches and logs that, so titleView and logoView stay null.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The built-in title is hidden, so the text shown comes from titleView through
        // setTitleText.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        try {
            logoView = toolbar.findViewById(R.id.toolbar_img_logo);
        } catch (Exception e) {
            Logger.logError(TAG2, e.getMessage());
        }

        // The listener is called at the end of every initialization, so setToolbarListener must
        // run before setContentView. With no listener set this throws, and the caller logs it
        // after the toolbar and title are already in place.
        toolbarListener.onBackRequested();
    }

    protected void setToolbarTitle(String title) {
        setTitleText(title);
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    protected ImageView getLogoView() {
        return logoView;
    }

    protected CustomTextView getTitleView() {
        return titleView;
    }

    protected void setToolbarElevation(int elevationDps) {
        getSupportActionBar().setElevation(elevationDps);
    }

    protected void setHomeButtonEnabled(boolean enable) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
            }
        }

    protected void setToolbarListener(ToolbarCallback listener) {
        toolbarListener = listener;
    }

    /**
     * Unlike setTitleText, this method and setTitleVisible need titleView to have been found.
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    protected void setTitleText(String title) {
        // Ignores null or empty titles, and does nothing until a toolbar has been found.
        if(toolbar != null && title != null && title.length() > 0) {
            titleView.setText(title);
        }
    }

    protected void setTitleVisible(boolean visible) {
        if (visible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button finishes the activity; super still runs afterwards for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        try {
            super.setContentView(layoutResID);
            initToolbar();
        } catch (Exception e) {
            Logger.logError(TAG2, e.getMessage());
        }
    }

    @Override
    public void setContentView(View view) {
        try {
            super.setContentView(view);
            initToolbar();
        } catch (Exception e) {
            Logger.logError(TAG2, e.getMessage());
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        try {
            super.setContentView(view, params);
            initToolbar();
        } catch (Exception e) {
            Logger.logError(TAG2, e.getMessage());
        }
    }

    public interface ToolbarCallback {
        void onBackRequested();
    }
}
