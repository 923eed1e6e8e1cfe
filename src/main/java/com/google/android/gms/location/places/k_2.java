/*
 * Pairs a place view returned by F2() with a float returned by l2().
 */
package com.google.android.gms.location.places;

@Deprecated
public interface k_2 extends com.google.android.gms.common.data.j_2<k_2> {
    f_2 F2();

    float l2();
}
