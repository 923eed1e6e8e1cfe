/*
 * Response envelope whose data array becomes a list of Channel objects, returned by getChannels.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.SerializedName;
import com.evvaza.android.models.newwataniresponses.entities.Channel;

import java.util.ArrayList;

public class SectorChannelsApiResponse extends BasicApiResponse{
    /**
     * The constructor does not set this field; only deserialization fills it, so an instance built
     * by hand returns null from getChannels.
     */
    @SerializedName("data")
    private ArrayList<Channel> channels;

    public SectorChannelsApiResponse(String statusCode, Boolean isSuccessful, String enMessage, String arMessage) {
        super(statusCode, isSuccessful, enMessage, arMessage);
    }

    public ArrayList<Channel> getChannels() {
        return channels;
    }
}
