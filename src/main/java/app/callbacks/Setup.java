/*
 * Runs setup with no arguments and reports a boolean result or error text to the view.
 */
package app.callbacks;

import views.BaseView;

public interface Setup {
    interface ViewCallback extends BaseView{

        void onSetupResult(boolean success);

        void showSetupError(String err);


    }


    interface ApiCallback{
        void runSetup() throws IllegalAccessException;

    }
}
