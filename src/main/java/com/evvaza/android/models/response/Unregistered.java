/*
 * Pairs a Service, a TouchPoint read from the JSON key "center" and a serviceCenterId string,
 * exposed through getters; getTouchPoint returns the center field.
 */
package com.evvaza.android.models.response;

import com.evvaza.android.models.response.home.Service;
import com.evvaza.android.models.response.home.TouchPoint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Unregistered {


    @Expose
    @SerializedName("service")
    private Service service;
    /**
     * Only the key name center links JSON to this field; the getter and setter call it TouchPoint.
     */
    @Expose
    @SerializedName("center")
    private TouchPoint center;
    @Expose
    @SerializedName("serviceCenterId")
    private String serviceCenterId;

    public Service getService() {
        return service;
    }

    public String getServiceCenterId() {
        return serviceCenterId;
    }

    public TouchPoint getTouchPoint() {
        return center;
    }

    public void setService(String service) {
        service = service;
    }

    public void setServiceCenterId(String serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }

    public void setTouchPoint(String center) {
        center = center;
    }
}
