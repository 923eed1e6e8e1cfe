/*
 * Extends BasicApiResponse with the history payload, where the "data" key is a list of lists of
 * Content and each inner JSON array becomes one inner list. The field is final and set once by the
 * constructor, after the four status values are forwarded to the superclass.
 */
package com.evvaza.android.models.response.profile;

import com.evvaza.android.models.newwataniresponses.apiresponses.BasicApiResponse;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetHistoryResponse extends BasicApiResponse {

    @Expose
    @SerializedName("data")
    private final List<List<Content>> historyResponseList;

    public GetHistoryResponse(String code, Boolean success, String error, String message, List<List<Content>> historyResponseList) {
        super(code, success, error, message);
        this.historyResponseList = historyResponseList;
    }

    public List<List<Content>> getHistoryResponseList() {
        return historyResponseList;
    }
}
