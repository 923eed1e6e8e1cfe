/*
 * Response wrapper whose result is a g_2 place buffer; j() returns that buffer's attributions,
 * which may be null.
 */
package com.google.android.gms.location.places;

import androidx.annotation.Nullable;

@Deprecated
public class h_2 extends com.google.android.gms.common.api.g_2<f_2, g_2> {


    h_2()
    {
    }

    @Nullable
    public CharSequence j()
    {
        return this.h().i();
    }
}
