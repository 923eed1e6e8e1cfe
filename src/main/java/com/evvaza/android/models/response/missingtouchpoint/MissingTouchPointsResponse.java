package com.evvaza.android.models.response.missingtouchpoint;

import java.util.List;

import r2.FieldMark;
import r2.FieldName;

public class MissingTouchPointsResponse {

    /**
     * This stays null, not empty, until set, so callers must check for null before iterating.
     */
    @FieldMark
    @FieldName("content")
    private List<MissingServiceCenter> missingServiceCenters = null;

    public List<MissingServiceCenter> getMissingServiceCenters() {
        return missingServiceCenters;
    }

    public void setMissingServiceCenters(List<MissingServiceCenter> missingServiceCenters) {
        this.missingServiceCenters = missingServiceCenters;
    }

}
