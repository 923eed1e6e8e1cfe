/*
 * Response wrapper whose j() returns the o_2 photo buffer held by its PlacePhotoMetadataResult.
 */
package com.google.android.gms.location.places;

@Deprecated
public class p_2 extends com.google.android.gms.common.api.o_2<PlacePhotoMetadataResult> {
    p_2()
    {
    }

    public o_2 j()
    {
        return this.h().O5();
    }
}
