/*
 * Submits a ReportRequest; the view, also an ErrorView, gets a ReportResponse back or an error
 * string.
 */
package app.callbacks;

import com.evvaza.android.models.request.touchdetails.ReportRequest;
import com.evvaza.android.models.response.touchpointdetail.ReportResponse;

import views.BaseView;
import views.ErrorView;

public interface TouchPointReport {
    interface ViewCallback extends BaseView, ErrorView {

        void onReportError(String s);

        void onReportLoaded(ReportResponse response);

    }

    interface ApiCallback{
        /**
         * Callers must handle the checked IllegalAccessException this declares.
         */
        void submitReport( ReportRequest param) throws IllegalAccessException;

    }
}
