/*
 * Relays location updates to a deprecated c_2.t_2 listener, unwrapping each incoming object with
 * dynamic.f_2.z0 and casting it to Location.
 */
package com.google.android.gms.maps;

import android.location.Location;

final class f0_2 extends com.google.android.gms.maps.internal.l0_2 {
    private final c_2.t_2 f;

    f0_2(c_2 mapController, c_2.t_2 myLocationChangeListener) {
        this.f = myLocationChangeListener;
    }

    @Override
    public final void r(com.google.android.gms.dynamic.d_2 wrappedLocation) {
        this.f.a((Location) com.google.android.gms.dynamic.f_2.z0(wrappedLocation));
    }
}
