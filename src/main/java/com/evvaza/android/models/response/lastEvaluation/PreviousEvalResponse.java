/*
 * Wraps the server's reply for a previous evaluation: a success flag and message, the earlier
 * evaluation under the JSON key "oldData", and a list of service polls under "data".
 */
package com.evvaza.android.models.response.lastEvaluation;

import com.evvaza.android.models.newwataniresponses.entities.ServicePoll;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class PreviousEvalResponse {

    @SerializedName("successMessage")
    private String successMessage;

    /**
     * The field is named data but is filled from "oldData"; the JSON "data" key goes to
     * servicePolls instead.
     */
    @SerializedName("oldData")
    private lastEvaluationResponse data;

    @SerializedName("isSuccessful")
    private boolean success;

    @SerializedName("data")
    private ArrayList<ServicePoll> servicePolls;

    public PreviousEvalResponse() {
    }

    public lastEvaluationResponse getData() {
        return data;
    }

    public ArrayList<ServicePoll> getServicePolls() {
        return servicePolls;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(lastEvaluationResponse data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    /**
     * Labels its output "Response{" and shows the nested evaluation through that object's own
     * toString.
     */
    @Override
    public String toString() {
        return
                "Response{" +
                        "data = '" + data + '\'' +
                        ",success = '" + success + '\'' +
                        ",successMessage = '" + successMessage + '\'' +
                        "}";
    }
}
