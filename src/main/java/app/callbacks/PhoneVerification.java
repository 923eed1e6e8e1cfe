/*
 * Verifies a phone number from a VerifyPhoneNumberRequest; the view gets a boolean result through
 * one callback, or an error string through a separate one.
 */
package app.callbacks;

import com.evvaza.android.models.request.VerifyPhoneNumberRequest;

import views.BaseView;

public interface PhoneVerification {
    interface ViewCallback extends BaseView {

        void onPhoneVerificationResult(boolean isSuccess);

        void showPhoneVerificationError(String err);


    }


    interface ApiCallback{
        void verifyPhoneNumber(VerifyPhoneNumberRequest params) throws IllegalAccessException;

    }

}
