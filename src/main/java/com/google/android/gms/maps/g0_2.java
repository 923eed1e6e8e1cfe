/*
 * Forwards the remote Y call to a c_2.s_2 listener and returns that listener's boolean unchanged.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

final class g0_2 extends com.google.android.gms.maps.internal.j0_2 {
    private final c_2.s_2 f;

    g0_2(c_2 mapController, c_2.s_2 myLocationButtonClickListener) {
        this.f = myLocationButtonClickListener;
    }

    @Override
    public final boolean Y() throws RemoteException {
        return this.f.Y();
    }
}
