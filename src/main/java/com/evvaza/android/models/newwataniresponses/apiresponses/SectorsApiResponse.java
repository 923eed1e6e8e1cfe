/*
 * Response envelope whose data array holds Sector items, the same element type that the Sectors
 * holder wraps.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.SerializedName;
import com.evvaza.android.models.response.categories.Sector;

import java.util.List;

public class SectorsApiResponse extends BasicApiResponse{
    /**
     * Final and set from the constructor or by Gson from data; getSectors returns the reference
     * without copying.
     */
    @SerializedName("data")
    private final List<Sector> sectors;

    public SectorsApiResponse(String statusCode, Boolean isSuccessful, String enMessage, String arMessage, List<Sector> sectors) {
        super(statusCode, isSuccessful, enMessage, arMessage);
        this.sectors = sectors;
    }

    public List<Sector> getSectors() {
        return sectors;
    }
}
