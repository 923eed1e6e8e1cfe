/*
 * Updates the profile from an UpdateProfileRequest; the view hears of success or gets an error
 * string.
 */
package app.callbacks;

import com.evvaza.android.models.request.UpdateProfileRequest;

import views.BaseView;

public interface ProfileUpdate {

    interface ViewCallback extends BaseView {


        void onProfileUpdated();

        void showProfileUpdateError(String e);


    }

    interface ApiCallback{
        void updateProfile(UpdateProfileRequest params) throws IllegalAccessException;

    }
}
