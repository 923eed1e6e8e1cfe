/*
 * Base for the app's fragments. onViewCreated runs readArguments, setupOptions, findViews and
 * loadData in that order, and onActivityCreated keeps the host activity as a ResultCallback and a
 * Refreshable when it implements them. Error handling mirrors BaseActivity: a failure opens
 * ErrorActivity with an errorCode extra once, guarded by the static AppConstants.errorScreenShown
 * flag shared with the activity base. Session errors show a toast and log out through the host,
 * which must be a BaseActivity. Clicks go straight to onItemClicked with no throttle.
 */
package com.evvaza.android.flows.global;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

import com.evvaza.android.R;
import com.evvaza.android.flows.Errors.ErrorActivity;
import com.evvaza.android.flows.categories.Refreshable;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.LoadingDialog;
import com.evvaza.android.utils.UiHelper;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private ResultCallback resultCallback;
    private Refreshable categoriesActivity;
    protected LoadingDialog loadingDialog;
    boolean loaded;
    public FragmentCallback listener;
    private boolean paused;

    public BaseFragment() {
        super();
        this.loaded = false;
        this.paused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void showError(String message) {
        UiHelper.showToast(message);
        AppUtils.logout(requireBaseActivity());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments and saved state are read first, so the later hooks see that state when they
        // find views and load data.
        readArguments(view, savedInstanceState);
        setupOptions();
        findViews(view);
        loadData();
    }


    protected abstract void findViews(final View view);

    protected abstract void loadData();

    protected abstract void readArguments(final View view, final Bundle savedInstanceState);

    protected abstract void onItemClicked(final View view);

    public boolean isNetworkAvailable() {
        // When isAdded() is false this returns false without opening the error screen.
        if (this.isAdded()) {
            // When connected, the check runs a second time and that second result is returned.
            // When not connected, the error screen opens once with code 0 and false is returned.
            boolean networkAvailable = this.requireBaseActivity().isNetworkAvailable();
            if (networkAvailable) {
                return requireBaseActivity().isNetworkAvailable();
            }
            if (!AppConstants.errorScreenShown) {
                AppConstants.errorScreenShown = true;
                Intent intent = new Intent(this.requireBaseActivity(), ErrorActivity.class);
                intent.putExtra("errorCode", 0);
                startActivity(intent);
            }
        }
        return false;
    }

    // The error paths of views.BaseView, for the screens built on this class.
    public void showHttpError(int statusCode) {
        handleHttpError(statusCode);
    }

    public void showSessionExpired(String message) {
        showError(message);
    }

    public void showNetworkError() {
        if (!AppConstants.errorScreenShown) {
            AppConstants.errorScreenShown = true;
            startActivity(new Intent(requireBaseActivity(), ErrorActivity.class).putExtra("errorCode", 0));
        }
    }

    /**
     * Shows the toast only while the shared flag is false, and then sets it. After this toast,
     * later error screens from either base class are suppressed and later calls show nothing.
     */
    public void showMessage2(String message) {
        if (!AppConstants.errorScreenShown) {
            AppConstants.errorScreenShown = true;
            UiHelper.showToast(message);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fields stay null when getActivity() does not implement the interface, so both getters can
        // return null.
        if (getActivity() instanceof ResultCallback) {
            resultCallback = (ResultCallback) getActivity();
        }
        if (getActivity() instanceof Refreshable) {
            categoriesActivity = (Refreshable) getActivity();
        }
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    protected BaseActivity requireBaseActivity() {
        // The cast throws ClassCastException if getActivity() is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    public Refreshable getCategoriesActivity() {
        return categoriesActivity;
    }

    /**
     * Enables only the star whose position matches the rating and disables the other four. For
     * rating 3, index 2 gets third_enabled and indices 0, 1, 3 and 4 get their disabled images.
     * The list needs at least five views, and a rating that is not exactly 1 to 5, such as 0 or
     * 2.5, leaves every image unchanged.
     */
    public void setRatingStars(Float rating, ArrayList<ImageView> imgStars) {
        if (rating == 1) {
            imgStars.get(0).setImageResource(R.drawable.first_enabled);
            imgStars.get(1).setImageResource(R.drawable.second_disabled);
            imgStars.get(2).setImageResource(R.drawable.third_disabled);
            imgStars.get(3).setImageResource(R.drawable.fourth_disabled);
            imgStars.get(4).setImageResource(R.drawable.fifth_disabled);
        } else if (rating == 2) {
            imgStars.get(0).setImageResource(R.drawable.first_disabled);
            imgStars.get(1).setImageResource(R.drawable.second_enabled);
            imgStars.get(2).setImageResource(R.drawable.third_disabled);
            imgStars.get(3).setImageResource(R.drawable.fourth_disabled);
            imgStars.get(4).setImageResource(R.drawable.fifth_disabled);
        } else if (rating == 3) {
            imgStars.get(0).setImageResource(R.drawable.first_disabled);
            imgStars.get(1).setImageResource(R.drawable.second_disabled);
            imgStars.get(2).setImageResource(R.drawable.third_enabled);
            imgStars.get(3).setImageResource(R.drawable.fourth_disabled);
            imgStars.get(4).setImageResource(R.drawable.fifth_disabled);
        } else if (rating == 4) {
            imgStars.get(0).setImageResource(R.drawable.first_disabled);
            imgStars.get(1).setImageResource(R.drawable.second_disabled);
            imgStars.get(2).setImageResource(R.drawable.third_disabled);
            imgStars.get(3).setImageResource(R.drawable.fourth_enabled);
            imgStars.get(4).setImageResource(R.drawable.fifth_disabled);
        } else if (rating == 5) {
            imgStars.get(0).setImageResource(R.drawable.first_disabled);
            imgStars.get(1).setImageResource(R.drawable.second_disabled);
            imgStars.get(2).setImageResource(R.drawable.third_disabled);
            imgStars.get(3).setImageResource(R.drawable.fourth_disabled);
            imgStars.get(4).setImageResource(R.drawable.fifth_enabled);
        }
    }

    protected void setupOptions() {
    }

    /**
     * Uses the same mapping as BaseActivity.handleHttpError: 4xx and anything outside 400 to 599
     * give 1, and 5xx gives 2. Unlike that method, this one does not skip 401, so a 401 opens the
     * screen with code 1.
     */
    public void handleHttpError(final int statusCode) {
        if (!AppConstants.errorScreenShown) {
            AppConstants.errorScreenShown = true;
            final Intent intent = new Intent(this.requireBaseActivity(), ErrorActivity.class);
            if (statusCode < 400 || statusCode > 499) {
                if (statusCode < 500 || statusCode > 599) {
                    intent.putExtra("errorCode", 1);
                }
                else {
                    intent.putExtra("errorCode", 2);
                }
            }
            else {
                intent.putExtra("errorCode", 1);
            }
            this.startActivity(intent);
        }
    }

    /**
     * There is no 700 ms lock here as in BaseActivity.onClick; every click reaches onItemClicked.
     */
    @Override
    public void onClick(final View view) {
        this.onItemClicked(view);
    }

    /**
     * Opens the error screen with code 0, the same as showNetworkError, and only while the shared
     * flag is still false.
     */
    public void onRetry() {
        if (!AppConstants.errorScreenShown) {
            AppConstants.errorScreenShown = true;
            final Intent intent = new Intent(this.requireBaseActivity(), ErrorActivity.class);
            intent.putExtra("errorCode", 0);
            this.startActivity(intent);
        }
    }

    public interface FragmentCallback
    {
        void onFinished();
    }

    /**
     * Implemented by the host activity; BaseActivity.navigateTo calls onAction with the navigation
     * tag as the action.
     */
    public interface ResultCallback
    {
        void onResult(int code, Object result);

        void onAction(String action, BaseFragment fragment, Object data);
    }
}
