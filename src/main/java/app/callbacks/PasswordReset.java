/*
 * Requests a password reset with no arguments and tells the view it was sent or gives it an error
 * message.
 */
package app.callbacks;

import views.BaseView;

public interface PasswordReset {
    interface ViewCallback extends BaseView {

        void onPasswordResetSent();

        void showPasswordResetError(String err);


    }

    interface ApiCallback{
        void requestPasswordReset() throws IllegalAccessException;

    }

}
