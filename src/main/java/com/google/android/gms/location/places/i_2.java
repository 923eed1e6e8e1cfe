package com.google.android.gms.location.places;

import c.l0_2;
import c.n0_2;
import c.u0_2;

import com.google.android.gms.common.api.Status;

@Deprecated
public interface i_2 {
    /**
     * The caller must hold ACCESS_FINE_LOCATION. The client must not be null, but the filter may
     * be.
     */
    @u0_2("android.permission.ACCESS_FINE_LOCATION")
    com.google.android.gms.common.api.k_2<l_2> a(@l0_2 com.google.android.gms.common.api.i_2 client, @n0_2 PlaceFilter filter);

    /**
     * Neither the client nor the report may be null.
     */
    com.google.android.gms.common.api.k_2<Status> b(@l0_2 com.google.android.gms.common.api.i_2 client, @l0_2 PlaceReport report);
}
