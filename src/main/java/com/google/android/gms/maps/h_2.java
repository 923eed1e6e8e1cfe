/*
 * Maps a Point to a LatLng, maps a LatLng back to a Point, and reads the visible region through a
 * remote delegate. Points go out through dynamic.f_2.G0 and come back through z0 and a cast.
 * LatLng and VisibleRegion values pass through directly, and remote failures become
 * RuntimeRemoteException.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.VisibleRegion;

public final class h_2 {
    private final com.google.android.gms.maps.internal.f_2 a;

    /**
     * Package-private, so instances come from c_2.q(), which builds a new one per call; the
     * delegate is stored without any check.
     */
    h_2(com.google.android.gms.maps.internal.f_2 delegate) {
        this.a = delegate;
    }

    public final LatLng a(Point point) {
        try {
            return this.a.w3(com.google.android.gms.dynamic.f_2.G0(point));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final VisibleRegion b() {
        try {
            return this.a.c2();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final Point c(LatLng latLng) {
        try {
            return (Point) com.google.android.gms.dynamic.f_2.z0(this.a.J1(latLng));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
