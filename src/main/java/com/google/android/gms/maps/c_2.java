/*
 * Wraps one remote map delegate held in a final field; most methods make a single delegate call
 * with their arguments unchanged, or with a camera update, callback or bitmap converted first.
 * Getters return delegate values directly or wrap returned handles in model and projection
 * classes, and some of them return null when the delegate does. Listener setters forward null as
 * null and otherwise pass a fresh adapter built from this object and the listener. Only r() keeps
 * state beyond the delegate, caching the wrapper it builds.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.internal.p1_2;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.TileOverlayOptions;

/**
 * Client-side wrapper around the remote map delegate; remote failures are rethrown unchecked.
 */
public final class c_2 {
    public static final int c = 0;
    public static final int d = 1;
    public static final int e = 2;
    public static final int f = 3;
    public static final int g = 4;

    /**
     * Assigned once in the constructor and never reassigned; every method goes through it, and
     * each RemoteException it raises is converted at the call site.
     */
    private final com.google.android.gms.maps.internal.b_2 a;
    /**
     * Stays null until r() first succeeds; from then on every r() call returns this same instance.
     */
    private com.google.android.gms.maps.l_2 b;

    public c_2(com.google.android.gms.maps.internal.b_2 delegate) {
        // The field holds what b0_2.k returns for the delegate, so that result is the target of
        // every later call.
        this.a = com.google.android.gms.common.internal.b0_2.k(delegate);
    }

    /**
     * Returns exactly the boolean the delegate reports from U4; no local state changes.
     */
    public final boolean A(boolean enabled) {
        try {
            return this.a.U4(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * A null adapter sends null to f8; otherwise e0_2 turns each marker handle into a model
     * marker, calls the adapter's b or e, and returns the resulting View after passing it through
     * dynamic.f_2.G0.
     */
    public final void B(b_2 infoWindowAdapter) {
        try {
            if (infoWindowAdapter == null) {
                this.a.f8(null);
            } else {
                this.a.f8(new e0_2(this, infoWindowAdapter));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The bounds go to l1 as given, null included; nothing is checked here.
     */
    public final void C(LatLngBounds latLngBounds) {
        try {
            this.a.l1(latLngBounds);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The fully qualified type is needed because the nested interface d_2 would otherwise shadow
     * the package class; a new j0_2 is built on every non-null call.
     */
    public final void D(com.google.android.gms.maps.d_2 listener) {
        try {
            if (listener == null) {
                this.a.y5(null);
            } else {
                this.a.y5(new j0_2(this, listener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns the boolean from S5 unchanged; a null style object is passed through.
     */
    public final boolean E(@c.n0_2 MapStyleOptions mapStyleOptions) {
        try {
            return this.a.S5(mapStyleOptions);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The int goes to E2 with no range check in this class.
     */
    public final void F(int mapType) {
        try {
            this.a.E2(mapType);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * G and H differ only in the delegate call, s2 versus G6; neither checks the float, so NaN or
     * negative values reach the delegate unchanged.
     */
    public final void G(float zoom) {
        try {
            this.a.s2(zoom);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void H(float zoom) {
        try {
            this.a.G6(zoom);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The annotation lists both location permissions under anyOf, so holding either one meets it;
     * the flag itself goes straight to e8.
     */
    @c.u0_2(anyOf = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"})
    public final void I(boolean enabled) {
        try {
            this.a.e8(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Deprecated setter: r0_2 adapts the listener for i1, and null sends null.
     */
    @Deprecated
    public final void J(@c.n0_2 c_3 cameraChangeListener) {
        try {
            if (cameraChangeListener == null) {
                this.a.i1(null);
            } else {
                this.a.i1(new r0_2(this, cameraChangeListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Sends a v0_2 adapter, built with this object as well as the listener, to K2.
     */
    public final void K(@c.n0_2 d_2 cameraMoveCanceledListener) {
        try {
            if (cameraMoveCanceledListener == null) {
                this.a.K2(null);
            } else {
                this.a.K2(new v0_2(this, cameraMoveCanceledListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The idle listener goes to L7 inside a u0_2 adapter, or as null.
     */
    public final void L(@c.n0_2 e_2 cameraIdleListener) {
        try {
            if (cameraIdleListener == null) {
                this.a.L7(null);
            } else {
                this.a.L7(new u0_2(this, cameraIdleListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Hands j3 either null or a t0_2 adapter around the listener.
     */
    public final void M(@c.n0_2 f_2 cameraMoveListener) {
        try {
            if (cameraMoveListener == null) {
                this.a.j3(null);
            } else {
                this.a.j3(new t0_2(this, cameraMoveListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The listener's A0 takes an int reason, and g_2 declares 1, 2 and 3 as constants; the s0_2
     * adapter goes to Z0.
     */
    public final void N(@c.n0_2 g_2 cameraMoveStartedListener) {
        try {
            if (cameraMoveStartedListener == null) {
                this.a.Z0(null);
            } else {
                this.a.Z0(new s0_2(this, cameraMoveStartedListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Circle-click listener reaches N7 through m0_2, or as null.
     */
    public final void O(h_2 circleClickListener) {
        try {
            if (circleClickListener == null) {
                this.a.N7(null);
            } else {
                this.a.N7(new m0_2(this, circleClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Ground-overlay listener reaches j2 through l0_2, or as null.
     */
    public final void P(i_2 groundOverlayClickListener) {
        try {
            if (groundOverlayClickListener == null) {
                this.a.j2(null);
            } else {
                this.a.j2(new l0_2(this, groundOverlayClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Qualified because inside this class the simple name m_2 means the nested interface, not the
     * same-package adapter class.
     */
    public final void Q(j_2 indoorStateChangeListener) {
        try {
            if (indoorStateChangeListener == null) {
                this.a.I7(null);
            } else {
                this.a.I7(new com.google.android.gms.maps.m_2(this, indoorStateChangeListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The unqualified b0_2 here is the same-package adapter, distinct from the common.internal
     * b0_2 used in the constructor.
     */
    public final void R(@c.n0_2 k_2 infoWindowClickListener) {
        try {
            if (infoWindowClickListener == null) {
                this.a.d2(null);
            } else {
                this.a.d2(new b0_2(this, infoWindowClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * d0_2 wraps every marker handle from the delegate as a model marker before calling the
     * listener's a.
     */
    public final void S(@c.n0_2 l_2 infoWindowCloseListener) {
        try {
            if (infoWindowCloseListener == null) {
                this.a.Y7(null);
            } else {
                this.a.Y7(new d0_2(this, infoWindowCloseListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Long-click listener reaches G3 through c0_2, or as null.
     */
    public final void T(@c.n0_2 m_2 infoWindowLongClickListener) {
        try {
            if (infoWindowLongClickListener == null) {
                this.a.G3(null);
            } else {
                this.a.G3(new c0_2(this, infoWindowLongClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Map-click listener reaches b5 through w0_2, or as null.
     */
    public final void U(@c.n0_2 n_2 mapClickListener) {
        try {
            if (mapClickListener == null) {
                this.a.b5(null);
            } else {
                this.a.b5(new w0_2(this, mapClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * i0_2 relays P straight to the callback's P, with no conversion.
     */
    public final void V(o_2 mapLoadedCallback) {
        try {
            if (mapLoadedCallback == null) {
                this.a.p5(null);
            } else {
                this.a.p5(new i0_2(this, mapLoadedCallback));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Long-press listener reaches p8 through x0_2, or as null.
     */
    public final void W(@c.n0_2 p_2 mapLongClickListener) {
        try {
            if (mapLongClickListener == null) {
                this.a.p8(null);
            } else {
                this.a.p8(new x0_2(this, mapLongClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Qualified because the nested relay class z_2 shadows the same-package adapter of that name.
     */
    public final void X(@c.n0_2 q_2 markerClickListener) {
        try {
            if (markerClickListener == null) {
                this.a.R3(null);
            } else {
                this.a.R3(new com.google.android.gms.maps.z_2(this, markerClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The drag listener has three methods, c, d and g; a single a0_2 adapter carries all of them
     * to k4.
     */
    public final void Y(@c.n0_2 r_2 markerDragListener) {
        try {
            if (markerDragListener == null) {
                this.a.k4(null);
            } else {
                this.a.k4(new a0_2(this, markerDragListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * g0_2 hands the listener's boolean from Y back to the delegate unchanged.
     */
    public final void Z(@c.n0_2 s_2 myLocationButtonClickListener) {
        try {
            if (myLocationButtonClickListener == null) {
                this.a.b4(null);
            } else {
                this.a.b4(new g0_2(this, myLocationButtonClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Wrapped with no null check, unlike b, c, f and l, which return null when the delegate
     * returns null.
     */
    public final com.google.android.gms.maps.model.c_2 a(CircleOptions circleOptions) {
        try {
            return new com.google.android.gms.maps.model.c_2(this.a.o1(circleOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * f0_2 unwraps each update with dynamic.f_2.z0 and casts it to Location before calling the
     * listener.
     */
    @Deprecated
    public final void a0(@c.n0_2 t_2 myLocationChangeListener) {
        try {
            if (myLocationChangeListener == null) {
                this.a.n4(null);
            } else {
                this.a.n4(new f0_2(this, myLocationChangeListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * A null handle from n2 yields null instead of a wrapper around null.
     */
    public final com.google.android.gms.maps.model.d_2 b(GroundOverlayOptions groundOverlayOptions) {
        try {
            com.google.android.gms.internal.maps.s_2 groundOverlay = this.a.n2(groundOverlayOptions);
            if (groundOverlay != null) {
                return new com.google.android.gms.maps.model.d_2(groundOverlay);
            }
            return null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * h0_2 passes the Location to the listener as it arrives, with no unwrapping.
     */
    public final void b0(@c.n0_2 u_2 myLocationClickListener) {
        try {
            if (myLocationClickListener == null) {
                this.a.M4(null);
            } else {
                this.a.M4(new h0_2(this, myLocationClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Same null mapping as b: no marker handle means a null result.
     */
    public final com.google.android.gms.maps.model.h_2 c(MarkerOptions markerOptions) {
        try {
            com.google.android.gms.internal.maps.b0_2 marker = this.a.f4(markerOptions);
            if (marker != null) {
                return new com.google.android.gms.maps.model.h_2(marker);
            }
            return null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * POI listener reaches q3 through q0_2, or as null.
     */
    public final void c0(v_2 poiClickListener) {
        try {
            if (poiClickListener == null) {
                this.a.q3(null);
            } else {
                this.a.q3(new q0_2(this, poiClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Like a, the handle from J2 is wrapped without a null check.
     */
    public final com.google.android.gms.maps.model.i_2 d(PolygonOptions polygonOptions) {
        try {
            return new com.google.android.gms.maps.model.i_2(this.a.J2(polygonOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Polygon listener reaches B8 through n0_2, or as null.
     */
    public final void d0(w_2 polygonClickListener) {
        try {
            if (polygonClickListener == null) {
                this.a.B8(null);
            } else {
                this.a.B8(new n0_2(this, polygonClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The handle from a8 is wrapped without a null check.
     */
    public final com.google.android.gms.maps.model.j_2 e(PolylineOptions polylineOptions) {
        try {
            return new com.google.android.gms.maps.model.j_2(this.a.a8(polylineOptions));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Polyline listener reaches t1 through o0_2, or as null.
     */
    public final void e0(x_2 polylineClickListener) {
        try {
            if (polylineClickListener == null) {
                this.a.t1(null);
            } else {
                this.a.t1(new o0_2(this, polylineClickListener));
            }
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns null when s8 returns null, otherwise a new model wrapper.
     */
    public final com.google.android.gms.maps.model.k_2 f(TileOverlayOptions tileOverlayOptions) {
        try {
            com.google.android.gms.internal.maps.d_2 tileOverlay = this.a.s8(tileOverlayOptions);
            if (tileOverlay != null) {
                return new com.google.android.gms.maps.model.k_2(tileOverlay);
            }
            return null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The four ints go to u5 in the same order, left, top, right, bottom, with no checks.
     */
    public final void f0(int left, int top, int right, int bottom) {
        try {
            this.a.u5(left, top, right, bottom);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * cameraUpdate.a() runs before the remote call, so a null cameraUpdate throws
     * NullPointerException, which the RemoteException handler does not catch.
     */
    public final void g(com.google.android.gms.maps.a_2 cameraUpdate) {
        try {
            this.a.u3(cameraUpdate.a());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The flag goes straight to B6.
     */
    public final void g0(boolean enabled) {
        try {
            this.a.B6(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The callback is relayed only when present: h(update, 500, null) sends update.a(), 500 and
     * null to t6, while a non-null callback travels inside a z_2.
     */
    public final void h(com.google.android.gms.maps.a_2 cameraUpdate, int durationMs, a_2 cancelableCallback) {
        try {
            com.google.android.gms.dynamic.d_2 update = cameraUpdate.a();
            z_2 callbackRelay = null;
            if (cancelableCallback != null) {
                callbackRelay = new z_2(cancelableCallback);
            }
            this.a.t6(update, durationMs, callbackRelay);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Equivalent to i0 with a null bitmap, so no wrapped bitmap reaches the delegate.
     */
    public final void h0(y_2 snapshotReadyCallback) {
        i0(snapshotReadyCallback, null);
    }

    /**
     * Same callback handling as h, but with no duration and through q6.
     */
    public final void i(com.google.android.gms.maps.a_2 cameraUpdate, a_2 cancelableCallback) {
        try {
            com.google.android.gms.dynamic.d_2 update = cameraUpdate.a();
            z_2 callbackRelay = null;
            if (cancelableCallback != null) {
                callbackRelay = new z_2(cancelableCallback);
            }
            this.a.q6(update, callbackRelay);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The bitmap is wrapped before the try block, outside the handler; the snapshot callback
     * always goes inside a p0_2, even when it is null.
     */
    public final void i0(y_2 snapshotReadyCallback, Bitmap bitmap) {
        com.google.android.gms.dynamic.f_2 wrappedBitmap = null;
        if (bitmap != null) {
            wrappedBitmap = (com.google.android.gms.dynamic.f_2) com.google.android.gms.dynamic.f_2.G0(bitmap);
        }
        try {
            this.a.e6(new p0_2(this, snapshotReadyCallback), wrappedBitmap);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Forwards to the delegate's clear().
     */
    public final void j() {
        try {
            this.a.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * A no-argument call forwarded to A3.
     */
    public final void j0() {
        try {
            this.a.A3();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns the CameraPosition from M1 as given, with no copy made here.
     */
    public final CameraPosition k() {
        try {
            return this.a.M1();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns null when t8 returns null, otherwise a new model wrapper around the handle.
     */
    public final com.google.android.gms.maps.model.e_2 l() {
        try {
            com.google.android.gms.internal.maps.v_2 building = this.a.t8();
            if (building != null) {
                return new com.google.android.gms.maps.model.e_2(building);
            }
            return null;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Returns the int from T4 unchanged.
     */
    public final int m() {
        try {
            return this.a.T4();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * n and o return the floats from H3 and D4 respectively.
     */
    public final float n() {
        try {
            return this.a.H3();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final float o() {
        try {
            return this.a.D4();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Deprecated; returns z8's Location as given, possibly null.
     */
    @Deprecated
    public final Location p() {
        try {
            return this.a.z8();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Builds a new h_2 on every call, unlike r(), which caches its result.
     */
    public final com.google.android.gms.maps.h_2 q() {
        try {
            return new com.google.android.gms.maps.h_2(this.a.k3());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    // Created on first use and cached.
    public final com.google.android.gms.maps.l_2 r() {
        try {
            // If d7 throws, the field stays null, so a later call tries again rather than caching
            // a failure.
            if (this.b == null) {
                this.b = new com.google.android.gms.maps.l_2(this.a.d7());
            }
            return this.b;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * s, t, u and v each return one delegate boolean: p7, G2, D1 and o6 respectively.
     */
    public final boolean s() {
        try {
            return this.a.p7();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean t() {
        try {
            return this.a.G2();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean u() {
        try {
            return this.a.D1();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final boolean v() {
        try {
            return this.a.o6();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Unlike g, which calls u3, this passes the converted update to L5; a null cameraUpdate fails
     * in the same way.
     */
    public final void w(com.google.android.gms.maps.a_2 cameraUpdate) {
        try {
            this.a.L5(cameraUpdate.a());
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * A no-argument call forwarded to V6.
     */
    public final void x() {
        try {
            this.a.V6();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The flag goes straight to t4.
     */
    public final void y(boolean enabled) {
        try {
            this.a.t4(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * The string goes to m4 unchanged, null included.
     */
    public final void z(String styleId) {
        try {
            this.a.m4(styleId);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Callback taken by h and i; the delegate never sees it directly, only through the z_2 relay.
     */
    public interface a_2 {
        void n();

        void onCancel();
    }

    @Deprecated
    public interface c_3 {
        void F(CameraPosition cameraPosition);
    }

    /**
     * Listener type accepted by L.
     */
    public interface e_2 {
        void f0();
    }

    /**
     * Listener type accepted by K.
     */
    public interface d_2 {
        void g0();
    }

    /**
     * Listener type accepted by M.
     */
    public interface f_2 {
        void O();
    }

    /**
     * Listener type accepted by N.
     */
    public interface g_2 {
        int a = 1;
        int b = 2;
        int c = 3;

        void A0(int reason);
    }

    public interface h_2 {
        void a(com.google.android.gms.maps.model.c_2 circle);
    }

    public interface i_2 {
        void a(com.google.android.gms.maps.model.d_2 overlay);
    }

    public interface j_2 {
        void F0();

        void G0(com.google.android.gms.maps.model.e_2 indoorBuilding);
    }

    /**
     * Adapter taken by B; e0_2 calls b from J6 and e from Z5.
     */
    public interface b_2 {
        View b(com.google.android.gms.maps.model.h_2 marker);

        View e(com.google.android.gms.maps.model.h_2 marker);
    }

    public interface k_2 {
        void a(com.google.android.gms.maps.model.h_2 marker);
    }

    public interface l_2 {
        void a(com.google.android.gms.maps.model.h_2 marker);
    }

    public interface m_2 {
        void a(com.google.android.gms.maps.model.h_2 marker);
    }

    public interface n_2 {
        void S(LatLng latLng);
    }

    public interface o_2 {
        void P();
    }

    public interface p_2 {
        void x0(LatLng latLng);
    }

    /**
     * Taken by X; unlike the other marker listeners, its method returns a boolean.
     */
    public interface q_2 {
        boolean f(com.google.android.gms.maps.model.h_2 marker);
    }

    public interface r_2 {
        void c(com.google.android.gms.maps.model.h_2 marker);

        void d(com.google.android.gms.maps.model.h_2 marker);

        void g(com.google.android.gms.maps.model.h_2 marker);
    }

    /**
     * Taken by Z; g0_2 returns the result of Y to the delegate.
     */
    public interface s_2 {
        boolean Y();
    }

    @Deprecated
    public interface t_2 {
        void a(Location location);
    }

    public interface u_2 {
        void C0(@c.l0_2 Location location);
    }

    public interface v_2 {
        void a(PointOfInterest pointOfInterest);
    }

    public interface w_2 {
        void a(com.google.android.gms.maps.model.i_2 polygon);
    }

    public interface x_2 {
        void a(com.google.android.gms.maps.model.j_2 polyline);
    }

    /**
     * Callback for h0 and i0; J receives a Bitmap.
     */
    public interface y_2 {
        void J(Bitmap bitmap);
    }

    /**
     * Created only for non-null callbacks in h and i, so f is never null; each override forwards
     * straight to the matching callback method.
     */
    private static final class z_2 extends p1_2 {
        private final a_2 f;

        z_2(a_2 cancelableCallback) {
            this.f = cancelableCallback;
        }

        @Override
        public final void n() {
            this.f.n();
        }

        @Override
        public final void onCancel() {
            this.f.onCancel();
        }
    }
}
