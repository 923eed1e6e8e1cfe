/*
 * Wraps the touch-points response on top of GeneralErrorResponse: the JSON key oldData fills data,
 * the key data fills channels, and isSuccessful fills success.
 */
package com.evvaza.android.models.response.home;

import com.evvaza.android.models.newwataniresponses.entities.Channel;
import com.evvaza.android.models.newwataniresponses.entities.SectorChannelType;
import com.evvaza.android.models.response.GeneralErrorResponse;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetTouchPointsForCategoryResponse extends GeneralErrorResponse {

    @Expose
    @SerializedName(value = "oldData")
    private Data data;

    /**
     * The JSON data key lands here, not in the field named data, which reads oldData instead.
     */
    @SerializedName(value = "data")
    private ArrayList<Channel> channels;
    /**
     * Has no JSON annotation and is reached through getSectorChannels and setSectorChannels
     * despite the different field name. It starts as an empty list rather than null.
     */
    private List<SectorChannelType> sectorChannelTypes = new ArrayList<>();

    /**
     * A primitive boolean, so a response without isSuccessful reads as false.
     */
    @Expose
    @SerializedName(value = "isSuccessful")
    private boolean success;

    public GetTouchPointsForCategoryResponse() {
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }

    public Data getData() {
        return data;
    }

    public List<SectorChannelType> getSectorChannels() {
        return sectorChannelTypes;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setSectorChannels(List<SectorChannelType> sectorChannels) {
        this.sectorChannelTypes = sectorChannels;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
