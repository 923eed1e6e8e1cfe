/*
 * Turns a failed call into a message on a BaseView. HTTP errors have their body parsed as
 * GeneralErrorResponse and its error text shown, falling back to a session-invalid string for
 * status 401 and a generic one otherwise. I/O failures show the view's network error, and any
 * other throwable shows its own message.
 */
package com.evvaza.android.manager;

import views.BaseView;

import com.google.gson.Gson;
import com.evvaza.android.R;
import com.evvaza.android.models.response.GeneralErrorResponse;
import com.evvaza.android.utils.Logger;
import com.evvaza.android.utils.ResourceUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class ErrorHandler {

    private static final String TAG = ErrorHandler.class.getSimpleName();

    private ErrorHandler(){}

    public static void handleError(BaseView view, Throwable t) {

        // A null view or throwable is ignored without any message.
        if (view == null || t == null) return;

        if (t instanceof HttpException) {
            ResponseBody errorBody = ((HttpException)t).response().errorBody();
            try {
                // A null error body or JSON that does not parse throws here or in fromJson and
                // ends in the generic message through the catch below.
                String jsonString = errorBody.string();
                Gson gson = new Gson();
                GeneralErrorResponse generalErrorResponse = gson.fromJson(jsonString, GeneralErrorResponse.class);
                if (generalErrorResponse != null) {
                    // Both branches prefer the server's error text; the status only picks the
                    // fallback: a 401 with no error field shows the session-invalid string, a 500
                    // shows the generic one.
                    if (((HttpException)t).code() == 401) {
                        if (generalErrorResponse.getError() != null) {
                            view.showError(generalErrorResponse.getError());
                        } else {
                            view.showError(ResourceUtils.getString(R.string.error_session_invalid));
                        }
                    } else {
                        if (generalErrorResponse.getError() != null) {
                            view.showError(generalErrorResponse.getError());
                        } else {
                            view.showError(ResourceUtils.getString(R.string.error_something_went_wrong));
                        }
                    }
                } else {
                    view.showError(ResourceUtils.getString(R.string.error_something_went_wrong));
                }
            } catch (Exception e) {
                Logger.logError(TAG, e.getMessage());
                view.showError(ResourceUtils.getString(R.string.error_something_went_wrong));
            }
        } else if (t instanceof IOException) {
            view.showNetworkError();
        } else {
            // getMessage may be null, in which case showError receives null.
            view.showError(t.getMessage());
        }
    }
}
