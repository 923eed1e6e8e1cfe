/*
 * Runs phone-number login, signup and OTP generation against the server and reports each outcome
 * to the registration view. startRegistration or submitRegistration stores the number and sets two
 * flags that record which request is in flight. All three requests report to the same onSuccess
 * and onError, which read those flags. If a login or OTP request gets a 401, onError starts a
 * signup with the stored number, so the number and the flags must be set before the request is
 * subscribed. Statuses 400 and 429 are parsed from the response body; everything else goes to the
 * inherited handleError, which calls back into the four protected hooks.
 */
package com.evvaza.android.mvp.interactor;

import com.google.gson.Gson;
import com.evvaza.android.R;
import com.evvaza.android.models.newwataniresponses.apiresponses.BasicApiResponse;
import com.evvaza.android.models.response.GeneralErrorResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.Logger;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import app.callbacks.Registration;

/**
 * Drives login, signup and OTP generation by phone number. A 401 on login or OTP generation falls
 * back to signup with the same number.
 */
public class LoginPresenter extends BaseRefreshInteractor<Registration.ViewCallback>
        implements Registration.ApiCallback,
        RxSingleSubscriberEvents<BasicApiResponse> {

    private static final String TAG = "r";
    /**
     * Set once by a constructor and used for all three requests; the second constructor lets a
     * caller supply it.
     */
    private EvvazaApiObservables apiObservables;

    /**
     * Number of the request in flight. signUpUser reuses it after a 401, and onSuccess saves it to
     * preferences.
     */
    private String phoneNumber = "";

    /** True while the request is the login; only a login of a known number completes the profile. */
    private boolean loginRequest;

    /** True while the request is the signup, whose own 401 is not retried. */
    private boolean signUpRequest;

    public LoginPresenter() {
        this.apiObservables = new EvvazaApiObservables();
    }


    public LoginPresenter(EvvazaApiObservables apiObservables) {
        this.apiObservables = apiObservables;
    }

    /**
     * Any HTTP code routed here stops the spinner and shows a warning with an empty message; the
     * code itself is not displayed.
     */
    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showRegistrationWarning("");
        }

    }

    @Override
    protected void onErrorMessage(String errorMessage) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showRegistrationWarning(errorMessage);
        }
    }

    @Override
    protected void onSessionExpired(String errorMessage) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showError(errorMessage);
        }
    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showNetworkError();
        }
    }

    @Override
    public void onSuccess(BasicApiResponse basicApiResponse) {
        // With no view attached the response is dropped, so nothing is saved to preferences
        // either.
        if (getView() == null) {
            return;
        }

        getView().setLoading(false, false);

        if (basicApiResponse.isSuccessful()) {
            // All three requests share this handler: any success saves the number, and a login
            // marks the profile complete (after a signup the profile screen still has to run).
            AppPreferences.setUserMobileNumber(phoneNumber);
            if (loginRequest) AppPreferences.setProfileComplete(true);
            getView().onRegistrationComplete();
        } else {
            // A response that isn't successful shows the server's message as a warning and saves
            // nothing.
            getView().showRegistrationWarning(
                    basicApiResponse.getErrorMessage());
        }
    }

    @Override
    public void onError(Throwable t) {
        // A 400 reads its error body in handleHttpError. A 401 either retries as a signup or, if
        // the signup itself got the 401, goes to the common handler. Example: login gets 401, so
        // signUpUser sets signUpRequest; if the signup also gets 401, handleError runs.
        if ((t instanceof HttpException) && ((HttpException) t).code() == 400) {
            handleHttpError(t);
        } else if ((t instanceof HttpException) && ((HttpException) t).code() == 401) {
            if (signUpRequest) {
                handleError(t, TAG);
            } else {
                signUpUser();
            }

        } else if (t instanceof HttpException) {
            HttpException error = (HttpException) t;

            // The 429 body carries two messages: EnMessage is picked when the stored language is
            // "en", and ArMessage otherwise. A missing body or key, or a value that isn't a
            // string, lands in the catch and shows the generic error.
            if (error.code() == 429) {
                retrofit2.Response<?> response = error.response();

                try {
                    JSONObject jObjError = new JSONObject(response.errorBody().string());

                    String msg = AppPreferences.getLanguage().equals("en") ? (String) jObjError.get("EnMessage") : (String) jObjError.get("ArMessage");
                    onErrorMessage(msg);

                } catch (Exception e) {
                    // In case of parse error
                    onErrorMessage(AppUtils.getString2(R.string.error_something_went_wrong));
                }
            } else {
                handleError(t, TAG);
            }
        } else {
            handleError(t, TAG);

        }
    }

    /**
     * Reads the 400 body once into bodyText, because a ResponseBody can be consumed only once,
     * then tries two shapes: a GeneralErrorResponse parsed by Gson, and a plain "message" field.
     * If reading fails, bodyText stays empty and msg stays empty.
     */
    private void handleHttpError(Throwable t) {

        HttpException error = (HttpException) t;

        ResponseBody errorBody = error.response().errorBody();

        retrofit2.Response<?> response = error.response();

        String msg = "";
        String bodyText = "";
        final GeneralErrorResponse errorResponse;
        try {
            bodyText = errorBody.string();
            JSONObject jObjError = new JSONObject(bodyText);
            msg = jObjError.optString("message");
        } catch (JSONException e) {
            // In case of parse error
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            errorResponse = new Gson().fromJson(
                    bodyText, GeneralErrorResponse.class);

            // A non-null Gson result is shown as a registration error. Otherwise msg is shown only
            // when it contains the fixed contact text tested here, and the generic error replaces
            // any other message.
            if (errorResponse != null) {
                if (getView() != null) {
                    getView().setLoading(false, false);
                    getView().showRegistrationError(errorResponse.getError());

                }
            } else if (msg.contains("info@provider.example")) {
                onErrorMessage(msg);
            } else {
                onErrorMessage(AppUtils.getString2(R.string.error_something_went_wrong));
            }

        } catch (Exception ex) {
            // Gson throws on a body that doesn't fit the type; the same choice between msg and the
            // generic error then applies.
            Logger.logError(TAG, ex.getMessage());
            if (msg.contains("info@provider.example")) {
                onErrorMessage(msg);
            } else {
                onErrorMessage(AppUtils.getString2(R.string.error_something_went_wrong));
            }
        }

    }


    /**
     * The number and flags are set before subscribing because onSuccess and onError read them when
     * the result arrives. Nothing happens when no view is attached.
     */
    @Override
    public void startRegistration(String phoneNumber) {
        if (getView() != null) {
            getView().setLoading(true, true);
            this.phoneNumber = phoneNumber;
            loginRequest = true;
            signUpRequest = false;

            addSubscription(apiObservables.login(phoneNumber)
                    .subscribe(singleSubscriber(this)));
        }
    }

    /**
     * Reached only from onError after a 401 on a login or OTP request, reusing that request's
     * phoneNumber. It has no view check, so the signup is sent even if the view has been detached.
     */
    private void signUpUser() {
        // The profile is marked incomplete before signup starts and stays so until the profile
        // screen completes or skips it.
        AppPreferences.setProfileComplete(false);
        loginRequest = false;
        signUpRequest = true;

            addSubscription(apiObservables.signUp(phoneNumber)
                    .subscribe(singleSubscriber(this)));

    }

    /**
     * OTP generation clears both flags. A success therefore saves the number without marking the
     * profile complete, and a 401 still falls back to signup.
     */
    @Override
    public void submitRegistration(String phoneNumber) {
        if (getView() != null) {
            getView().setLoading(true, true);
            this.phoneNumber = phoneNumber;
            loginRequest = false;
            signUpRequest = false;

            addSubscription(apiObservables.generateOtp(phoneNumber)
                    .subscribe(singleSubscriber(this)));
        }

    }
}
