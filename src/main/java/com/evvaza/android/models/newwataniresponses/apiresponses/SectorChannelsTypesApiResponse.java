/*
 * Response envelope whose data array holds sector channel types. Its elements have the same type
 * that the SectorChannels holder wraps.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.SerializedName;
import com.evvaza.android.models.newwataniresponses.entities.SectorChannelType;

import java.util.ArrayList;

public class SectorChannelsTypesApiResponse extends BasicApiResponse{
    /**
     * Final and set from the constructor argument, or by Gson from data; the getter returns the
     * same list reference.
     */
    @SerializedName("data")
    private final ArrayList<SectorChannelType> sectorChannelTypes;

    public SectorChannelsTypesApiResponse(String statusCode, Boolean isSuccessful, String enMessage, String arMessage, ArrayList<SectorChannelType> sectorChannelTypes) {
        super(statusCode, isSuccessful, enMessage, arMessage);
        this.sectorChannelTypes =sectorChannelTypes;
    }

    public ArrayList<SectorChannelType> getSectorChannelTypes() {
        return sectorChannelTypes;
    }
}
