/*
 * View and API contracts for creating a contribution from a ContributionRequest; the view hears
 * back with a string on success or an error string.
 */
package app.callbacks;

import com.evvaza.android.models.request.touchdetails.ContributionRequest;

import views.BaseView;

public interface ContributionSubmit {

    interface ViewCallback extends BaseView {

        void onContributionCreated(String s);

        void showContributionError(String e);


    }


    interface ApiCallback{
        void callCreateContributionApi(ContributionRequest params) throws IllegalAccessException;
    }
}
