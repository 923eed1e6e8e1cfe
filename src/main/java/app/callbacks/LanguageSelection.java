/*
 * Saves the chosen language from a LanguageRequest and tells the view it was saved or failed with
 * a message.
 */
package app.callbacks;

import com.evvaza.android.models.request.LanguageRequest;

import views.BaseView;

public interface LanguageSelection {

    interface ViewCallback extends BaseView {

        void onLanguageSaved();

        void showLanguageError(String err);
    }


    interface ApiCallback{
        void saveLanguage(LanguageRequest param) throws IllegalAccessException;

    }
}
