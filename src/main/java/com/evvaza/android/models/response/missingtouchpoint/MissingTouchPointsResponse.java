/*
 * Wraps the "content" array of a response as a list of MissingServiceCenter items, which Gson
 * fills by reflection.
 */
package com.evvaza.android.models.response.missingtouchpoint;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MissingTouchPointsResponse {

    /**
     * Starts null and stays null when the JSON has no content key, so callers must check before
     * iterating.
     */
    @Expose
    @SerializedName("content")
    private List<MissingServiceCenter> missingServiceCenters = null;

    public List<MissingServiceCenter> getMissingServiceCenters() {
        return missingServiceCenters;
    }

    public void setMissingServiceCenters(List<MissingServiceCenter> missingServiceCenters) {
        this.missingServiceCenters = missingServiceCenters;
    }

}
