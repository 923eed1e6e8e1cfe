/*
 * Binds a TwitterAuth view but reacts to no result: onSuccess and all four error hooks are empty,
 * so an error routed through handleError has no effect beyond a log line when an error body cannot
 * be read.
 */
package com.evvaza.android.mvp.interactor;

import com.evvaza.android.models.ApiResponse;
import com.evvaza.android.models.response.TwitterAuthData;
import com.evvaza.android.network.api.RxSingleSubscriberEvents;
import com.evvaza.android.network.api.EvvazaApiObservables;

import app.callbacks.TwitterAuth;

public class TwitterAuthInteractor extends BaseRefreshInteractor<TwitterAuth.ViewCallback>
		implements RxSingleSubscriberEvents<ApiResponse<TwitterAuthData>> {

	private static final String TAG = "v";
	private EvvazaApiObservables apiObservables;

	public TwitterAuthInteractor() {
		apiObservables = new EvvazaApiObservables();
	}

	@Override
	protected void onHttpError(int status) {

	}

	@Override
	protected void onErrorMessage(String message) {

	}

	@Override
	protected void onSessionExpired(String message) {

	}

	@Override
	protected void onNetworkError() {

	}

	@Override
	public void onSuccess(ApiResponse<TwitterAuthData> twitterAuthDataApiResponse) {

	}

	@Override
	public void onError(Throwable error) {
		// Errors are processed only while a view is attached.
		if (getView() != null) {
			handleError(error, TAG);
		}
	}

	public void reset() {
	}
}
