/*
 * Bridges location updates. Each onLocationChanged call passes the Location unchanged to the held
 * u_2 listener's R method, and rethrows any RemoteException as the unchecked
 * RuntimeRemoteException so the interface method needs no throws clause.
 */
package com.google.android.gms.maps;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

final class k0_2
    implements d_2.a_2
{

    private final com.google.android.gms.maps.internal.u_2 a;

    k0_2(j0_2 forwarder, com.google.android.gms.maps.internal.u_2 listener)
    {
        super();
        a = listener;
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        try
        {
            a.R(location);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }
}
