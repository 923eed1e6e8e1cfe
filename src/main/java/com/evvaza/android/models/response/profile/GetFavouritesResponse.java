/*
 * Carries the favourites payload as two lists of FavouriteTouchPoint, evaluations and touchPoints,
 * plus a total count. The count is stored as given and never checked against the list sizes.
 */
package com.evvaza.android.models.response.profile;

import java.util.List;

public class GetFavouritesResponse {

    /**
     * Both lists stay null until set, so callers check them before iterating.
     */
    private List<FavouriteTouchPoint> evaluations;
    private List<FavouriteTouchPoint> touchPoints;
    private int totalTouchPoints;

    public List<FavouriteTouchPoint> getEvaluations() {
        return evaluations;
    }

    public int getTotalTouchPoints() {
        return totalTouchPoints;
    }

    public List<FavouriteTouchPoint> getTouchPoints() {
        return touchPoints;
    }

    public void setEvaluations(List<FavouriteTouchPoint> evaluations) {
        this.evaluations = evaluations;
    }

    public void setTotalTouchPoints(int totalTouchPoints) {
        this.totalTouchPoints = totalTouchPoints;
    }

    public void setTouchPoints(List<FavouriteTouchPoint> touchPoints) {
        this.touchPoints = touchPoints;
    }
}
