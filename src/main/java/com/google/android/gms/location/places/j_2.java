package com.google.android.gms.location.places;

import android.app.Activity;
import android.content.Context;

import c.l0_2;
import c.n0_2;
import c.u0_2;

@Deprecated
public class j_2 extends com.google.android.gms.common.api.h_2<t_2> {

    /**
     * Uses s_2.d, the API registered as "Places.PLACE_DETECTION_API", just as the Activity
     * constructor does.
     */
    j_2(@l0_2 Context context, @l0_2 t_2 options)
    {
        this(context, s_2.d, options);
    }

    j_2(@l0_2 Activity activity, @l0_2 t_2 options)
    {
        super(activity, s_2.d, options, com.google.android.gms.common.api.h_2.a_2.c);
    }

    @u0_2("android.permission.ACCESS_FINE_LOCATION")
    public com.google.android.gms.tasks.k_2<m_2> y(@n0_2 PlaceFilter filter)
    {
        // The pending call from s_2.f is turned into a task that resolves to a new m_2 response.
        return com.google.android.gms.common.internal.a0_2.a(s_2.f.a(this.b(), filter), new m_2());
    }

    public com.google.android.gms.tasks.k_2<Void> z(@l0_2 PlaceReport report)
    {
        // The task carries no value, only success or failure.
        return com.google.android.gms.common.internal.a0_2.c(s_2.f.b(this.b(), report));
    }

    @r1.d0_2
    private j_2(@l0_2 Context context, @l0_2 com.google.android.gms.common.api.a_2<t_2> api, @l0_2 t_2 options)
    {
        super(context, api, options, com.google.android.gms.common.api.h_2.a_2.c);
    }
}
