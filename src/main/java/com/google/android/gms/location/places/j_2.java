/*
 * Client for the Places.PLACE_DETECTION_API descriptor (s_2.d), configured with t_2 options and
 * built from either an Activity or a Context. y and z make s_2.f's calls on the client from b()
 * and turn their pending results into Task results.
 */
package com.google.android.gms.location.places;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

@Deprecated
public class j_2 extends com.google.android.gms.common.api.h_2<t_2> {

    j_2(@NonNull Context context, @NonNull t_2 options)
    {
        this(context, s_2.d, options);
    }

    j_2(@NonNull Activity activity, @NonNull t_2 options)
    {
        super(activity, s_2.d, options, com.google.android.gms.common.api.h_2.a_2.c);
    }

    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    public com.google.android.gms.tasks.k_2<m_2> y(@Nullable PlaceFilter filter)
    {
        // a0_2.a converts the pending l_2 result into a Task of m_2, using a new m_2 as the
        // response object. The caller needs ACCESS_FINE_LOCATION.
        return com.google.android.gms.common.internal.a0_2.a(s_2.f.a(this.b(), filter), new m_2());
    }

    public com.google.android.gms.tasks.k_2<Void> z(@NonNull PlaceReport report)
    {
        // a0_2.c yields a Task<Void>, so callers get completion but no value.
        return com.google.android.gms.common.internal.a0_2.c(s_2.f.b(this.b(), report));
    }

    @r1.d0_2
    private j_2(@NonNull Context context, @NonNull com.google.android.gms.common.api.a_2<t_2> api, @NonNull t_2 options)
    {
        super(context, api, options, com.google.android.gms.common.api.h_2.a_2.c);
    }
}
