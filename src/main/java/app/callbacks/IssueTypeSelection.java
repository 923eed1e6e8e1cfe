/*
 * Fetches the list of IssueTypes with no arguments; the view, which is also an ErrorView, gets
 * that list or an error string.
 */
package app.callbacks;

import com.evvaza.android.models.response.touchpointdetail.IssueTypes;

import java.util.List;

import views.BaseView;
import views.ErrorView;

public interface IssueTypeSelection {

    interface ViewCallback extends BaseView, ErrorView {

        void showIssueTypesError(String err);

        void onIssueTypesLoaded(List<IssueTypes> types);


    }


    interface ApiCallback{
        void fetchIssueTypes() throws IllegalAccessException;
    }
}
