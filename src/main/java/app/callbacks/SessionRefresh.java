/*
 * Refreshes the session without arguments; the view gets a refreshed signal or an error string.
 */
package app.callbacks;

import views.BaseView;

public interface SessionRefresh {

    interface ViewCallback extends BaseView {


        void onSessionError(String err);

        void onSessionRefreshed();

    }

    interface ApiCallback{
        void refreshSession() throws IllegalAccessException;
    }
}
