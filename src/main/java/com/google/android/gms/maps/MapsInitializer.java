/*
 * Performs a one-time setup under the class lock: it fetches a remote object through n1_2.a,
 * passes two values read from it to b_2.l and model.b_2.h, and records success in a static flag.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.internal.n1_2;
import com.google.android.gms.maps.internal.q1_2;
import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class MapsInitializer {
    /**
     * Becomes true only after both hand-offs succeed, so any failed call leaves it false and the
     * next call tries again.
     */
    @a4.a_2("MapsInitializer.class")
    private static boolean a = false;

    private MapsInitializer() {
    }

    // Runs once; returns 0 on success or the Play services error code.
    public static synchronized int a(Context context) {
        q1_2 remote;
        com.google.android.gms.common.internal.b0_2.l(context, "Context is null");
        if (a) {
            return 0;
        }
        try {
            remote = n1_2.a(context);
        } catch (GooglePlayServicesNotAvailableException e) {
            // Returns the exception's H field and leaves the flag untouched.
            return e.H;
        }
        try {
            b_2.l(remote.H7());
            com.google.android.gms.maps.model.b_2.h(remote.T1());
            a = true;
            return 0;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
