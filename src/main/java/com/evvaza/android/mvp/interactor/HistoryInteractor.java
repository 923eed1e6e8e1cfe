/*
 * Loads the user's history, grouped as lists of content, and passes it to a profile-content view.
 * loadProfileContent shows loading, keeps the request in pendingRequest and subscribes this
 * object. For a successful response, onSuccess clears loading and flattens the groups only to
 * count the items, then hands the count and the grouped list to the view. A 401 error triggers a
 * token refresh that replays pendingRequest. Other errors go to the inherited handleError and the
 * hook overrides here.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.response.profile.Content;
import com.evvaza.android.models.response.profile.GetHistoryResponse;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.ProfileContent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

import rx.Single;

public class HistoryInteractor extends BaseRefreshInteractor<ProfileContent.ViewCallback>
        implements ProfileContent.ApiCallback, RxSingleSubscriberEvents<GetHistoryResponse> {

    private static final String TAG = "l";
    /**
     * Kept so that a 401 in onError can resubscribe to the same request after the token refresh.
     */
    Single<GetHistoryResponse> pendingRequest;
    private final EvvazaApiObservables observables = new EvvazaApiObservables();


    private Integer page;


    /**
     * Reached only from onSuccess after its view null check, so view is not null here.
     */
    private void showHistory(GetHistoryResponse response) {
        List<Content> contents = flattenHistory(response.getHistoryResponseList());
        ProfileContent.ViewCallback view = getView();
        view.onProfileContentLoaded(contents.size(), response.getHistoryResponseList());

    }

    /**
     * Concatenates the inner lists in order. For groups [[a, b], [c]] the result has three items,
     * which becomes the count passed to the view. An empty outer list gives an empty result and a
     * count of zero.
     */
    private List<Content> flattenHistory(List<List<Content>> historyResponseList) {
        List<Content> contents = new ArrayList<>();
        for (List<Content> dayContent : historyResponseList) {
            contents.addAll(dayContent);
        }
        return contents;
    }


    @Override
    protected void onHttpError(int errorCode) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showHttpError(errorCode);
        }
    }


    @Override
    protected void onErrorMessage(String message) {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showProfileContentError(message);
        }
    }

    @Override
    public void loadProfileContent(int loadType) {
        ProfileContent.ViewCallback viewCallback = getView();
        if (viewCallback != null) {
            viewCallback.showLoading(true, true);
            pendingRequest = observables.getHistory();
            addSubscription(pendingRequest.subscribe(this.singleSubscriber(this)));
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
    public void onSuccess(GetHistoryResponse getHistoryResponse) {
        if (getView() != null) {
            getView().showLoading(false, false);
            // An unsuccessful response only clears loading and shows nothing else.
            if (getHistoryResponse.isSuccessful()) {
                showHistory(getHistoryResponse);
            }
        }
    }

    @Override
    protected void onNetworkError() {
        if (getView() != null) {
            getView().showLoading(false, false);
            getView().showNoNetwork();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException && ((HttpException) e).code() == 401) {
            refreshTokenThenSubscribeAlt(pendingRequest, observables, this.singleSubscriber(this));
        } else {
            handleError(e, TAG);
        }
    }
}
