/*
 * Read-only view of one photo entry: two int accessors, a CharSequence, and two calls that fetch
 * the photo through a client as a pending PlacePhotoResult, one of them with a requested width and
 * height.
 */
package com.google.android.gms.location.places;

@Deprecated
public interface n_2 extends com.google.android.gms.common.data.j_2<n_2> {
    com.google.android.gms.common.api.k_2<PlacePhotoResult> A2(com.google.android.gms.common.api.i_2 client, int width, int height);

    int A5();

    CharSequence B();

    int R2();

    com.google.android.gms.common.api.k_2<PlacePhotoResult> T1(com.google.android.gms.common.api.i_2 client);
}
