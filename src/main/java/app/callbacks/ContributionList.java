/*
 * View and API contracts for loading contributions page by page, with the response or an error
 * string going back to the view.
 */
package app.callbacks;

import com.evvaza.android.models.response.touchpointdetail.ContributionsResponse;

import views.BaseView;

public interface ContributionList {

    interface ViewCallback extends BaseView {

        void onContributionsLoaded(ContributionsResponse body, String params);

        void showContributionsError(String err);

    }


    interface ApiCallback{
        void loadContributions(String param, int pageNumber, String lang) throws IllegalAccessException;

    }
}
