package com.evvaza.android.models;

import com.evvaza.android.models.response.GeneralErrorResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the responses of the older API: the payload under "data", a success flag, a success
 * message and, for paged lists, the url of the next page. The error text comes from
 * GeneralErrorResponse. A missing "success" key leaves it false.
 */
public class ApiResponse<T> extends GeneralErrorResponse {

    @Expose
    @SerializedName("data")
    private T data;

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("successMessage")
    private String successMessage;

    @Expose
    @SerializedName("nextUrl")
    private String nextUrl;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public String getNextUrl() {
        return nextUrl;
    }
}
