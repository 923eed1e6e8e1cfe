/*
 * Registration contract with two API entry points, one taking a phone and one a registration URL
 * string; only the URL one declares the checked exception. The view gets completion, an error or a
 * warning.
 */
package app.callbacks;

import views.BaseView;
import views.ErrorView;

public interface Registration {

    interface ViewCallback extends BaseView, ErrorView {


        void onRegistrationComplete();

        void showRegistrationError(String err);

        void showRegistrationWarning(String err);


    }

    interface ApiCallback{
        void submitRegistration(String registrationUrl) throws IllegalAccessException;

        void startRegistration(String phone);

    }
}
