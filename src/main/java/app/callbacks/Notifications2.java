/*
 * Paged notifications contract. The API loads one page number at a time, and the view, also an
 * ErrorView, gets an ArrayList of Notifications, an empty or refreshed signal, or error text.
 */
package app.callbacks;

import com.evvaza.android.models.response.notification.Notifications;

import java.util.ArrayList;

import views.BaseView;
import views.ErrorView;

public interface Notifications2 {

    interface ViewCallback extends BaseView, ErrorView {

        void showNotificationsError(String msg);

        void onNotificationsEmpty();

        void onNotificationsRefreshed();

        void onNotificationsLoaded(ArrayList<Notifications> responseParser);


    }


    interface ApiCallback{
        void loadNotifications(int pagenumber) throws IllegalAccessException;

    }
}
