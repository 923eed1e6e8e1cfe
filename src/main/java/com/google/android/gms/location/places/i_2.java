/*
 * Declares two place-detection calls. a needs ACCESS_FINE_LOCATION, takes an optional PlaceFilter
 * and yields a pending l_2 result; b submits a PlaceReport and yields a pending Status. s_2.f
 * supplies the implementation.
 */
package com.google.android.gms.location.places;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.api.Status;

@Deprecated
public interface i_2 {
    @RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
    com.google.android.gms.common.api.k_2<l_2> a(@NonNull com.google.android.gms.common.api.i_2 client, @Nullable PlaceFilter filter);

    com.google.android.gms.common.api.k_2<Status> b(@NonNull com.google.android.gms.common.api.i_2 client, @NonNull PlaceReport report);
}
