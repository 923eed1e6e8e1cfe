package com.evvaza.android.models.response;

/**
 * Payload of the Twitter auth-data call. Nothing reads its content.
 */
public class TwitterAuthData {
}
