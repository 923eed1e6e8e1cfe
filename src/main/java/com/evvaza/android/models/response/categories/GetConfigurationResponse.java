/*
 * Gson maps the configuration response into this class: the "data" object into a Configuration and
 * the "success" flag into a boolean. It inherits the rest of its fields and methods from
 * GeneralErrorResponse.
 */
package com.evvaza.android.models.response.categories;

import com.evvaza.android.models.response.GeneralErrorResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetConfigurationResponse extends GeneralErrorResponse {

    @Expose
    @SerializedName("data")
    private Configuration configuration;

    /**
     * False when the JSON has no "success" key, because that is the default for a boolean field.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }
}
