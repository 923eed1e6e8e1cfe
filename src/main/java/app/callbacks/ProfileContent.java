/*
 * Pages profile content by number. The view, also an ErrorView, receives an Integer total and a
 * list of Content lists, or an empty, refreshed or error callback.
 */
package app.callbacks;

import com.evvaza.android.models.response.profile.Content;

import java.util.List;

import views.BaseView;
import views.ErrorView;

public interface ProfileContent {

    interface ViewCallback extends BaseView, ErrorView {


        void onProfileContentLoaded(Integer total, List<List<Content>> newslistByDate);

        void onProfileContentEmpty();

        void onProfileContentRefreshed();

        void showProfileContentError(String msg);


    }


    interface ApiCallback{
        void loadProfileContent(int pageNumber) throws IllegalAccessException;

    }
}
