package com.evvaza.android.models.response.touchpointdetail.detail;

/**
 * Info block of a TouchPointDetailResponse. Nothing reads its content.
 */
public class Info {
}
