/*
 * Fetches version information for a platform string; the view gets a VersionInformation or an
 * error code string.
 */
package app.callbacks;

import com.evvaza.android.models.response.categories.VersionInformation;

import views.BaseView;

public interface VersionInfo {
    interface ViewCallback extends BaseView{

        void showVersionInfoError(String errCode);

        void onVersionInfoLoaded(VersionInformation responseParser);


    }


    interface ApiCallback{
        void getVersionInfo(String platform) throws IllegalAccessException;

    }
}
