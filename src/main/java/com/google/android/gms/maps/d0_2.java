/*
 * Adapts a marker callback from the remote side into a call on c_2.l_2, wrapping the handle as a
 * new model marker each time.
 */
package com.google.android.gms.maps;

final class d0_2 extends com.google.android.gms.maps.internal.r_2 {
    private final c_2.l_2 f;

    d0_2(c_2 mapController, c_2.l_2 infoWindowCloseListener) {
        this.f = infoWindowCloseListener;
    }

    @Override
    public final void x5(com.google.android.gms.internal.maps.b0_2 marker) {
        this.f.a(new com.google.android.gms.maps.model.h_2(marker));
    }
}
