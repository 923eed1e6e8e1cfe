package com.evvaza.android.models.newwataniresponses.entities;

import serialization.JsonKey;

/**
 * All fields are boxed, so any of them can be null; check before unboxing.
 */
public class Poll {

    @JsonKey("id")
    public Integer id;

    @JsonKey("englishName")
    public String englishName;

    @JsonKey("arabicName")
    public String arabicName;

    @JsonKey("isForCSAT")
    public Boolean isForCSAT;

    @JsonKey("isActive")
    public Boolean isActive;
}
