/*
 * Entry point that defines the two Places API descriptors and hands out clients for them. The
 * static initializer first creates the client keys a and b. It then builds the descriptors c (geo
 * data) and d (place detection), each pairing a builder with one key, and finally the e and f
 * implementations. The factory methods build e_2 or j_2 clients from an Activity or a Context,
 * substituting default t_2 options when none are given.
 */
package com.google.android.gms.location.places;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.location.places.internal.n0_2;

@Deprecated
public class s_2 {

    public static final com.google.android.gms.common.api.a_2<t_2> c;
    private static final com.google.android.gms.common.api.a_2.g_2<com.google.android.gms.location.places.internal.e0_2> a;
    @Deprecated
    public static final d_2 e;
    public static final com.google.android.gms.common.api.a_2<t_2> d;
    private static final com.google.android.gms.common.api.a_2.g_2<com.google.android.gms.location.places.internal.e_2> b;
    @Deprecated
    public static final i_2 f;


    static {
        // The keys must be created before c and d, which read s_2.a and s_2.b; reversing the order
        // would hand the descriptors null keys.
        a = new com.google.android.gms.common.api.a_2.g_2<>();
        b = new com.google.android.gms.common.api.a_2.g_2<>();
        c = new com.google.android.gms.common.api.a_2<>("Places.GEO_DATA_API", new com.google.android.gms.location.places.internal.g0_2(), s_2.a);
        d = new com.google.android.gms.common.api.a_2<>("Places.PLACE_DETECTION_API", new com.google.android.gms.location.places.internal.f_2(), s_2.b);
        e = new com.google.android.gms.location.places.internal.v_2();
        f = new n0_2();
    }

    private s_2()
    {
    }

    @Deprecated
    public static e_2 a(@NonNull Activity activity)
    {
        return s_2.b(activity, null);
    }

    @Deprecated
    public static e_2 b(@NonNull Activity activity, @c.n0_2 t_2 options)
    {
        t_2 resolved = options;
        if (options == null) {
            // Null options are replaced by a t_2 built from an untouched t_2.a_2 builder, so the
            // client never receives null options.
            resolved = new t_2.a_2().a();
        }
        return new e_2(activity, resolved);
    }

    @Deprecated
    public static e_2 c(@NonNull Context context)
    {
        return s_2.d(context, null);
    }

    @Deprecated
    public static e_2 d(@NonNull Context context, @c.n0_2 t_2 options)
    {
        t_2 resolved = options;
        if (options == null) {
            resolved = new t_2.a_2().a();
        }
        return new e_2(context, resolved);
    }

    @Deprecated
    public static j_2 e(@NonNull Activity activity)
    {
        return s_2.f(activity, null);
    }

    @Deprecated
    public static j_2 f(@NonNull Activity activity, @c.n0_2 t_2 options)
    {
        t_2 resolved = options;
        if (options == null) {
            resolved = new t_2.a_2().a();
        }
        // Like its Context counterpart h, this overload builds a j_2, which binds to the
        // place-detection descriptor d.
        return new j_2(activity, resolved);
    }

    @Deprecated
    public static j_2 g(@NonNull Context context)
    {
        return s_2.h(context, null);
    }

    @Deprecated
    public static j_2 h(@NonNull Context context, @c.n0_2 t_2 options)
    {
        t_2 resolved = options;
        if (options == null) {
            resolved = new t_2.a_2().a();
        }
        return new j_2(context, resolved);
    }
}
