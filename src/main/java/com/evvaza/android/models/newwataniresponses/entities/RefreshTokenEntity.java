package com.evvaza.android.models.newwataniresponses.entities;

import serialization.JsonKey;

/**
 * Holds the token pair. Both fields are public Strings and can be null.
 */
public class RefreshTokenEntity {

    @JsonKey("accessToken")
    public String accessToken;

    @JsonKey("refreshToken")
    public String refreshToken;
}
