/*
 * Searches touch points for a category page by page and feeds each page to the attached
 * TouchPointList view. loadTouchPoints asks the shared EvvazaApiObservables for a first page or,
 * when paginating, for the page at nextUrl. onSuccess passes the touch points and channel lists to
 * the view and then records the next page's url. nextUrl is therefore the state shared between one
 * reply and the next paginated load. Thrown errors go to handleError and its overridden hooks.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.response.home.GetTouchPointsForCategoryResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.TouchPointList;

/**
 * Interactor handling interactions for {@link app.callbacks.TouchPointList}.
 */
public class TouchPointSearchInteractor extends BaseRefreshInteractor<TouchPointList.ViewCallback> implements
        TouchPointList.ApiCallback, RxSingleSubscriberEvents<GetTouchPointsForCategoryResponse> {

    private static final String TAG = "e0";

    /**
     * Starts null, so a paginated load before any reply passes a null url.
     */
    private String nextUrl = null;  // Next url received in webresponse.

    public TouchPointSearchInteractor() {
    }

    /**
     * Returns true when the reply has no next url, leaving nextUrl as it was. Otherwise it stores
     * the new url and returns false. getData must not be null.
     */
    private boolean isLastPage(GetTouchPointsForCategoryResponse response) {
        if (response.getData().getNextUrl() == null) {
            return true;
        } else {
            nextUrl = response.getData().getNextUrl();
            return false;
        }
    }

    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showTouchPointsError("");
            getView().showHttpError(errorCode);
        }
    }

    @Override
    protected void onErrorMessage(String error) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showTouchPointsError(error);
        }
    }

    @Override
    protected void onSessionExpired(String message) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showSessionExpired(message);
        }
    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showNetworkError();
        }
    }

    /**
     * Api callback.
     *
     * @param response response from api
     */
    @Override
    public void onSuccess(GetTouchPointsForCategoryResponse response) {
        if (getView() != null) {
            getView().showLoading(false, false);
            // A reply without data only hides loading, and nextUrl is not changed.
            if (response.getData() != null) {
                getView().onTouchPointsLoaded(response.getData().getTouchPoints(), response.getSectorChannels(), response.getChannels());
                // Runs after onTouchPointsLoaded, so the view gets the page before nextUrl moves
                // on. The view receives true on the last page: a reply whose next url is null
                // gives setRefreshing(true).
                getView().setRefreshing(isLastPage(response));
            }
        }
    }

    /**
     * Load touch points using filters and search text.
     *
     * @param categoryId category id
     * @param isPaginate load the next page from the stored next url
     * @param refresh    passed on to the search api
     */
    @Override
    public void loadTouchPoints(String categoryId, boolean isPaginate, boolean refresh) {
        TouchPointList.ViewCallback view = getView();
        if (view != null) {
            view.showLoading(true, true);
            rx.Single subscription;

            // When isPaginate is true, the url saved by the last reply is reused. When it is
            // false, the first page is fetched and nextUrl is not reset.
            if (isPaginate) {
                subscription = EvvazaApiObservables.getInstance().searchServicesPagination(categoryId, nextUrl, refresh);
            } else {
                // refresh is forwarded to both search calls.
                subscription = EvvazaApiObservables.getInstance().searchServices(categoryId, refresh);
            }

            addSubscription(subscription.subscribe(singleSubscriber(this)));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        handleError(throwable, TAG);
    }
}
