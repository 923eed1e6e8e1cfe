/*
 * Adds a success flag, English and Arabic messages and a channel service list on top of the fields
 * inherited from TouchPoint. getMessage picks the message by the stored language.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.SerializedName;
import com.evvaza.android.models.newwataniresponses.entities.ChannelService;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.utils.AppPreferences;

import java.util.ArrayList;

public class TouchPointResponse extends TouchPoint {

    @SerializedName("arMessage")
    private String arMessage;
    @SerializedName("enMessage")
    private String enMessage;
    @SerializedName("isSuccessful")
    private Boolean isSuccessful;
    private ArrayList<ChannelService> channelServices;

    public ArrayList<ChannelService> getChannelServices() {
        return channelServices;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    /**
     * Exactly "ar" gives arMessage; any other language value gives enMessage.
     */
    public String getMessage() {
        if (AppPreferences.getLanguage().equals("ar"))
            return arMessage;
        else return enMessage;

    }
}
