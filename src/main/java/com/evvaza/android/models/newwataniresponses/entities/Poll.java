/*
 * Poll record parsed from JSON, with an id, English and Arabic names, an active flag and a flag
 * saying whether it is for CSAT.
 */
package com.evvaza.android.models.newwataniresponses.entities;

import com.google.gson.annotations.SerializedName;

public class Poll {

    @SerializedName("id")
    public Integer id;

    @SerializedName("englishName")
    public String englishName;

    @SerializedName("arabicName")
    public String arabicName;

    @SerializedName("isForCSAT")
    public Boolean isForCSAT;

    @SerializedName("isActive")
    public Boolean isActive;
}
