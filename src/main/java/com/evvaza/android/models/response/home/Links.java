package com.evvaza.android.models.response.home;

/**
 * One entry of a paged response's "links". Nothing reads its content.
 */
public class Links {
}
