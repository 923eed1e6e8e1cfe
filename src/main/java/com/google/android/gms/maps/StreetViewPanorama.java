/*
 * Exposes the operations of a delegate held in one final field as plain Java methods. Every method
 * except the constructor makes exactly one call on that delegate and returns its result, if any. A
 * RemoteException from any delegate call is rethrown as RuntimeRemoteException, so callers need no
 * try/catch and none of these methods declares a throws clause. The listener setters pass null
 * straight through, and otherwise wrap the callback, together with this instance, in a small
 * adapter before handing it over. The orientation and point conversions also route values through
 * helpers in f_2, on the way out or the way in.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;
import com.google.android.gms.maps.model.StreetViewSource;

public class StreetViewPanorama
{

    /**
     * The only state. It is set once in the constructor and never replaced, so every call on this
     * instance reaches the same delegate.
     */
    private final com.google.android.gms.maps.internal.g_2 a;

    public StreetViewPanorama(@c.l0_2 com.google.android.gms.maps.internal.g_2 delegate)
    {
        // The field takes b0_2.l's return value, not the raw parameter, so whatever that helper
        // returns is what all later calls use.
        a = com.google.android.gms.common.internal.b0_2.l(delegate, "delegate");
    }

    /**
     * The camera and the long value go to the delegate as given; nothing in this layer checks or
     * adjusts either.
     */
    public void animateTo(StreetViewPanoramaCamera streetviewpanoramacamera, long l)
    {
        try
        {
            a.Q6(streetviewpanoramacamera, l);
            return;
        }
        catch (RemoteException remoteexception)
        {
            // The original RemoteException is handed to the wrapper's constructor; every other
            // method here follows the same pattern.
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Returns exactly what the delegate returns, including null; nothing is copied or cached here.
     */
    public StreetViewPanoramaLocation getLocation()
    {
        try
        {
            StreetViewPanoramaLocation streetviewpanoramalocation = a.K1();
            return streetviewpanoramalocation;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Like getLocation, each call is a fresh delegate query, so two calls can differ if the camera
     * moved in between.
     */
    public StreetViewPanoramaCamera getPanoramaCamera()
    {
        try
        {
            StreetViewPanoramaCamera streetviewpanoramacamera = a.r3();
            return streetviewpanoramacamera;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * The boolean getters d, g, f and e make one query per call and keep no local copy of the
     * answer.
     */
    public boolean d()
    {
        try
        {
            boolean flag = a.q4();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public boolean g()
    {
        try
        {
            boolean flag = a.o0();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public boolean f()
    {
        try
        {
            boolean flag = a.F4();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public boolean e()
    {
        try
        {
            boolean flag = a.s1();
            return flag;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * When the delegate gives back no wrapper, the result is null and f_2.z0 is never called.
     * Otherwise the unwrapped value is cast to Point, which throws ClassCastException if it holds
     * anything else.
     */
    public Point orientationToPoint(StreetViewPanoramaOrientation streetviewpanoramaorientation)
    {
        try
        {
            com.google.android.gms.dynamic.d_2 wrapper = a.M3(streetviewpanoramaorientation);
            if (wrapper == null)
            {
                return null;
            } else
            {
                return (Point)com.google.android.gms.dynamic.f_2.z0(wrapper);
            }
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * The point is wrapped with f_2.G0 before it is sent, the reverse of orientationToPoint.
     * Unlike that method there is no null branch, so a null from the delegate comes back
     * unchanged.
     */
    public StreetViewPanoramaOrientation pointToOrientation(Point point)
    {
        // Declared outside the try so the return after the catch can use it. It is definitely
        // assigned there because the catch always throws.
        StreetViewPanoramaOrientation streetviewpanoramaorientation;
        try
        {
            streetviewpanoramaorientation = a.x7(com.google.android.gms.dynamic.f_2.G0(point));
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
        return streetviewpanoramaorientation;
    }

    /**
     * Passing null hands null to the delegate. Any other listener gets a new r_2, so registering
     * the same listener twice gives the delegate two distinct wrapper objects.
     */
    public final void setOnStreetViewPanoramaCameraChangeListener(a_2 camerachangelistener)
    {
        try
        {
            if (camerachangelistener == null)
            {
                a.I1(null);
                return;
            } else
            {
                a.I1(new r_2(this, camerachangelistener));
                return;
            }
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Same null-or-wrap pattern as the camera listener setter, using s_2 and the delegate's G4
     * call.
     */
    public final void l(c_2 orientationlistener)
    {
        try
        {
            if (orientationlistener == null)
            {
                a.G4(null);
                return;
            } else
            {
                a.G4(new s_2(this, orientationlistener));
                return;
            }
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Same pattern, with q_2 and the delegate's o3 call.
     */
    public final void k(b_2 locationchangelistener)
    {
        try
        {
            if (locationchangelistener == null)
            {
                a.o3(null);
                return;
            } else
            {
                a.o3(new q_2(this, locationchangelistener));
                return;
            }
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Same pattern, with t_2 and the delegate's j7 call.
     */
    public final void m(d_2 orientationchangelistener)
    {
        try
        {
            if (orientationchangelistener == null)
            {
                a.j7(null);
                return;
            } else
            {
                a.j7(new t_2(this, orientationchangelistener));
                return;
            }
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * n, u, v and t each pass their flag to a different delegate method and record nothing
     * locally.
     */
    public void n(boolean flag)
    {
        try
        {
            a.d5(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * The string is forwarded as is; this layer does not filter null or empty values.
     */
    public void s(String s)
    {
        try
        {
            a.u1(s);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * setPosition, p, q and r differ only in which extra arguments travel with the LatLng, an int
     * and/or a StreetViewSource, and each maps to its own delegate method.
     */
    public void setPosition(LatLng latlng)
    {
        try
        {
            a.o(latlng);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * The int is passed through with no range check here.
     */
    public void p(LatLng latlng, int i)
    {
        try
        {
            a.Z2(latlng, i);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public void q(LatLng latlng, int i, StreetViewSource streetviewsource)
    {
        try
        {
            a.f2(latlng, i, streetviewsource);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public void r(LatLng latlng, StreetViewSource streetviewsource)
    {
        try
        {
            a.A1(latlng, streetviewsource);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public void u(boolean flag)
    {
        try
        {
            a.f3(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public void v(boolean flag)
    {
        try
        {
            a.P5(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    public void t(boolean flag)
    {
        try
        {
            a.a7(flag);
            return;
        }
        catch (RemoteException remoteexception)
        {
            throw new RuntimeRemoteException(remoteexception);
        }
    }

    /**
     * Implementations of these callback types reach the delegate only inside r_2, s_2, q_2 or t_2
     * wrappers, never directly.
     */
    public interface a_2
    {
        public abstract void onStreetViewPanoramaCameraChange(StreetViewPanoramaCamera streetviewpanoramacamera);
    }


    public interface b_2
    {
        /**
         * Implementations are registered through k.
         */
        public abstract void G(StreetViewPanoramaLocation streetviewpanoramalocation);
    }


    /**
     * c_2 and d_2 take the same parameter type; they differ only in which setter, l or m,
     * registers them.
     */
    public interface c_2
    {
        public abstract void I0(StreetViewPanoramaOrientation streetviewpanoramaorientation);
    }


    public interface d_2
    {
        public abstract void i0(StreetViewPanoramaOrientation streetviewpanoramaorientation);
    }

}
