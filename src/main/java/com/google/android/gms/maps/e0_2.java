/*
 * Bridges remote info-window requests to a c_2.b_2 adapter: each marker handle becomes a new model
 * marker, the adapter builds a View, and that View passes through dynamic.f_2.G0 before it is
 * returned.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.u1_2;

final class e0_2 extends u1_2 {
    private final c_2.b_2 f;

    e0_2(c_2 mapController, c_2.b_2 infoWindowAdapter) {
        this.f = infoWindowAdapter;
    }

    @Override
    public final com.google.android.gms.dynamic.d_2 J6(com.google.android.gms.internal.maps.b0_2 marker) {
        return com.google.android.gms.dynamic.f_2.G0(this.f.b(new com.google.android.gms.maps.model.h_2(marker)));
    }

    @Override
    public final com.google.android.gms.dynamic.d_2 Z5(com.google.android.gms.internal.maps.b0_2 marker) {
        return com.google.android.gms.dynamic.f_2.G0(this.f.e(new com.google.android.gms.maps.model.h_2(marker)));
    }
}
