/*
 * Updates a boolean toggle for a given language string and reports the new checked state or an
 * error to the view.
 */
package app.callbacks;

import views.BaseView;

public interface ToggleSetting {
    interface ViewCallback extends BaseView{

        void onToggleError(String err);

        void onToggleUpdated(boolean isChecked);


    }

    interface ApiCallback{
        void updateToggle(String language,boolean value) throws IllegalAccessException;
    }
}
