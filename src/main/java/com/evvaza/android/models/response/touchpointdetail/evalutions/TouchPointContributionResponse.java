/*
 * Bundles three results for one touch point into a single object: its contributions response, its
 * evaluations response and the touch point itself. Each part is set and read on its own, and any
 * of them can stay null when never set, so callers should check a part before using it.
 */
package com.evvaza.android.models.response.touchpointdetail.evalutions;

import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.models.response.touchpointdetail.ContributionsResponse;

public class TouchPointContributionResponse {
	private ContributionsResponse contributionsResponse;

	private EvaluationsResponse evaluationsResponse;

	private TouchPoint touchPoint;


	public ContributionsResponse getContributionsResponse() {
		return contributionsResponse;
	}

	public EvaluationsResponse getEvaluationsResponse() {
		return evaluationsResponse;
	}

	public TouchPoint getTouchPoint() {
		return touchPoint;
	}


	public void setContributionsResponse(ContributionsResponse contributionsResponse) {
		this.contributionsResponse = contributionsResponse;
	}

	public void setEvaluationsResponse(EvaluationsResponse evaluationsResponse) {
		this.evaluationsResponse = evaluationsResponse;
	}

	public void setTouchPoint(TouchPoint touchPoint) {
		this.touchPoint = touchPoint;
	}
}
