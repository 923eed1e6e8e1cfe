/*
 * Carries the body that marks or unmarks a service center as a favourite: a boolean under the JSON
 * key "fav" and the center's id under "serviceCenterId".
 */
package com.evvaza.android.models.request.favourite;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Favourite {

    /**
     * Defaults to false until setFavourite is called.
     */
    @Expose
    @SerializedName("fav")
    private boolean isFavourite;
    @Expose
    @SerializedName("serviceCenterId")
    private String serviceCenterId;

    public String getServiceCenterId() {
        return serviceCenterId;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public void setServiceCenterId(String serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }
}
