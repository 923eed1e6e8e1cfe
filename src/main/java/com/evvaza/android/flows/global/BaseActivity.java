/*
 * Base for the app's activities. It wraps the context for locale and sets layout direction from
 * the saved language. Each time setContentView(int) inflates a layout, it runs the findViews,
 * setupViews and loadData hooks in that order. Clicks pass through a per-activity 700 ms lock
 * before reaching onClicked. Network and HTTP failures open ErrorActivity with an errorCode extra,
 * guarded by the static AppConstants.errorScreenShown flag that the fragment base shares, so only
 * the first failure opens the screen while the flag stays set. Fragment navigation is forwarded to
 * the activity's own ResultCallback.onAction when it implements that interface.
 */
package com.evvaza.android.flows.global;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evvaza.android.flows.Errors.ErrorActivity;
import com.evvaza.android.manager.LocaleHelper;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.NetworkUtils;
import com.evvaza.android.utils.UiHelper;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, views.ErrorView {

    // ── State ──────────────────────────────────────────────────────────────────
    protected LoadingDialog progressDialog;
    /**
     * Set by onClick and cleared 700 ms later by unlockClick. It covers every view that uses this
     * activity as its listener, so a click on one view blocks clicks on all the others for that
     * time.
     */
    private boolean clickLocked = false;

    protected com.evvaza.android.flows.global.BaseFragment currentFragment;
    /**
     * Null until the first check by isNetworkAvailable or onResume, then holds the last
     * connectivity result.
     */
    private Boolean networkAvailable = null;
    private static final String
            TAG = "b";

    // ── Error / network callbacks ──────────────────────────────────────────────

    @Override
    public void onRetry() {
    }

    /**
     * Shows the message as a toast and then logs the user out through AppUtils; showSessionExpired
     * routes here.
     */
    public void showError(String message) {
        UiHelper.showToast(message);
        AppUtils.logout(this);
    }

    /**
     * Queries connectivity afresh on each call, stores the result in networkAvailable and returns
     * it.
     */
    public boolean isNetworkAvailable() {
        networkAvailable = NetworkUtils.isConnected(getApplicationContext());
        return networkAvailable;
    }

    public void showMessage(String message) {
        UiHelper.showToast(message);
    }

    // The error paths of views.BaseView, for the screens built on this class.
    public void showHttpError(int statusCode) {
        handleHttpError(statusCode);
    }

    public void showSessionExpired(String message) {
        showError(message);
    }

    public void showNetworkError() {
        // The shared flag lets only the first error open ErrorActivity; nothing in this class sets
        // it back to false.
        if (!AppConstants.errorScreenShown) {
            AppConstants.errorScreenShown = true;
            startActivity(new Intent(this, ErrorActivity.class).putExtra("errorCode", 0));
        }
    }

    // ── Fragment navigation: the host activity (CategoryActivity) routes by tag ──

    public void navigateTo(String tag, BaseFragment fragment, Object data) {
        // Does nothing when this activity does not implement ResultCallback, so the request is
        // dropped silently. replaceFragment and addFragment take this same path, so the host can
        // only tell them apart by the tag.
        if (this instanceof BaseFragment.ResultCallback) {
            ((BaseFragment.ResultCallback) this).onAction(tag, fragment, data);
        }
    }

    public void replaceFragment(String tag, BaseFragment fragment, Object data) {
        navigateTo(tag, fragment, data);
    }

    public void addFragment(String tag, BaseFragment fragment, Object data) {
        navigateTo(tag, fragment, data);
    }

    // ── View setup hooks ──────────────────────────────────────────────────────

    protected abstract void findViews();

    protected void setImmersiveMode() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(uiOptions);
    }

    protected abstract void setupViews();

    protected abstract void loadData();

    public abstract boolean handleMessage(Message msg);

    // ── Network / Error helpers ───────────────────────────────────────────────

    protected void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context here, before the activity loads resources, lets LocaleHelper
        // apply the chosen language to everything the activity inflates.
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    public void handleHttpError(int statusCode) {
        if (!AppConstants.errorScreenShown && statusCode != 401) {
            AppConstants.errorScreenShown = true;
            Intent intent = new Intent(this, ErrorActivity.class);
            // 4xx codes map to 1 and 5xx codes to 2, and anything outside 400 to 599 also gets 1.
            // For example, 404 gives 1, 503 gives 2 and 302 gives 1. A 401 never reaches this
            // point, because the check above skips it and leaves the flag untouched.
            if ((statusCode < 400) || (statusCode > 499)) {
                if ((statusCode < 500) || (statusCode > 599)) {
                    intent.putExtra("errorCode", 1);
                } else {
                    intent.putExtra("errorCode", 2);
                }
            } else {
                intent.putExtra("errorCode", 1);
            }
            startActivity(intent);
        }
    }

    // ── Click throttle ────────────────────────────────────────────────────────

    @Override
    public void onClick(View view) {
        // The handler runs before the lock is set; a second click within 700 ms is ignored, not
        // queued.
        if (!clickLocked) {
            onClicked(view);
            clickLocked = true;
            // The unlock is posted on the clicked view's message queue.
            view.postDelayed(this::unlockClick, 700);
        }
    }

    protected abstract void onClicked(View view);

    private void unlockClick() {
        clickLocked = false;
    }
    // ── Lifecycle ──────────────────────────────────────────────────────────────

    private void placeholder() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.amplitude.api.Amplitude.getInstance().initialize(this, "YOUR_AMPLITUDE_API_KEY").enableForegroundTracking(getApplication());

        // Apply RTL for Arabic
        String lang = AppPreferences.getLanguage();
        // Only the exact code "ar" gets right-to-left; every other value, including a regional
        // form such as "ar-EG", gets left-to-right.
        if (lang.equals("ar")) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the stored connectivity each time the activity comes back to the foreground.
        networkAvailable = NetworkUtils.isConnected(getApplicationContext());
    }

    // Runs the view setup hooks after every layout inflation
    @Override
    public void setContentView(int layoutResID) {
        // Only this int overload runs the hooks; the View overloads of setContentView go straight
        // to AppCompatActivity.
        super.setContentView(layoutResID);
        findViews();
        setupViews();
        loadData();
    }

    // ── Dialog cleanup ────────────────────────────────────────────────────────

    @Override
    protected void onStop() {
        // Dismisses a showing progress dialog before the activity stops, passing TAG to
        // dismissDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissDialog(TAG);
        }
        super.onStop();
    }
}
