/*
 * Gson model of the top-level submit response. A success flag and a message sit beside a nested
 * Data object, which Gson builds from the "data" key.
 */
package com.evvaza.android.models.response.unregisterpojo.submitResponse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UnregResponse implements Serializable {

    /**
     * Stays null after parsing when the JSON has no "data" key, because Gson leaves missing fields
     * at their default.
     */
    @SerializedName("data")
    private Data data;

    /**
     * A missing "success" key leaves this false.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("successMessage")
    private String successMessage;

    public Data getData(){
        return data;
    }

    public String getSuccessMessage(){
        return successMessage;
    }

    public boolean isSuccess(){
        return success;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    @Override
    public String toString(){
        // data is concatenated through Data.toString, so its fields appear inside the quotes.
        return
                "UnregResponse{" +
                        "data = '" + data + '\'' +
                        ",success = '" + success + '\'' +
                        ",successMessage = '" + successMessage + '\'' +
                        "}";
    }

}
