/*
 * Passes the base class's deactivate call straight to a d_2 source, and wraps each listener
 * received through V5 in a new k0_2 before handing it to that source.
 */
package com.google.android.gms.maps;

final class j0_2 extends com.google.android.gms.maps.internal.c_2.a_2 {
    private final d_2 f;

    j0_2(c_2 map, d_2 source) {
        super();
        f = source;
    }

    @Override
    public final void deactivate() {
        f.deactivate();
    }

    @Override
    public final void V5(com.google.android.gms.maps.internal.u_2 listener) {
        f.a(new k0_2(this, listener));
    }
}
