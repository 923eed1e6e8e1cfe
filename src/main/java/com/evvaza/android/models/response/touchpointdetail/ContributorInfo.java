package com.evvaza.android.models.response.touchpointdetail;

/**
 * Contributor details of a Data entry. Nothing reads its content.
 */
public class ContributorInfo {
}
