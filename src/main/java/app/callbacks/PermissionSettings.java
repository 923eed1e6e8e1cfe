/*
 * Applies two boolean flags and lets the view show a message or confirm that the settings were
 * saved.
 */
package app.callbacks;

import views.BaseView;

public interface PermissionSettings {

    interface ViewCallback extends BaseView {
        void showMessage(String msg);

        void onSaved();

    }

    interface ApiCallback{
        void applyFlags(boolean currentlyChecked,boolean otherChecked) throws IllegalAccessException;
    }
}
