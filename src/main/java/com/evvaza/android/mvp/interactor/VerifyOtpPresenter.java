/*
 * Verifies a phone number with an OTP and, on success, stores the session for the user. The
 * request carries a notification id: the stored FCM token with the default constructor, or the id
 * given to the second constructor, which also supplies the API object. Only the default path saves
 * tokens, user id, phone number and a UserInfo record; the injected path just reports success. A
 * 429 shows a localized server message, and other failures go to the inherited handleError and its
 * hooks.
 */
package com.evvaza.android.mvp.interactor;

import android.text.TextUtils;

import com.evvaza.android.manager.RealmHelper;
import com.evvaza.android.models.newwataniresponses.apiresponses.VerifyOtpResponse;
import com.evvaza.android.models.newwataniresponses.entities.VerifyOtp;
import com.evvaza.android.models.request.VerifyPhoneNumberRequest;
import com.evvaza.android.models.response.UserInfo;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppPreferences;

import io.realm.Realm;

import org.json.JSONObject;

import retrofit2.HttpException;

import app.callbacks.PhoneVerification;

public class VerifyOtpPresenter extends BaseRefreshInteractor<PhoneVerification.ViewCallback>
        implements PhoneVerification.ApiCallback,
        RxSingleSubscriberEvents<VerifyOtpResponse> {

    private static final String TAG = "r0";
    /**
     * Set only by the no-argument constructor.
     */
    private EvvazaApiObservables apiObservables;
    /**
     * Non-null only with the two-argument constructor; its null check picks the path in both
     * verifyPhoneNumber and onSuccess.
     */
    private EvvazaApiObservables injectedObservables;
    private String notificationId;
    /**
     * Number from the last request, saved as the user's mobile number after a successful
     * verification.
     */
    private String phoneNumber = "";

    public VerifyOtpPresenter() {
        this.apiObservables = new EvvazaApiObservables();
    }

    public VerifyOtpPresenter(EvvazaApiObservables apiObservables, String notificationId) {
        this.injectedObservables = apiObservables;
        this.notificationId = notificationId;
    }

    /**
     * Any HTTP error shows an empty verification error; the code is not displayed.
     */
    @Override
    protected void onHttpError(int errorCode) {
        if (getView() == null) {
            return;
        }
        getView().setLoading(false, false);
        getView().showPhoneVerificationError("");


    }

    @Override
    protected void onErrorMessage(String errorMessage) {
        if (getView() != null) {

            getView().setLoading(false, false);
            getView().showPhoneVerificationError(errorMessage);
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
    public void verifyPhoneNumber(VerifyPhoneNumberRequest verifyPhoneNumberRequest) {
        if (getView() == null) {
            return;
        }

        getView().setLoading(true, true);
        phoneNumber = verifyPhoneNumberRequest.getPhoneNumber();
        rx.Single observable;

        // The notification id is written into the caller's request object before it is sent.
        if (injectedObservables == null) {
            verifyPhoneNumberRequest.setNotificationId(AppPreferences.getFcmToken());
            observable = apiObservables.verifyOtp(verifyPhoneNumberRequest);

        } else {
            verifyPhoneNumberRequest.setNotificationId(notificationId);
            observable = injectedObservables.verifyOtp(verifyPhoneNumberRequest);
        }

        addSubscription(observable.subscribe(singleSubscriber(this)));
    }

    /**
     * Copies the id, name and email from the response. The phone number comes from preferences,
     * which onSuccess updates just before this call when the user id text is non-empty.
     */
    private UserInfo buildUserInfo(VerifyOtp userInfo) {
        UserInfo userInfo1 = new UserInfo();
        userInfo1.setUserId(userInfo.getUserId().toString());
        userInfo1.setPhoneNumber(AppPreferences.getUserMobileNumber());
        userInfo1.setFirstName(userInfo.getUserName());
        userInfo1.setEmail(userInfo.getEmail());

        return userInfo1;
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof HttpException) {
            HttpException error = (HttpException) t;

            // On 429 the body is read once. A parse failure falls back to onHttpError, which shows
            // an empty error rather than a generic message.
            if (error.code() == 429) {
                retrofit2.Response<?> response = error.response();

                try {
                    JSONObject jObjError = new JSONObject(response.errorBody().string());

                    // Example: language "en" shows EnMessage, and any other language shows
                    // ArMessage.
                    String msg = AppPreferences.getLanguage().equals("en") ? (String) jObjError.get("EnMessage") : (String) jObjError.get("ArMessage");
                    onErrorMessage(msg);

                } catch (Exception e) {
                    // In case of parse error
                    onHttpError(error.code());
                }
            } else {
                handleError(t, TAG);
            }
        } else {
            handleError(t, TAG);
        }
    }

    @Override
    public void onSuccess(VerifyOtpResponse verifyOtpResponse) {
        if (getView() == null) {
            return;
        }

        getView().setLoading(false, false);

        // A response that isn't successful only stops loading and produces no result callback.
        if (verifyOtpResponse.isSuccessful()) {
            if (injectedObservables == null) {

                VerifyOtp verifyOtp = verifyOtpResponse.getVerifyOtp();

                // Both tokens are stored only when both are non-empty, and the refresh token goes
                // to the temporary session slot.
                if (!verifyOtp.getAccessToken().isEmpty() && !verifyOtp.getRefreshToken().isEmpty()) {
                    AppPreferences.setSessionToken(verifyOtp.getAccessToken());
                    AppPreferences.setTempSessionToken(verifyOtp.getRefreshToken());
                }
                // The user id and phone number are saved only when the id's text is non-empty.
                if (!TextUtils.isEmpty(verifyOtp.getUserId().toString())) {
                    AppPreferences.setUserResId(verifyOtp.getUserId().toString());
                    AppPreferences.setUserMobileNumber(phoneNumber);
                }

                UserInfo userInfo = buildUserInfo(verifyOtp);
                // The Realm instance is closed right after the single insert.
                Realm realm = Realm.getDefaultInstance();
                RealmHelper.getInstance().insertOrUpdateObject(realm,userInfo);
                realm.close();
                // The access token is also saved as the Firebase auth token, even when the check
                // above skipped storing the tokens.
                AppPreferences.setFirebaseAuthToken(verifyOtp.getAccessToken());

            }
            // Both paths report true; failures reach the view only through the error hooks.
            getView().onPhoneVerificationResult(true);

        }
    }

}
