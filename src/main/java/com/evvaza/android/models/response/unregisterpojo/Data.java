/*
 * Groups one Service, the Center it belongs to and an int serviceCenterId, as the "data" object
 * inside ResponseUnregister. Gson fills all three fields, and the methods only get and set them.
 */
package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Data implements Serializable {

    @SerializedName("service")
    private Service service;

    @SerializedName("center")
    private Center center;

    /**
     * This stays 0 when the key is absent, so 0 alone doesn't show that the JSON carried an id.
     */
    @SerializedName("serviceCenterId")
    private int serviceCenterId;

    public Service getService() {
        return service;
    }

    public Center getCenter() {
        return center;
    }

    public int getServiceCenterId() {
        return serviceCenterId;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public void setCenter(Center center) {
        this.center = center;
    }

    public void setServiceCenterId(int serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    @Override
    public String toString() {
        return "Data{" +
                "service = '" + service + '\'' +
                ",center = '" + center + '\'' +
                ",serviceCenterId = '" + serviceCenterId + '\'' +
                "}";
    }
}
