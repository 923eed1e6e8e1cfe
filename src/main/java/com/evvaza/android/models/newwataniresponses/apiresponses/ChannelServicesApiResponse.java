/*
 * Response envelope whose JSON data array is read into the public channelServices list.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.SerializedName;
import com.evvaza.android.models.newwataniresponses.entities.ChannelService;

import java.util.ArrayList;

public class ChannelServicesApiResponse extends BasicApiResponse {
    public ChannelServicesApiResponse(String statusCode, Boolean isSuccessful, String enMessage, String arMessage) {
        super(statusCode, isSuccessful, enMessage, arMessage);
    }

    /**
     * Public field that no constructor parameter sets, so it stays null until Gson fills it from
     * data.
     */
    @SerializedName("data")
    public ArrayList<ChannelService> channelServices;


}
