/*
 * Response envelope carrying a list of electronic services under the JSON key data, filled either
 * through the constructor or by Gson.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.SerializedName;
import com.evvaza.android.models.newwataniresponses.entities.ElectronicService;

import java.io.Serializable;
import java.util.List;

public class ElectronicServicesApiResponse extends BasicApiResponse implements Serializable {
    /**
     * Package-private and final; getElectronicServices returns this same list reference, not a
     * copy.
     */
    @SerializedName("data")
    final List<ElectronicService> electronicServices;

    public ElectronicServicesApiResponse(String statusCode, Boolean isSuccessful, String enMessage, String arMessage, List<ElectronicService> electronicServices) {
        super(statusCode, isSuccessful, enMessage, arMessage);
        this.electronicServices = electronicServices;
    }

    public List<ElectronicService> getElectronicServices() {
        return electronicServices;
    }
}
