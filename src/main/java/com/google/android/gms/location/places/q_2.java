/*
 * Response wrapper whose j() returns the Bitmap held by its PlacePhotoResult.
 */
package com.google.android.gms.location.places;

import android.graphics.Bitmap;

@Deprecated
public class q_2 extends com.google.android.gms.common.api.o_2<PlacePhotoResult> {
    q_2()
    {
    }

    public Bitmap j()
    {
        return this.h().O5();
    }
}
