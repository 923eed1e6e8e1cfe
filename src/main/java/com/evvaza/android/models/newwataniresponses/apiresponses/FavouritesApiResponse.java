/*
 * Gson model of one favourite entry, holding its id and channel; it does not extend
 * BasicApiResponse, so it has no status or messages.
 */
package com.evvaza.android.models.newwataniresponses.apiresponses;

import com.google.gson.annotations.SerializedName;
import com.evvaza.android.models.newwataniresponses.entities.Channel;

public class FavouritesApiResponse {

    @SerializedName("channel")
    public Channel channel;
    @SerializedName("id")
    public Integer id;

}
