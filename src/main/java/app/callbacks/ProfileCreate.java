/*
 * Creates a profile from a CreateProfileRequest and tells the view it was created or gives it an
 * error message.
 */
package app.callbacks;

import com.evvaza.android.models.request.touchdetails.CreateProfileRequest;

import views.BaseView;

public interface ProfileCreate {

    interface ViewCallback extends BaseView{

        void onProfileCreated();

        void showProfileError(String message);


    }


    interface ApiCallback{
        void createProfile(CreateProfileRequest param) throws IllegalAccessException;
    }
}
