/*
 * Passes each Location from the remote side straight to a c_2.u_2 listener with no conversion,
 * unlike f0_2, which unwraps a wrapped object.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.os.RemoteException;

final class h0_2 extends com.google.android.gms.maps.internal.o0_2 {
    private final c_2.u_2 f;

    h0_2(c_2 mapController, c_2.u_2 myLocationClickListener) {
        this.f = myLocationClickListener;
    }

    @Override
    public final void C0(@c.l0_2 Location location) throws RemoteException {
        this.f.C0(location);
    }
}
