/*
 * Loads the notification list a page at a time and tells the view whether a page has items, is
 * empty, or only refreshed. After each success the server's next-page url is kept, and its
 * "offset" query value becomes the offset for the next request. A load with type 102 continues
 * from that offset, and type 101 starts over with no offset. nextPageUrl and nextOffset are the
 * state shared between loadNotifications, onSuccess and handleNotifications.
 */
package com.evvaza.android.mvp.interactor;

import android.net.Uri;
import android.text.TextUtils;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.response.notification.GetNotificationResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;
import com.evvaza.android.utils.AppUtils;
import com.evvaza.android.utils.Logger;

import app.callbacks.Notifications2;

public class NotificationListPresenter extends BaseRefreshInteractor<Notifications2.ViewCallback>
        implements Notifications2.ApiCallback,
        RxSingleSubscriberEvents<ApiResponse<GetNotificationResponse>> {

    private static final String TAG = "q";

    /**
     * Next-page url from the last successful response; null or empty means there is no further
     * page.
     */
    private String nextPageUrl;
    /**
     * Offset sent with the next request; null asks for the first page.
     */
    private Integer nextOffset;

    /**
     * Picks the view callback. A page with items calls onNotificationsLoaded. An empty page when
     * nextOffset was already set calls onNotificationsRefreshed, and an empty first page calls
     * onNotificationsEmpty. Example: a next url whose offset parameter is 20 sets nextOffset to 20
     * for the following load. An offset that isn't numeric makes parseInt throw.
     */
    private void handleNotifications(GetNotificationResponse notificationsResponse) {
        if (AppUtils.isNotEmpty(notificationsResponse.getNotifications()) || nextOffset != null) {

            // calculate the next offset

            if (!TextUtils.isEmpty(nextPageUrl)) {
                Uri myUri = Uri.parse(nextPageUrl);
                final String offset = myUri.getQueryParameter("offset");
                if (offset != null) {
                    nextOffset = Integer.parseInt(offset);
                }
            }

            // An empty list reaches this point only when nextOffset was non-null on entry, i.e.
            // paging had already started.
            if (!AppUtils.isNotEmpty(notificationsResponse.getNotifications())) {

                getView().onNotificationsRefreshed();
            } else {
                getView().onNotificationsLoaded(notificationsResponse.getNotifications());
            }
        } else {
            getView().onNotificationsEmpty();
        }
    }

    /**
     * Any type other than 101 or 102 loads with the current offset unchanged. A 102 with no next
     * page returns before any loading indicator or request.
     */
    @Override
    public void loadNotifications(int type) throws IllegalAccessException {
        Logger.logDebug("NotificationList getNotificationList", "");


        // 102 continues paging, which needs a next page url
        if (type == 102) {

            if (TextUtils.isEmpty(nextPageUrl)) {
                return;
            }

        }

        // 101 starts the paging over
        if (type == 101) {
            nextOffset = null;
            nextPageUrl = null;
        }
        // The reset for 101 happens even without a view, so the next load starts from the first
        // page.
        if (getView() == null) {
            return;
        }

        getView().setLoading(true, true);

        addSubscription(EvvazaApiObservables.getInstance().getNotificationsApi(nextOffset)
                .subscribe(singleSubscriber(this)));
    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showNotificationsError("");
            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String errorMessage) {
        Logger.logDebug("NotificationList 1",  "" + errorMessage);
        if (getView() != null) {

            getView().setLoading(false, false);
            getView().showNotificationsError(errorMessage);
        }
    }

    @Override
    protected void onSessionExpired(String errorMessage) {
        Logger.logDebug("NotificationList 1",  "" + errorMessage);
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showError(errorMessage);
        }
    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().setLoading(false, false);
            getView().showNetworkError();
        }
    }

    @Override
    public void onSuccess(ApiResponse<GetNotificationResponse> apiResponse) {
        Logger.logDebug("NotificationList 1",  "" + apiResponse.getData());
        if (getView() == null) {
            return;
        }

        getView().setLoading(false, false);

        // The next url is stored only on success; a failed response keeps the previous paging
        // state.
        if (apiResponse.isSuccess()) {
            nextPageUrl = apiResponse.getNextUrl();
            Logger.logDebug("NotificationList",  "" + apiResponse.getData());


            handleNotifications(apiResponse.getData());
        } else {
            getView().showNotificationsError("");
        }
    }

    @Override
    public void onError(Throwable t) {
        handleError(t, TAG);
    }
}
