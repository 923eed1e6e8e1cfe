/*
 * Response wrapper around an l_2 result; j() returns that result's attributions and toString()
 * delegates to it.
 */
package com.google.android.gms.location.places;

import androidx.annotation.Nullable;

@Deprecated
public class m_2 extends com.google.android.gms.common.api.g_2<k_2, l_2> {
    m_2()
    {
    }

    @Nullable
    public CharSequence j()
    {
        return this.h().i();
    }

    @Override
    @com.google.android.gms.common.internal.e0_2
    public String toString()
    {
        return this.h().toString();
    }
}
