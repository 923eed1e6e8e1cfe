/*
 * Relays the remote P notification to a c_2.o_2 callback's P, with no arguments and no conversion.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

final class i0_2 extends com.google.android.gms.maps.internal.z_2 {
    private final c_2.o_2 f;

    i0_2(c_2 mapController, c_2.o_2 mapLoadedCallback) {
        this.f = mapLoadedCallback;
    }

    @Override
    public final void P() throws RemoteException {
        this.f.P();
    }
}
